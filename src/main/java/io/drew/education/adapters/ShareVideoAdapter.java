/*
 * Lists the share videos of a schedule entry as cover images titled by their order, and opens a
 * player when a cover is tapped. The constructor registers iv_video for child clicks and installs
 * one listener. That listener filters fast repeats and stale positions, then starts
 * ActivityVideoPlayer with the shareVideo and sharePic values. It then logs the click with the
 * name of the hosting activity.
 */
package io.drew.education.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import io.drew.base.utils.LocaleUtil;
import io.drew.education.R;
import io.drew.education.activitys.ActivityVideoPlayer;
import io.drew.education.service.bean.response.ScheduleData;
import io.drew.education.util.AliyunLogHelper;
import io.drew.education.util.ClickUtils;
import io.drew.education.util.GlideUtils;
import io.drew.education.util.ViewUtil;

import java.util.List;

public class ShareVideoAdapter extends BaseQuickAdapter<ScheduleData.ScheduleListBean.ShareVideoBean, BaseViewHolder> {

    private Context mContext;

    public ShareVideoAdapter(Context context, int layoutResId, List<ScheduleData.ScheduleListBean.ShareVideoBean> data) {
        super(layoutResId, data);
        mContext = context;
        // 点击实现的子view的id
        addChildClickViewIds(R.id.iv_video);
        // 各种子view点击的点击事件
        setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // 快速重复点击中断
                if (ClickUtils.isFastClick(view)) {
                    return;
                }
                // 判断位置是否越界
                if (adapter.getData().size() <= position) {
                    return;
                }
                // 获取点击的那项对象
                ScheduleData.ScheduleListBean.ShareVideoBean bean = (ScheduleData.ScheduleListBean.ShareVideoBean) adapter.getData().get(position);
                // 点击的子view的id
                int viewId = view.getId();
                // 播放详情
                if (viewId == R.id.iv_video) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, ActivityVideoPlayer.class);
                    // The player receives the video as url, the share action, the cover as thumb,
                    // and flags to start inline and to stay open when playback ends.
                    intent.putExtra("url", bean.shareVideo);
                    intent.putExtra("action", ActivityVideoPlayer.ACTION_SHARE);
                    intent.putExtra("thumb", bean.sharePic);
                    intent.putExtra("fullscreen", false);
                    intent.putExtra("closeWhenComplete", false);
                    mContext.startActivity(intent);
                }
                // Logging runs for any registered child view that passes the early checks, not
                // only iv_video. The page name falls back to unknown when no activity is found for
                // the view.
                String currPage = "unknown";
                Activity rootActivity = ViewUtil.getRootActivity(view);
                if (null != rootActivity) {
                    currPage = rootActivity.getLocalClassName();
                }
                ArrayMap<String, Object> remark = new ArrayMap<String, Object>();
                remark.put("video", bean.shareVideo);
                // 上报当前点击view的点击统计
                AliyunLogHelper.getInstance().uploadClickViewLog(viewId, currPage, remark);
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder holder, ScheduleData.ScheduleListBean.ShareVideoBean shareVideoBean) {
        ImageView ivVideo = holder.findView(R.id.iv_video);
        TextView tvTitle = holder.findView(R.id.tv_title);

        // 展示分享封面
        GlideUtils.loadImg(mContext, shareVideoBean.sharePic, ivVideo);
        // 视频文本展示，序1开始
        LocaleUtil.setLocaleString(tvTitle, R.string.video_which, holder.getAbsoluteAdapterPosition() + 1);
    }
}
