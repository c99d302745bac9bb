/*
 * Lists the user's recorded-course works page by page and lets each row be edited, enlarged or
 * played. Pull-to-refresh resets to page 1 and calls getWorks. The adapter's load-more module
 * calls getWorks for later pages, and getWorks both fills the adapter and advances currentPage, so
 * both paths share currentPage and myRecordWorks. Upload and edit are not handled here: each posts
 * a tab-change event whose message names the page to open. Voice playback uses the shared
 * AudioPlayer, with playingGif tracking the animation to stop.
 */
package io.drew.education.fragments_pad;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.drew.base.MyLog;
import io.drew.base.event.MessageEvent;
import io.drew.education.ConfigConstant;
import io.drew.education.R;
import io.drew.education.activitys.ImageActivity;
import io.drew.education.adapters.RecordWorksAdapter;
import io.drew.education.base.BaseCallback;
import io.drew.education.base.BaseFragment;
import io.drew.education.service.bean.response.MyRecordWorks;
import io.drew.education.util.AudioPlayer;
import io.drew.education.util.ClickUtils;
import io.drew.education.util.LayoutHelper;
import io.drew.education.util.RetrofitUtil;
import io.drew.education.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Pad list of my recorded-course works in the Mine right pane ("recordWorks"): the picture, the
 * child's voice description and the teacher's voice review, both playable. A work without a
 * review can be edited; "upload" adds a new one. The list reloads on event 10023.
 */
public class MyRecordWorksFragment extends BaseFragment {

    private SmartRefreshLayout refreshLayout;
    private RecordWorksAdapter adapter;
    /**
     * Holds the last page response. Its page count gates further loads, and null means no page has
     * arrived since the last refresh.
     */
    private MyRecordWorks myRecordWorks;
    /**
     * The next page to request, starting at 1. getWorks advances it only after a successful page
     * that is not the last.
     */
    private int currentPage = 1;
    private final int pageSize = 10;
    /**
     * Holds the animation of the row now playing, or null. togglePlay compares against it to
     * detect a second tap on the same row.
     */
    private GifDrawable playingGif;

