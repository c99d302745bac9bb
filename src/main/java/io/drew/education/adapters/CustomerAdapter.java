/*
 * Shows a customer-service chat as two row kinds: messages the user sent and messages they
 * received. The multi-type delegate maps each message's userType to a view type. convert then
 * fills the avatar, message text and timestamp for that type. Sent rows use the logged-in user's
 * head image, and received rows use the message's own icon or a default.
 */
package io.drew.education.adapters;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.m7.imkfsdk.utils.DateUtil;
import com.moor.imkf.model.entity.FromToMessage;

import io.drew.base.Global;
import io.drew.education.EduApplication;
import io.drew.education.R;
import io.drew.education.util.GlideUtils;

import java.util.List;

public class CustomerAdapter extends BaseDelegateMultiAdapter<FromToMessage, BaseViewHolder> {

    public CustomerAdapter(List<FromToMessage> data) {
        super(data);
        setMultiTypeDelegate(new BaseMultiTypeDelegate<FromToMessage>() {
            @Override
            public int getItemType(@NonNull List<? extends FromToMessage> data, int index) {
                int itemType = 0;
                switch (data.get(index).userType) {
                    case "1":
                        itemType = 2;
                        break;
                    case "0":
                        itemType = 1;
                        break;
                    default:
                        break;

                }

                return itemType;
            }
        });


        getMultiTypeDelegate().addItemType(1, R.layout.item_message_send)
                .addItemType(2, R.layout.item_message_receive);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, FromToMessage item) {
        ImageView ivAvatar = holder.getView(R.id.chatting_avatar_iv);
        holder.setText(R.id.chatting_time_tv,
                DateUtil.getDateString(item.when, 1, Global.application));
        switch (holder.getItemViewType()) {

            case 1:
                GlideUtils.loadCircleImg(getContext(),
                        EduApplication.instance.authInfo.getUser().getHeadImage(),
                        ivAvatar,
                        R.drawable.head_user_placeholder);
                // The sent layout holds its text in chat_content_tv, while the received layout
                // uses tv_content. Each case must therefore write to its own id.
                holder.setText(R.id.chat_content_tv, item.message);
                break;
            case 2:

                if (!TextUtils.isEmpty(item.im_icon)) {
                    GlideUtils.loadCircleImg(getContext(),
                            item.im_icon,
                            ivAvatar,
                            R.drawable.ic_customer);
                } else {
                    // Clearing cancels any Glide load still pending on this recycled ImageView, so
                    // a late image from an earlier row can't replace the default icon.
                    Glide.with(getContext()).clear(ivAvatar);
                    ivAvatar.setImageResource(R.drawable.ic_customer);
                }
                holder.setText(R.id.tv_content, item.message);
                break;
            default:
                break;

        }

    }

}
