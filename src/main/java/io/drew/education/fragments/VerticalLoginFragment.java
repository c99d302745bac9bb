/*
 * Hosts a two-step login screen inside rl_content. Step 0 shows relay_step0 with the country area
 * chooser. Step 1 shows relay_step1 with a ViewPager holding a code-login tab and a password-login
 * tab. initView picks the starting step from the area code saved in LocalStorage, and picking a
 * country in ChooseCountryDialog moves to step 1 with that code. currentStep records the visible
 * step and drives backToLastStep, and phone data is copied between the two tabs as the pager
 * scrolls so a number typed in one appears in the other.
 */
package io.drew.education.fragments;

import android.content.Intent;
import android.util.ArrayMap;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.flyco.tablayout.SlidingScaleTabLayout;

import io.drew.base.event.MessageEvent;
import io.drew.base.utils.LocaleUtil;
import io.drew.education.ConfigConstant;
import io.drew.education.R;
import io.drew.education.activitys.ActivityLoginHelp;
import io.drew.education.adapters.FragmentAdapter;
import io.drew.education.base.BaseFragment;
import io.drew.education.dialog.ChooseCountryDialog;
import io.drew.education.dialog.NoticeDialog;
import io.drew.education.fragments_pad.DialogLoginHelp;
import io.drew.education.model.PhoneData;
import io.drew.education.util.AliyunLogHelper;
import io.drew.education.util.AppUtil;
import io.drew.education.util.ClickUtils;
import io.drew.education.util.LocalStorage;
import io.drew.education.util.StringUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class VerticalLoginFragment extends BaseFragment {
    /**
     * True only when initView found a stored area code above zero; it is reported as "lastRecord"
     * in every click log.
     */
    private boolean hasRecordedLastAreaCode;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rl_top)
    View rl_top;
    @BindView(R.id.rl_content)
    RelativeLayout rl_content;
    @BindView(R.id.relay_step0)
    View relay_step0;
    @BindView(R.id.relay_step1)
    protected View relay_step1;
    @BindView(R.id.iv_close)
    View iv_close;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.viewPager)
    protected ViewPager viewPager;
    @BindView(R.id.tab)
    protected SlidingScaleTabLayout tab_layout;
    private FragmentPassLogin fragmentPassLogin;
    private FragmentCodeLogin fragmentCodeLogin;

    private static final String StepInputPhone = "inputPhone";
    private static final String StepChooseCountry = "chooseCountry";
    /**
     * Empty until initView calls toStep0 or toStep1; isLastStep compares it to StepChooseCountry,
     * so after view setup it holds one of the two step constants.
     */
    private String currentStep = "";
    @BindView(R.id.tv_help)
    TextView tv_help;
    /**
     * Set only by the one-argument constructor; when non-null it is uploaded as a call log in
     * initData, and the string "440" also shows a notice dialog in initView.
     */
    private String reason;

    public VerticalLoginFragment(String reason) {
        this.reason = reason;
    }

    public VerticalLoginFragment() {
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void initData() {
        if(reason!=null){
            AliyunLogHelper.getInstance().uploadCallLog(reason);
        }
    }

    @Override
    protected void receiveEvent(MessageEvent event) {
        // The event's int message is a tab index: 0 selects code login and 1 selects password
        // login, following the order in initLoginTabs.
        if (event.getCode() == ConfigConstant.EB_LOGIN_CHANGE_TAB) {
            final int intMessage = event.getIntMessage();
            tab_layout.setCurrentTab(intMessage, false);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_vertical_login;
    }

    @Override
    protected void initView() {
        // On phones the title, close button and divider are hidden but keep their space; on other
        // devices the help link is removed from the layout instead.
        if (AppUtil.isPhone()) {
            title.setVisibility(View.INVISIBLE);
            iv_close.setVisibility(View.INVISIBLE);
            line.setVisibility(View.INVISIBLE);
        } else {
            tv_help.setVisibility(View.GONE);
        }
        // -1 comes back when nothing is stored, so only a positive saved code skips the country
        // step; a stored 86 opens step 1 with 86, while -1 or 0 opens step 0.
        int areaCode = LocalStorage.getInt(LocalStorage.KEY_LAST_CHOOSE_PHONE_AREA_CODE, -1);
        if (areaCode > 0) {
            hasRecordedLastAreaCode = true;
        }
        if (hasRecordedLastAreaCode) {
            toStep1(areaCode);
        } else {
            toStep0();
        }

        //被踢出
        if ("440".equals(reason)) {
            // The dialog's sure button only dismisses it; the step chosen above stays as it is.
            NoticeDialog noticeDialog = new NoticeDialog(getContext(), StringUtil.getTranslate(R.string.kick_out_tip));
            noticeDialog.setOnSureListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    noticeDialog.dismiss();
                }
            });
            noticeDialog.show();
        }
    }

    protected void initLoginTabs(int areaCode) {
        // The tabs are built once; later calls, such as after picking another country, only push
        // the new area code into the existing code-login tab.
        if (fragmentCodeLogin == null) {
            final String[] mTitles = {LocaleUtil.getTranslate(R.string.login_via_code), LocaleUtil.getTranslate(R.string.login_via_pass)};
            fragmentCodeLogin = FragmentCodeLogin.create(areaCode);
            fragmentPassLogin = new FragmentPassLogin();

            // This order fixes the tab indices used by mTitles, the page listener and
            // EB_LOGIN_CHANGE_TAB: index 0 is code login and index 1 is password login.
            ArrayList<Fragment> fragments = new ArrayList<>();
            fragments.add(fragmentCodeLogin);
            fragments.add(fragmentPassLogin);

            FragmentAdapter fragmentAdapter = new FragmentAdapter(getChildFragmentManager(), fragments, mTitles);

            viewPager.setAdapter(fragmentAdapter);
            tab_layout.setViewPager(viewPager, mTitles);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                    // At position 0 the password tab's data is copied into the code tab, but only
                    // when its area code is positive, so an unset area code does not overwrite the
                    // code tab's.
                    if (i == 0) {
                        PhoneData data = fragmentPassLogin.getPhoneData();
                        if (data.areaCode > 0) {
                            fragmentCodeLogin.setPhoneData(data);
                        }
                        // When the code tab still has no phone number, focus is requested 100 ms
                        // later through the decor view, and only if the activity is still alive by
                        // then.
                        if (fragmentCodeLogin.inputPhoneView.getInputPhone().isEmpty()) {
                            if (getActivity() != null && getActivity().getWindow() != null) {
                                getActivity().getWindow().getDecorView().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                                            fragmentCodeLogin.requestPhoneFocus();
                                        }
                                    }
                                }, 100);
                            }
                        }
                    } else if (i == 1) {
                        // Position 1 copies the code tab's data into the password tab without
                        // checking the area code.
                        PhoneData data = fragmentCodeLogin.getPhoneData();
                        fragmentPassLogin.setPhoneData(data);
                    }
                }

                @Override
                public void onPageSelected(int i) {

                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });

        } else {
            fragmentCodeLogin.setAreaCode(areaCode);
        }
    }

    void hideOtherPagesAndShowThis(View shouldShow) {
        // Every child of rl_content is hidden first, so afterwards only the given step view is
        // visible, provided it is a child of rl_content.
        int childCount = rl_content.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = rl_content.getChildAt(i);
            child.setVisibility(View.INVISIBLE);
        }
        shouldShow.setVisibility(View.VISIBLE);
    }

    void toStep0() {
        currentStep = StepChooseCountry;
        hideOtherPagesAndShowThis(relay_step0);
    }

    private void toStep1(int areaCode) {
        currentStep = StepInputPhone;
        hideOtherPagesAndShowThis(relay_step1);
        // Step 1 builds or updates the login tabs with the chosen or restored area code.
        initLoginTabs(areaCode);
    }

    @OnClick({R.id.relay_back, R.id.tv_help, R.id.iv_close, R.id.bl_choose_area})
    @Optional
    public void onClick(View view) {
        // Rapid repeat clicks return here, before any action and before the click log.
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        ArrayMap<String, Object> objectObjectArrayMap = new ArrayMap<>();
        switch (view.getId()) {
            case R.id.relay_back:
                backToLastStep();
                break;
            case R.id.tv_help:
                toHelp();
                break;
            case R.id.iv_close:
                EventBus.getDefault().post(new MessageEvent(ConfigConstant.EB_CLOSE_LOGIN));
                break;
            case R.id.bl_choose_area:
                showChooseCountryDialog();
                break;
            default:
                break;
        }
        // The click log is uploaded for every id handled, including a close that also posts
        // EB_CLOSE_LOGIN.
        objectObjectArrayMap.put("lastRecord", hasRecordedLastAreaCode ? "1" : "0");
        AliyunLogHelper.getInstance().uploadClickViewLog(view.getId(), getLocalClassName(), objectObjectArrayMap);
    }

    public void toHelp() {
        // Pads show help as a dialog over this fragment; other devices open ActivityLoginHelp.
        if (AppUtil.isPad()) {
            DialogLoginHelp dialogLoginHelp = new DialogLoginHelp();
            dialogLoginHelp.myShow(getChildFragmentManager(), null);
        } else {
            Intent intent = new Intent();
            intent.setClass(getContext(), ActivityLoginHelp.class);
            startActivity(intent);
        }
    }

    public boolean isLastStep() {
        // Step 0 counts as the last step, so going back from there closes login.
        if (currentStep.equals(StepChooseCountry)) {
            return true;
        }
        return false;
    }

    public void backToLastStep() {
        // From step 0 this posts EB_CLOSE_LOGIN and returns; from step 1 it goes back to the
        // country step.
        if (isLastStep()) {
            EventBus.getDefault().post(new MessageEvent(ConfigConstant.EB_CLOSE_LOGIN));
            return;
        }
        switch (currentStep) {
            case StepChooseCountry:
                AliyunLogHelper.getInstance().uploadErrorLog("login", "cancel");
                break;
            case StepInputPhone:
                toStep0();
                break;
        }
    }

    private void showChooseCountryDialog() {
        final ChooseCountryDialog chooseCountryDialog = new ChooseCountryDialog(getContext(), new ChooseCountryDialog.OnCheckedListener() {
            @Override
            public void onChecked(int areaCode) {
                // Each pick moves to step 1 with the chosen code, from whichever step is showing.
                toStep1(areaCode);
            }
        });
        chooseCountryDialog.show();
    }
}