    @Override
    protected int getLayoutResId() {
        return LayoutHelper.getLayoutId_fragment_record();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        TextView title = view.findViewById(R.id.title);
        title.setText(StringUtil.getTranslate(R.string.record_works));
        view.findViewById(R.id.relay_back).setVisibility(View.GONE);
        view.findViewById(R.id.btn_upload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick(v)) {
                    return;
                }
                // The message names the page to open; this fragment does not open it itself.
                MessageEvent event = new MessageEvent(ConfigConstant.EB_PAD_CHANGE_TAB);
                event.setMessage("uploadMyRecordWork");
                EventBus.getDefault().post(event);
            }
        });

        refreshLayout = view.findViewById(R.id.refreshLayout);
        RecyclerView recyclerView = view.findViewById(R.id.article_recycleView);
        adapter = new RecordWorksAdapter(context, LayoutHelper.getLayoutId_item_mywork_record(), new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        View emptyView = getLayoutInflater().inflate(R.layout.view_empty, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView emptyTV = emptyView.findViewById(R.id.tv_empty);
        if (emptyTV != null) {
            emptyTV.setText(StringUtil.getTranslate(R.string.no_works));
        }
        adapter.setEmptyView(emptyView);

        // Load-more fires as the end of the list scrolls into view, but not while the first page
        // is too short to fill the screen.
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: with 3 pages, loading page 2 leaves currentPage at 3, and 3 >= 3 loads
                // page 3. After that, getWorks calls loadMoreEnd and leaves currentPage at 3. With
                // no response yet, loading ends.
                if (myRecordWorks != null && myRecordWorks.getPages() >= currentPage) {
                    getWorks();
                } else {
                    adapter.getLoadMoreModule().loadMoreEnd();
                }
            }
        });
        adapter.addChildClickViewIds(R.id.iv_edit, R.id.iv_img, R.id.relay_des, R.id.relay_comment);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter a, View itemView, int position) {
                if (ClickUtils.isFastClick(itemView)) {
                    return;
                }
                // Each branch below needs the row's record, so it is read once before the switch.
                MyRecordWorks.RecordsBean bean = adapter.getData().get(position);
                switch (itemView.getId()) {
                    case R.id.iv_edit:
                        MessageEvent event = new MessageEvent(ConfigConstant.EB_PAD_CHANGE_TAB);
                        event.setMessage("editMyRecordWork");
                        event.setObjectMessage(bean);
                        EventBus.getDefault().post(event);
                        break;
                    case R.id.iv_img:
                        Intent intent = new Intent(context, ImageActivity.class);
                        Bundle bundle = new Bundle();
                        List<String> images = new ArrayList<>();
                        images.add(bean.getProductImage());
                        // ImageActivity gets a list with one picture and starts at index 0; the
                        // cast works because ArrayList is Serializable.
                        bundle.putSerializable("data", (Serializable) images);
                        bundle.putInt("index", 0);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    case R.id.relay_des:
                        // The GIF view comes from the row on screen and may be null. togglePlay
                        // then only stops the current playback.
                        togglePlay((GifImageView) a.getViewByPosition(position, R.id.gif_des), bean.getProductVoice());
                        break;
                    case R.id.relay_comment:
                        togglePlay((GifImageView) a.getViewByPosition(position, R.id.gif_comment), bean.getReviewVoice());
                        break;
                }
            }
        });

        // Paging runs through the adapter's load-more module, so the refresh layout handles only
        // pull-to-refresh.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // Clearing the response makes a load-more during the refresh end, instead of
                // paging with old counts.
                currentPage = 1;
                myRecordWorks = null;
                getWorks();
            }
        });
        // autoRefresh runs the listener above, so the first page loads through the same path as a
        // manual pull.
        refreshLayout.autoRefresh();
    }

    /**
     * Plays a voice with its GIF animating; tapping the playing one again stops it.
     */
    private void togglePlay(GifImageView gifView, String voice) {
        // Only a GifDrawable can be animated; if the drawable is anything else, the voice still
        // plays without animation.
        GifDrawable gif = gifView != null && gifView.getDrawable() instanceof GifDrawable ? (GifDrawable) gifView.getDrawable() : null;
        // Worked out before stopPlaying clears playingGif. It is true only while this row's
        // animation runs and audio is still playing, so a tap after playback has finished starts
        // it again.
        boolean wasThis = gif != null && gif == playingGif && AudioPlayer.getInstance().isPlaying();
        // Any other row stops first, so at most one voice and one animation run at a time.
        stopPlaying();
        if (wasThis || voice == null || gifView == null) {
            return;
        }
        if (gif != null) {
            gif.start();
            playingGif = gif;
        }
        AudioPlayer.getInstance().playAudio(gifView, voice);
    }

    private void stopPlaying() {
        AudioPlayer.getInstance().stopPlayAudio();
        if (playingGif != null) {
            playingGif.stop();
            playingGif = null;
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(MessageEvent event) {
        // A work was uploaded or edited.
        if (event.getCode() == ConfigConstant.EB_RECORD_WORK_UPLOADED && refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        // Stops audio and animation before the views go away, since the player is a singleton
        // outside this fragment.
        stopPlaying();
        super.onDestroyView();
    }

    private void getWorks() {
        RetrofitUtil.getAppService().getMyRecordWorks(currentPage, pageSize).enqueue(new BaseCallback<>(rsp -> {
            if (rsp != null) {
                myRecordWorks = rsp;
                // Page 1 replaces the rows and stops any voice, since the animated row is being
                // rebuilt; later pages are appended.
                if (currentPage == 1) {
                    stopPlaying();
                    refreshLayout.finishRefresh(true);
                    adapter.setNewInstance(rsp.getRecords() != null ? rsp.getRecords() : new ArrayList<>());
                } else if (rsp.getRecords() != null) {
                    adapter.addData(rsp.getRecords());
                }
                // Example: with 3 pages, currentPage 1 becomes 2 and load-more stays open; at
                // currentPage 3 the list is marked as ended.
                if (currentPage < rsp.getPages()) {
                    currentPage++;
                    adapter.getLoadMoreModule().loadMoreComplete();
                } else {
                    adapter.getLoadMoreModule().loadMoreEnd();
                }
            } else {
                // A null response ends the refresh spinner without changing the list or the
                // paging.
                refreshLayout.finishRefresh(true);
            }
        }, e -> {
            MyLog.e("录播作品获取失败" + e.getMessage());
            // Both indicators end; currentPage is unchanged, so the next attempt requests the same
            // page.
            refreshLayout.finishRefresh(false);
            adapter.getLoadMoreModule().loadMoreFail();
        }));
    }
}
