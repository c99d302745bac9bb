/*
 * Binds each saved address to a row showing the name, the phone, the district joined to the street
 * address, and a default tag.
 */
package io.drew.education.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import io.drew.education.R;
import io.drew.education.service.bean.response.AddressList;

import java.util.List;

public class AddressAdapter extends BaseQuickAdapter<AddressList.Address, BaseViewHolder> {

    private Context mContext;

    public AddressAdapter(Context context, int layoutResId, @Nullable List<AddressList.Address> data) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, AddressList.Address item) {
        TextView tvDefault = (TextView) holder.getView(R.id.tv_tag_default);

        holder.setText(R.id.tv_user_name, item.getName());
        holder.setText(R.id.tv_user_phone, item.getPhone());
        // The two strings are joined directly, with no separator between them.
        holder.setText(R.id.tv_address, item.getDistrict() + item.getAddress());
        // Only an isDefault of exactly 1 shows the tag and every other value hides it. Both
        // branches set visibility because rows are reused.
        if (item.getIsDefault() == 1) {
            tvDefault.setVisibility(View.VISIBLE);
        } else {
            tvDefault.setVisibility(View.GONE);
        }
    }

}
