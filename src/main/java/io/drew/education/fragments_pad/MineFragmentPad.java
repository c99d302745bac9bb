/*
 * Pad "mine" screen split into two panes. initView adds a MineFragment to mainContainer and a
 * placeholder to secondContainer through the parent fragment manager. receiveEvent then swaps the
 * second pane's content when an EB_PAD_CHANGE_TAB event names a page. List and detail pages
 * replace the pane outright, while edit and upload pages are added on the back stack so back
 * returns to the page beneath. check forwards one action to the held MineFragment, and
 * onHiddenChanged relays visibility to it. Events must arrive after initView, because
 * fragmentManager is set there.
 */
package io.drew.education.fragments_pad;

import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import io.drew.base.event.MessageEvent;
import io.drew.base.utils.FragmentUtil;
import io.drew.education.ConfigConstant;
import io.drew.education.R;
import io.drew.education.base.BaseFragment;
import io.drew.education.fragments.FragmentMineEmpty;
import io.drew.education.fragments.MineFragment;
import io.drew.education.fragments.MyLiveOrdersFragment;
import io.drew.education.fragments.UserProfileFragment;
import io.drew.education.service.bean.response.MyRecordWorks;
import io.drew.education.service.bean.response.MyWorks;
import io.drew.education.util.MySharedPreferencesUtils;

