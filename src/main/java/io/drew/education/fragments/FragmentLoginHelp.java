/*
 * Shows login-help text whose embedded link closes the parent and then switches the login screen's
 * tab. A back control also closes the parent. Both closes go through closeParentListener, which
 * the host sets.
 */
package io.drew.education.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import io.drew.base.ScheduleMan;
import io.drew.base.event.MessageEvent;
import io.drew.base.utils.LocaleUtil;
import io.drew.education.ConfigConstant;
import io.drew.education.R;
import io.drew.education.base.BaseFragment;
import io.drew.education.interfaces.ICloseParentListener;
import io.drew.education.util.AppUtil;
import io.drew.education.util.ClickUtils;

import org.greenrobot.eventbus.EventBus;

public class FragmentLoginHelp extends BaseFragment {
    @BindView(R.id.rl_top)
    View rl_top;
    @BindView(R.id.tv_content)
    TextView tv_content;
    /**
     * Set by the host; while it is null, both the help link and the back button close nothing.
     */
    public ICloseParentListener closeParentListener;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_login_help;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        if(AppUtil.isPhone()){
            // The top bar is hidden on phones, so the back control inside it is only reachable on
            // other devices.
            rl_top.setVisibility(View.GONE);
        }
        LocaleUtil.setHtmlLocaleString(tv_content, R.string.login_issue_help_content, new LocaleUtil.IOnClickSpan() {
            @Override
            public void onClick(String tag) {
                // The span tag is not checked, so every link in the help text leads to
                // toCodeLogin.
                toCodeLogin();
            }
        });
    }

    protected void toCodeLogin() {
        // The parent is closed first, and the tab-change event is only posted 200 ms later from
        // the scheduled callback.
        if(closeParentListener!=null){
            closeParentListener.close();
        }
        //延迟200ms后发消息
        ScheduleMan.getInstance().scheduleOnce(200, new ScheduleMan.IUpdate() {
            @Override
            public void update(float deltaSec) {
                // Posts EB_LOGIN_CHANGE_TAB with int message 0 for whatever listens for that code.
                MessageEvent messageEvent = new MessageEvent(ConfigConstant.EB_LOGIN_CHANGE_TAB);
                messageEvent.setIntMessage(0);
                EventBus.getDefault().post(messageEvent);
            }
        });
    }


    @OnClick({R.id.relay_back})
    protected void onClick(View view) {
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        int id = view.getId();
        // relay_back is the only id bound to this method.
        if (id == R.id.relay_back) {
            if(closeParentListener!=null){
                closeParentListener.close();
            }
        }
    }
}
