/*
 * Shows the user's collected posts in a dialog and leaves loading, paging and item taps to the
 * CollectionsList helper shared with MyCollectionsActivity. initView builds that helper and starts
 * the first load. While the dialog is registered on the event bus, each event that reaches
 * receiveEvent is passed on to the helper, which is why the helper is kept in a field. Opening a
 * post shows an ArticleInfoFragment on the parent fragment manager.
 */
package io.drew.education.fragments_pad;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import io.drew.base.event.MessageEvent;
import io.drew.education.R;
import io.drew.education.activitys.MyCollectionsActivity;
import io.drew.education.util.ClickUtils;
import io.drew.education.util.LayoutHelper;
import io.drew.education.util.StringUtil;
import io.drew.education.view.RetryRefreshLayout;

/**
 * Pad dialog listing the collected forum posts; opened from the gallery side menu. A tap opens
 * ArticleInfoFragment.
 */
public class MyCollectionsFragment extends BaseDialogFragment {

    @BindView(R.id.article_recycleView)
    protected RecyclerView article_recycleView;
    @BindView(R.id.refreshLayout)
    protected RetryRefreshLayout refreshLayout;
    @BindView(R.id.title)
    protected TextView title;
    @BindView(R.id.relay_back)
    protected RelativeLayout relay_back;

    /**
     * Stays null until initView runs; receiveEvent checks it, so events that arrive before the
     * views exist are dropped.
     */
    private MyCollectionsActivity.CollectionsList collectionsList;

    @Override
    protected int getLayoutResId() {
        return LayoutHelper.getLayoutId_fragment_collections();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        title.setText(StringUtil.getTranslate(R.string.my_collections));
        relay_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A repeated tap reported by isFastClick leaves the dialog open.
                if (ClickUtils.isFastClick(v)) {
                    return;
                }
                dismiss();
            }
        });
        collectionsList = new MyCollectionsActivity.CollectionsList(getContext(), article_recycleView, refreshLayout,
                new MyCollectionsActivity.CollectionsList.IOpenArticle() {
                    @Override
                    public void openArticle(int articleId) {
                        // Shown on the parent manager rather than this dialog's child manager, so
                        // the article dialog sits beside this one.
                        new ArticleInfoFragment(articleId).show(getParentFragmentManager(), "articleInfo");
                    }
                });
        // Starts the first load as soon as the views are bound.
        collectionsList.refresh();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(MessageEvent event) {
        if (collectionsList != null) {
            collectionsList.onEvent(event);
        }
    }
}
