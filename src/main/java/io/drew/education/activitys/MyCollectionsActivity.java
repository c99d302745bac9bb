/*
 * Shows the user's collected forum posts as a paged list and lets them open, like, share or
 * un-collect each one. The activity wires its own title bar and back button, then hands the list,
 * the refresh layout and an open-post callback to the nested CollectionsList, which owns the
 * adapter and paging state. Loading starts through refresh, which makes the refresh layout call
 * its listener, reset to page 1 and fetch; later pages come from the adapter's load-more module.
 * Event bus messages and returns to the screen are forwarded to the same CollectionsList.
 */
package io.drew.education.activitys;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.drew.base.MyLog;
import io.drew.base.ToastManager;
import io.drew.base.event.MessageEvent;
import io.drew.education.ConfigConstant;
import io.drew.education.R;
import io.drew.education.adapters.ArticlesAdapter;
import io.drew.education.base.BaseActivity;
import io.drew.education.base.BaseCallback;
import io.drew.education.dialog.SureDialog;
import io.drew.education.service.bean.response.Articles;
import io.drew.education.util.ClickUtils;
import io.drew.education.util.LayoutHelper;
import io.drew.education.util.RetrofitUtil;
import io.drew.education.util.StringUtil;
import io.drew.education.view.CreateImgDialog;
import io.drew.education.view.RetryRefreshLayout;

import java.util.ArrayList;

/**
 * Phone list of the forum posts the user collected. The pad twin is
 * fragments_pad.MyCollectionsFragment; both run {@link CollectionsList}.
 */
public class MyCollectionsActivity extends BaseActivity {

    /**
     * Created in initView and null before then, which is why the event and resume hooks check it.
     */
    private CollectionsList collectionsList;