public class MineFragmentPad extends BaseFragment {
    @BindView(R.id.mainContainer)
    protected RelativeLayout mainContainer;
    /**
     * Set in initView to the parent fragment manager and null before that; every pane change in
     * receiveEvent goes through it.
     */
    private FragmentManager fragmentManager;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_mine_pad;
    }

    @Override
    protected void initData() {

    }

    /**
     * Only "go_update_product" is acted on; any other mode is ignored. Nothing happens if initView
     * has not yet created mineFragment. mode must not be null, because equals is called on it.
     */
    public void check(String mode) {
        if (mode.equals("go_update_product")) {
            if (null != mineFragment) {
                mineFragment.pushAction(mode);
            }
        }

    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(MessageEvent event) {
        // Events with any other code are ignored.
        if (event.getCode() == ConfigConstant.EB_PAD_CHANGE_TAB) {
            String sign = event.getMessage();
            // equals is called on the message, so a null message throws; a sign that matches no
            // branch leaves the pane unchanged.
            if (sign.equals("myLectures")) {
                Fragment fragment = new MyLecturesFragment();
                FragmentUtil.replaceFragment(fragmentManager, R.id.secondContainer, fragment, null);
            } else if (sign.equals("myWorks")) {
                // The event's int payload is passed straight into MyWorksFragment.
                Fragment fragment = new MyWorksFragment(event.getIntMessage());
                FragmentUtil.replaceFragment(fragmentManager, R.id.secondContainer, fragment, null);
            } else if (sign.equals("mypoints")) {
                Fragment fragment = new MyPointsFragment();
                FragmentUtil.replaceFragment(fragmentManager, R.id.secondContainer, fragment, null);
            } else if (sign.equals("myCollection")) {
                //我的收藏
                Fragment fragment = new CollectionLecturesFragment();
                FragmentUtil.replaceFragment(fragmentManager, R.id.secondContainer, fragment, null);
            } else if (sign.equals("about")) {
                //关于我们
                String url = "https://www.about-page.example/?phone=" + MySharedPreferencesUtils.get("account", "");
                // The web page is shown inside the second pane rather than in a separate screen.
                CommonWebViewFragment commonWebViewFragment = new CommonWebViewFragment(url);
                FragmentUtil.replaceFragment(fragmentManager, R.id.secondContainer, commonWebViewFragment, null);
            } else if (sign.equals("customer")) {
                //客服服务
                FragmentUtil.replaceFragment(fragmentManager, R.id.secondContainer, new CustomerFragment(), null);
            } else if (sign.equals("feedback")) {
                //意见反馈
                FragmentUtil.replaceFragment(fragmentManager, R.id.secondContainer, new FeedbackFragment(), null);
            } else if (sign.equals("setting")) {
                //设置
                FragmentUtil.replaceFragment(fragmentManager, R.id.secondContainer, new SettingsFragment(), null);
            } else if (sign.equals("edit")) {
                //个人信息
                FragmentUtil.replaceFragment(fragmentManager, R.id.secondContainer, new UserProfileFragment(), null);
            } else if (sign.equals("editNickName")) {
                //编辑姓名
                FragmentUtil.addFragmentBackStack(fragmentManager, R.id.secondContainer, new EditNickNameFragment(), "editNickName");
            } else if (sign.equals("successWork")) {
                //发布作品成功
                FragmentUtil.addFragmentBackStack(fragmentManager, R.id.secondContainer, new SuccessFragment(), "successWork");
            } else if (sign.equals("uploadMyWork")) {
                //发布作品
                FragmentUtil.addFragmentBackStack(fragmentManager, R.id.secondContainer, new UploadMyWorkFragment(), "uploadMyWork");
            } else if (sign.equals("uploadMyRecordWork")) {
                //发布录播作品
                FragmentUtil.addFragmentBackStack(fragmentManager, R.id.secondContainer, new UploadMyRecordWorkFragment(), "uploadMyRecordWork");
            } else if (sign.equals("editMyWork")) {
                //编辑作品
                Fragment fragment = new UploadMyWorkFragment((MyWorks.RecordsBean) (event.getObjectMessage()));
                FragmentUtil.addFragmentBackStack(fragmentManager, R.id.secondContainer, fragment, "editMyWork");
            } else if (sign.equals("editMyRecordWork")) {
                //编辑录播作品
                Fragment fragment = new UploadMyRecordWorkFragment((MyRecordWorks.RecordsBean) (event.getObjectMessage()));
                FragmentUtil.addFragmentBackStack(fragmentManager, R.id.secondContainer, fragment, "editMyWork");
            } else if (sign.equals("classHours")) {
                //我的课时
                FragmentUtil.replaceFragment(fragmentManager, R.id.secondContainer, new MyClassHourFragment(), null);
            } else if (sign.equals("myRecordLectures")) {
                //录播课程
                FragmentUtil.replaceFragment(fragmentManager, R.id.secondContainer, new MyRecordLecturesFragment(), null);
            } else if (sign.equals("address")) {
                //地址管理
                FragmentUtil.replaceFragment(fragmentManager, R.id.secondContainer, new AddressListCustomFragment(), null);
            } else if (sign.equals("orders")) {
                //我的订单
                FragmentUtil.replaceFragment(fragmentManager, R.id.secondContainer, new MyOrdersFragment(), null);
            } else if (sign.equals("liveOrders")) {
                //直播订单
                FragmentUtil.replaceFragment(fragmentManager, R.id.secondContainer, new MyLiveOrdersFragment(), null);
            } else if (sign.equals("recordWorks")) {
                //录播作品
                FragmentUtil.replaceFragment(fragmentManager, R.id.secondContainer, new MyRecordWorksFragment(), null);
            }
        }
    }

    @BindView(R.id.secondContainer)
    protected RelativeLayout secondContainer;
    private MineFragment mineFragment;

    @Override
    protected void initView() {
        // The parent manager is used, so both panes live alongside this fragment rather than as
        // its children.
        fragmentManager = getParentFragmentManager();
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        // One transaction adds both panes so they appear together; the MineFragment reference is
        // kept for check and onHiddenChanged.
        beginTransaction.add(R.id.mainContainer, (mineFragment = new MineFragment()));
        // FragmentMineEmpty fills the second pane until the first event replaces it.
        beginTransaction.add(R.id.secondContainer, new FragmentMineEmpty());
        FragmentUtil.commitFragmentTransaction(beginTransaction);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // mineFragment lives in the parent manager, not as a child, so hiding this fragment does
        // not trigger its callback on its own; the state is relayed here. This needs initView to
        // have run first.
        mineFragment.onHiddenChanged(hidden);
    }
}
