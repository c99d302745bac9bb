/*
 * Lets the user edit the account nickname and save it to the server. Whether parentActivity is set
 * decides two things: whether the title and back control show, and how close leaves. With it set,
 * close finishes that activity; without it, close pops the parent back stack. initView fills the
 * field with the current nickname. submit checks the trimmed text and sends it as JSON. On success
 * it updates UserMan and the local cache and broadcasts EB_UPDATE_NICKNAME before closing.
 */
package io.drew.education.fragments_pad;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import io.drew.base.MyLog;
import io.drew.base.ToastManager;
import io.drew.base.event.MessageEvent;
import io.drew.education.ConfigConstant;
import io.drew.education.R;
import io.drew.education.activitys.EditNickNameActivity;
import io.drew.education.base.BaseCallback;
import io.drew.education.base.BaseFragment;
import io.drew.education.base.LocalDataHelper;
import io.drew.education.logic.UserMan;
import io.drew.education.util.AliyunLogHelper;
import io.drew.education.util.ClickUtils;
import io.drew.education.util.RetrofitUtil;
import io.drew.education.util.SoftKeyBoardListener;
import io.drew.education.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Edits the account nickname. On phones EditNickNameActivity hosts it and is closed after saving;
 * on pads it sits on the Mine right pane's back stack and pops itself.
 */
public class EditNickNameFragment extends BaseFragment {

    /**
     * Applied after trimming. For example, 21 characters are rejected and 20 are accepted.
     */
    public static final int MAX_LENGTH = 20;

    @BindView(R.id.et_nicknake)
    protected EditText et_nicknake;
    @BindView(R.id.btn_submit)
    protected TextView btn_submit;
    @BindView(R.id.title)
    protected TextView title;
    @BindView(R.id.relay_back)
    protected RelativeLayout relay_back;

    /**
     * Stays null unless setParentActivity is called before initView.
     */
    private EditNickNameActivity parentActivity;

    public void setParentActivity(EditNickNameActivity parentActivity) {
        this.parentActivity = parentActivity;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_edit_nickname;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        // Null-checked, since the layout may not contain these views.
        if (title != null) {
            title.setText(StringUtil.getTranslate(R.string.edit_nickname));
            // The phone host shows the title in its action bar.
            title.setVisibility(parentActivity == null ? View.VISIBLE : View.GONE);
        }
        if (relay_back != null) {
            relay_back.setVisibility(parentActivity == null ? View.VISIBLE : View.GONE);
        }
        String nickname = UserMan.getInstance().getNickName();
        if (!TextUtils.isEmpty(nickname)) {
            et_nicknake.setText(nickname);
            // Puts the cursor after the existing name.
            et_nicknake.setSelection(et_nicknake.getText().length());
        }
    }

    @OnClick({R.id.btn_submit, R.id.relay_back})
    public void onClick(View view) {
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_submit:
                submit();
                break;
            case R.id.relay_back:
                close();
                break;
        }
        AliyunLogHelper.getInstance().uploadClickViewLog(view.getId(), getLocalClassName());
    }

    private void submit() {
        String name = et_nicknake.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastManager.showDiyShort(StringUtil.getTranslate(R.string.enter_nickname_first));
            return;
        }
        if (name.length() > MAX_LENGTH) {
            ToastManager.showDiyShort(StringUtil.getTranslate(R.string.nickname_too_long));
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("nickname", name);
        // Sends the body {"nickname": name} as UTF-8 JSON.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(params).toString());
        RetrofitUtil.getAppService().userUpdate(body).enqueue(new BaseCallback<>(result -> {
            // The local copy changes only after the server accepts the name.
            UserMan.getInstance().setNickName(name);
            // The cache is rewritten only when auth info is present.
            if (UserMan.getInstance().getAuthInfo() != null) {
                LocalDataHelper.getInstance().cacheAll(UserMan.getInstance().getAuthInfo());
            }
            ToastManager.showDiyShort(StringUtil.getTranslate(R.string.modify_succ));
            // Other screens learn of the new name through this event.
            EventBus.getDefault().post(new MessageEvent(ConfigConstant.EB_UPDATE_NICKNAME));
            close();
        }, e -> {
            // On failure the screen stays open, so the user can retry.
            MyLog.e("昵称修改失败" + e.getMessage());
            ToastManager.showDiyShort(StringUtil.getTranslate(R.string.modify_fail));
        }));
    }

    private void close() {
        if (getActivity() != null) {
            // The keyboard is hidden before leaving, whichever way close leaves.
            SoftKeyBoardListener.hideInput(getActivity());
        }
        if (parentActivity != null) {
            parentActivity.finish();
        } else if (isAdded()) {
            getParentFragmentManager().popBackStack();
        }
    }
}