    @Override
    protected int getLayoutResId() {
        return LayoutHelper.getLayoutId_fragment_collections();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        // The default action bar is hidden because the layout supplies its own title and back
        // area.
        hideActionBar();
        TextView title = findViewById(R.id.title);
        title.setText(StringUtil.getTranslate(R.string.my_collections));
        findViewById(R.id.relay_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.article_recycleView);
        RetryRefreshLayout refreshLayout = findViewById(R.id.refreshLayout);
        // The callback keeps navigation in the activity, so CollectionsList only decides which
        // post id to open.
        collectionsList = new CollectionsList(this, recyclerView, refreshLayout, new CollectionsList.IOpenArticle() {
            @Override
            public void openArticle(int articleId) {
                Intent intent = new Intent();
                intent.putExtra("articleId", articleId);
                intent.setClass(MyCollectionsActivity.this, ArticleInfoActivity.class);
                startActivity(intent);
            }
        });
        // Starts the first load; hasLoaded stays false until a page has arrived.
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

    @Override
    protected void onResume() {
        super.onResume();
        // A post un-collected on its detail page drops out when coming back.
        if (collectionsList != null && collectionsList.hasLoaded()) {
            collectionsList.refresh();
        }
    }

    /**
     * Paged list of collected posts: pull to refresh, load more, a tap opens the post, the
     * collect icon un-collects it (after confirming) and removes the row.
     */
    public static class CollectionsList {
        public interface IOpenArticle {
            void openArticle(int articleId);
        }

        private final Context context;
        private final RetryRefreshLayout refreshLayout;
        private final ArticlesAdapter adapter;
        /**
         * Last page response; null before the first reply and again right after a refresh starts,
         * which blocks load-more until page 1 arrives.
         */
        private Articles articles;
        /**
         * Next page to request, one-based; it advances only after a successful reply that reports
         * more pages.
         */
        private int currentPage = 1;
        private final int pageSize = 10;

        public CollectionsList(Context context, RecyclerView recyclerView, RetryRefreshLayout refreshLayout, IOpenArticle openArticle) {
            this.context = context;
            this.refreshLayout = refreshLayout;
            adapter = new ArticlesAdapter(context, LayoutHelper.getLayoutId_item_articles(), new ArrayList<>());
            recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            recyclerView.setAdapter(adapter);
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

            View emptyView = View.inflate(context, R.layout.view_empty, null);
            emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            adapter.setEmptyView(emptyView);

            // Load-more fires automatically near the end of the list, but not while the rows do
            // not fill the screen.
            adapter.getLoadMoreModule().setAutoLoadMore(true);
            adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
            adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // Requests currentPage only while it does not exceed the stored page count.
                    // With 3 pages, after page 2 arrives currentPage becomes 3 and the next
                    // load-more fetches it; after page 3 currentPage stays 3 and loadMoreEnd has
                    // already been set.
                    if (articles != null && articles.getPages() >= currentPage) {
                        getCollections();
                    } else {
                        // With no reply yet there is nothing to page through, so load-more is
                        // closed.
                        adapter.getLoadMoreModule().loadMoreEnd();
                    }
                }
            });
            // Pull-up loading is off so only the adapter module asks for later pages.
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout layout) {
                    // Refresh restarts at page 1 and clears the old response so load-more cannot
                    // request a page from the previous list.
                    currentPage = 1;
                    articles = null;
                    getCollections();
                }
            });

            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter a, View view, int position) {
                    if (ClickUtils.isFastClick(view)) {
                        return;
                    }
                    openArticle.openArticle(adapter.getData().get(position).getId());
                }
            });
            // Only these child ids are routed to the listener below; the comment icon opens the
            // post rather than an inline input.
            adapter.addChildClickViewIds(R.id.iv_collection, R.id.tv_like, R.id.tv_comment, R.id.iv_share);
            adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter a, View view, int position) {
                    if (ClickUtils.isFastClick(view)) {
                        return;
                    }
                    Articles.RecordsBean bean = adapter.getData().get(position);
                    switch (view.getId()) {
                        case R.id.iv_collection:
                            unCollect(bean);
                            break;
                        case R.id.tv_like:
                            like(bean);
                            break;
                        case R.id.tv_comment:
                            openArticle.openArticle(bean.getId());
                            break;
                        case R.id.iv_share:
                            CreateImgDialog.showCreateImgDialog(context, bean);
                            break;
                    }
                }
            });
        }

        /**
         * True once a page has been received, until the next refresh clears it.
         */
        public boolean hasLoaded() {
            return articles != null;
        }

        /**
         * autoRefresh shows the refresh animation and invokes the refresh listener, so every
         * reload goes through the page-1 path.
         */
        public void refresh() {
            refreshLayout.autoRefresh();
        }

        /**
         * A deleted post (10008) leaves the list.
         */
        public void onEvent(MessageEvent event) {
            if (event.getCode() == ConfigConstant.EB_DELECT_ARTICLE) {
                removeById(event.getIntMessage());
            }
        }

        /**
         * Removes only the first row with the id and stops; an id not in the list changes nothing.
         */
        private void removeById(int articleId) {
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (adapter.getData().get(i).getId() == articleId) {
                    adapter.remove(i);
                    return;
                }
            }
        }

        /**
         * Page 1 replaces the rows, later pages are appended, and a later page with null records
         * adds nothing. currentPage moves on only when the reply reports more pages; otherwise
         * load-more ends.
         */
        private void getCollections() {
            RetrofitUtil.getAppService().getCollection(currentPage, pageSize).enqueue(new BaseCallback<>(result -> {
                if (result != null) {
                    articles = result;
                    if (currentPage == 1) {
                        // The pull animation is finished here only for page 1, since later pages
                        // come from load-more.
                        refreshLayout.finishRefresh(true);
                        adapter.setNewInstance(result.getRecords());
                    } else if (result.getRecords() != null) {
                        adapter.addData(result.getRecords());
                    }
                    if (currentPage < result.getPages()) {
                        currentPage++;
                        adapter.getLoadMoreModule().loadMoreComplete();
                    } else {
                        adapter.getLoadMoreModule().loadMoreEnd();
                    }
                }
                // Runs even for a null reply, which leaves the rows and paging state unchanged.
                refreshLayout.onRefreshSucc();
            }, e -> {
                // currentPage is left as it was, so a retry asks for the same page.
                MyLog.e("收藏列表获取失败" + e.getMessage());
                refreshLayout.onRefreshFailed();
                refreshLayout.finishRefresh(false);
                adapter.getLoadMoreModule().loadMoreFail();
            }));
        }

        /**
         * Nothing is sent until the user confirms in the dialog.
         */
        private void unCollect(Articles.RecordsBean bean) {
            SureDialog dialog = new SureDialog(context, StringUtil.getTranslate(R.string.ok_to_unfavorite));
            dialog.setOnSureListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // The same call collects and un-collects; the reply tells which state the post
                    // is now in.
                    RetrofitUtil.getAppService().collect(bean.getId()).enqueue(new BaseCallback<>(result -> {
                        // The collect call toggles: "false" means the post is no longer collected.
                        if ("false".equals(result)) {
                            bean.setIsCollected(0);
                            removeById(bean.getId());
                        } else {
                            bean.setIsCollected(1);
                            // The post is still collected, so the row stays and the list is
                            // redrawn with the flag set.
                            adapter.notifyDataSetChanged();
                        }
                    }, e -> MyLog.e("取消收藏失败" + e.getMessage())));
                }
            });
            dialog.show();
        }

        /**
         * The reply "true" means liked and adds one; anything else counts as an unlike, which
         * subtracts one but never goes below zero, so 5 likes become 4 and 0 stays 0.
         */
        private void like(Articles.RecordsBean bean) {
            RetrofitUtil.getAppService().like(bean.getId()).enqueue(new BaseCallback<>(response -> {
                if ("true".equals(response)) {
                    bean.setIsLiked(1);
                    bean.setLikeNum(bean.getLikeNum() + 1);
                } else {
                    bean.setIsLiked(0);
                    bean.setLikeNum(Math.max(0, bean.getLikeNum() - 1));
                }
                // Redraws all rows, since the bean's position is not tracked here.
                adapter.notifyDataSetChanged();
            }, e -> MyLog.e("点赞失败" + e.getMessage())));
        }
    }
}
