/*
 * Shows the forum messages a user received in two tabs, comments then likes, in a ViewPager linked
 * to a SlidingTabLayout. initView builds both tab pages, draws unread badges from the optional
 * MessageCount, and opens on the likes tab when only likes are unread. Any badge clears once its
 * tab is shown.
 */
package io.drew.education.fragments;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;

import io.drew.education.R;
import io.drew.education.adapters.FragmentAdapter;
import io.drew.education.fragments_pad.BaseDialogFragment;
import io.drew.education.service.bean.response.MessageCount;
import io.drew.education.util.ClickUtils;
import io.drew.education.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Pad dialog with the forum messages (comments and likes received), opened from the gallery side
 * menu. Twin of MyMessageActivity.
 */
public class MyMessageFragment extends BaseDialogFragment {

    @BindView(R.id.slideTab)
    protected SlidingTabLayout slideTab;
    @BindView(R.id.viewPager_message)
    protected ViewPager viewPager_message;
    @BindView(R.id.title)
    protected TextView title;
    @BindView(R.id.relay_back)
    protected RelativeLayout relay_back;

    /**
     * Null when built with the no-argument constructor, which is also the one the system uses when
     * it rebuilds a fragment; then no badges are drawn and the pager opens on comments.
     */
    private MessageCount messageCount;

    public MyMessageFragment() {
    }

    public MyMessageFragment(MessageCount messageCount) {
        this.messageCount = messageCount;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_my_message;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        title.setText(StringUtil.getTranslate(R.string.my_message));
        relay_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A quick repeat tap is dropped, so the dialog is dismissed only once.
                if (ClickUtils.isFastClick(v)) {
                    return;
                }
                dismiss();
            }
        });
        // The order of these titles must match fragmentList, and the badge indices 0 (comments)
        // and 1 (likes) used below.
        String[] titles = {StringUtil.getTranslate(R.string.comment_me), StringUtil.getTranslate(R.string.like_me)};
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new CommentTabFragment(CommentTabFragment.TYPE_COMMENTED));
        fragmentList.add(new CommentTabFragment(CommentTabFragment.TYPE_LIKED));
        viewPager_message.setAdapter(new FragmentAdapter(getChildFragmentManager(), fragmentList, titles));
        slideTab.setViewPager(viewPager_message, titles);
        if (messageCount != null) {
            if (messageCount.getCommentNum() > 0) {
                slideTab.showMsg(0, messageCount.getCommentNum());
            }
            if (messageCount.getLikeNum() > 0) {
                slideTab.showMsg(1, messageCount.getLikeNum());
            }
            // Example: commentNum 0 and likeNum 3 puts badge 3 on tab 1 and opens on likes;
            // commentNum 2 and likeNum 3 badges both tabs and stays on comments.
            if (messageCount.getCommentNum() <= 0 && messageCount.getLikeNum() > 0) {
                viewPager_message.setCurrentItem(1);
            }
        }
        viewPager_message.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                slideTab.hideMsg(position);
            }
        });
        // The listener fires only on later page changes, and the jump to likes above happened
        // before it was added, so the first page shown clears its badge here.
        slideTab.hideMsg(viewPager_message.getCurrentItem());
    }
}
