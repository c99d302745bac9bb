/*
 * Forum side menu with four entries, each opening a fragment through show on the parent
 * FragmentManager, and a badge for new likes and comments. messageCount holds the last fetched
 * count. It is refreshed on create, on pull-down and on the login event, and it is cleared on
 * logout. showCount renders it as hidden, a number, or "99+". Guests who tap any entry are sent to
 * login instead.
 */
package io.drew.education.fragments_pad;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.drew.base.MyLog;
import io.drew.base.event.MessageEvent;
import io.drew.education.ConfigConstant;
import io.drew.education.EduApplication;
import io.drew.education.R;
import io.drew.education.base.BaseCallback;
import io.drew.education.base.BaseFragment;
import io.drew.education.fragments.MyMessageFragment;
import io.drew.education.logic.UserMan;
import io.drew.education.service.bean.response.MessageCount;
import io.drew.education.util.AliyunLogHelper;
import io.drew.education.util.ClickUtils;
import io.drew.education.util.RetrofitUtil;
import io.drew.education.view.RetryRefreshLayout;

/**
 * Pad side menu of the forum: my posts, messages (with the new-message count), collections and
 * "write a post". GalleryFragmentMain anchors its guides on the three entries.
 */
public class MenuFragment extends BaseFragment {

    @BindView(R.id.line_mycollection)
    protected LinearLayout line_mycollection;
    @BindView(R.id.line_mymsg)
    protected LinearLayout line_mymsg;
    @BindView(R.id.line_myarticles)
    protected LinearLayout line_myarticles;
    @BindView(R.id.smartRefreshLayout)
    protected RetryRefreshLayout smartRefreshLayout;
    @BindView(R.id.tv_msg)
    protected TextView tv_msg;
    @BindView(R.id.btn_add_article)
    protected TextView btn_add_article;

    /**
     * Null before the first fetch and after logout, and showCount treats null as zero.
     */
    private MessageCount messageCount;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_menu;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        // Hidden until showCount finds a count above zero.
        tv_msg.setVisibility(View.GONE);
        // Only pull-down is used, to refresh the count.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getMessageCount();
            }
        });
        getMessageCount();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(MessageEvent event) {
        // Other event codes are ignored.
        switch (event.getCode()) {
            case ConfigConstant.EB_LOGIN:
                getMessageCount();
                break;
            case ConfigConstant.EB_LOGOUT:
                messageCount = null;
                showCount();
                break;
        }
    }

    private void getMessageCount() {
        // Without login there is no fetch, but the refresh still finishes and the badge is redrawn
        // from whatever count is held.
        if (EduApplication.instance.authInfo == null) {
            smartRefreshLayout.finishRefresh();
            showCount();
            return;
        }
        RetrofitUtil.getAppService().getNewMessageCount().enqueue(new BaseCallback<>(result -> {
            smartRefreshLayout.finishRefresh(true);
            // A null result keeps the previous count.
            if (result != null) {
                messageCount = result;
            }
            showCount();
        }, e -> {
            // On failure the old badge stays as it is.
            smartRefreshLayout.finishRefresh(false);
            MyLog.e("新消息总数获取失败" + e.getMessage());
        }));
    }

    private void showCount() {
        // Likes plus comments. For example, 60 + 45 = 105 is shown as "99+", and 0 hides the
        // badge.
        int count = messageCount == null ? 0 : messageCount.getLikeNum() + messageCount.getCommentNum();
        if (count > 0) {
            tv_msg.setVisibility(View.VISIBLE);
            tv_msg.setText(count > 99 ? "99+" : String.valueOf(count));
        } else {
            tv_msg.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.line_myarticles, R.id.line_mymsg, R.id.line_mycollection, R.id.btn_add_article})
    public void onClick(View view) {
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        // Every entry belongs to the user, so a guest goes to login instead.
        if (EduApplication.instance.authInfo == null) {
            UserMan.getInstance().goLogin();
            return;
        }
        switch (view.getId()) {
            case R.id.line_myarticles:
                new MyArticlesFragment().show(getParentFragmentManager(), "myArticles");
                break;
            case R.id.line_mymsg:
                // Receives the count before it is zeroed below.
                new MyMessageFragment(messageCount).show(getParentFragmentManager(), "myMessage");
                // The news is read once the messages are open.
                if (messageCount != null) {
                    messageCount.setCommentNum(0);
                    messageCount.setLikeNum(0);
                }
                showCount();
                break;
            case R.id.line_mycollection:
                new MyCollectionsFragment().show(getParentFragmentManager(), "myCollections");
                break;
            case R.id.btn_add_article:
                new ArticleEditFragment(null).show(getParentFragmentManager(), "addArticle");
                break;
        }
        AliyunLogHelper.getInstance().uploadClickViewLog(view.getId(), getLocalClassName());
    }
}
