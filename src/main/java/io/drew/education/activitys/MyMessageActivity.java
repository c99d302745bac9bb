/*
 * Shows the user's forum messages in two swipeable tabs, both built from CommentTabFragment:
 * received comments on page 0 and received likes on page 1. An optional MessageCount extra, stored
 * under "messageCount", supplies badge numbers for the two tabs and picks which page opens first.
 * A tab's badge is cleared when the user selects that page, and also for whichever page is showing
 * once setup ends.
 */
package io.drew.education.activitys;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;

import io.drew.education.R;
import io.drew.education.adapters.FragmentAdapter;
import io.drew.education.base.BaseActivity;
import io.drew.education.fragments.CommentTabFragment;
import io.drew.education.service.bean.response.MessageCount;
import io.drew.education.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Phone forum messages: comments received and likes received, one tab each. The new-message
 * counts arrive as "messageCount" and are shown on the tabs.
 */
public class MyMessageActivity extends BaseActivity {

    @BindView(R.id.tab)
    protected SlidingTabLayout tab_layout;
    @BindView(R.id.viewPager)
    protected ViewPager viewPager;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_message;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        initActionBar(StringUtil.getTranslate(R.string.my_message), true);
        // Title order matches the pages: 0 comments, 1 likes.
        String[] titles = {StringUtil.getTranslate(R.string.comment_me), StringUtil.getTranslate(R.string.like_me)};
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new CommentTabFragment(CommentTabFragment.TYPE_COMMENTED));
        fragmentList.add(new CommentTabFragment(CommentTabFragment.TYPE_LIKED));
        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragmentList, titles));
        tab_layout.setViewPager(viewPager, titles);

        // The extras bundle can be missing, and so can the key. In either case no badges are shown
        // and page 0 opens.
        MessageCount messageCount = null;
        if (getIntent().getExtras() != null) {
            messageCount = (MessageCount) getIntent().getExtras().getSerializable("messageCount");
        }
        if (messageCount != null) {
            // A badge is shown only for a count above zero. For example, commentNum 2 and likeNum
            // 5 put a 2 on the comments tab and a 5 on the likes tab.
            if (messageCount.getCommentNum() > 0) {
                tab_layout.showMsg(0, messageCount.getCommentNum());
            }
            if (messageCount.getLikeNum() > 0) {
                tab_layout.showMsg(1, messageCount.getLikeNum());
            }
            // The tab with news opens first.
            if (messageCount.getCommentNum() <= 0 && messageCount.getLikeNum() > 0) {
                viewPager.setCurrentItem(1);
            }
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Looking at a tab reads its news.
                tab_layout.hideMsg(position);
            }
        });
        // Clears the badge of the page that is showing at start. With commentNum 0 and likeNum 3,
        // page 1 is showing, so its 3 is hidden at once. With commentNum 2 and likeNum 5, page 0's
        // 2 is hidden and the likes badge keeps its 5 until that tab is opened.
        tab_layout.hideMsg(viewPager.getCurrentItem());
    }
}
