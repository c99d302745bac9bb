/*
 * Shows the user's bonus points screen: a header with the point total, recent income and a notice
 * bar, above a list of point tasks that is filled by pull-to-refresh. initView sets up the list
 * and refresh layout, then calls autoRefresh, so the first load goes through the same path as a
 * manual pull. Each refresh runs getPointsData, which sends two separate requests. The summary
 * request fills the header and stores pointsInfo, and the task request replaces the list and ends
 * the refresh. The stored pointsInfo then decides what a task button tap does, while header clicks
 * go through onClick, which also logs each click.
 */
package io.drew.education.activitys;

import android.app.Dialog;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.drew.base.Global;
import io.drew.base.MyLog;
import io.drew.base.network.RetrofitManager;
import io.drew.education.R;
import io.drew.education.adapters.PointsTasksAdapter;
import io.drew.education.base.BaseActivity;
import io.drew.education.base.BaseCallback;
import io.drew.education.service.AppService;
import io.drew.education.service.bean.response.PointsInfo;
import io.drew.education.service.bean.response.PointsList;
import io.drew.education.util.AliyunLogHelper;
import io.drew.education.util.ClickUtils;
import io.drew.education.util.LayoutHelper;
import io.drew.education.util.StringUtil;
import io.drew.education.util.ViewUtil;
import io.drew.education.view.RandomTextView;
import io.drew.education.view.RecycleViewDivider;
import io.drew.education.view.RetryRefreshLayout;

public class MyPointsActivity extends BaseActivity {


    @BindView(R.id.refreshLayout)
    protected RetryRefreshLayout refreshLayout;
    @BindView(R.id.line_notice)
    protected LinearLayout line_notice ;
    @BindView(R.id.tv_notice)
    protected TextView tv_notice;
    @BindView(R.id.iv_notice_delect)
    protected ImageView iv_notice_delect;
    @BindView(R.id.tv_point_sum)
    protected RandomTextView tv_point_sum;
    @BindView(R.id.tv_point_last)
    protected TextView tv_point_last;
    @BindView(R.id.recycle_view)
    protected RecyclerView recycle_view;

    /**
     * Created with null data; it gets items only when the task request succeeds with a non-null
     * body.
     */
    private PointsTasksAdapter adapter;
    /**
     * Holds the latest task list response.
     */
    private PointsList pointsList;
    private LinearLayoutManager linearLayoutManager;

    /**
     * Stays null until the summary request returns a non-null body, and keeps the last good value
     * if a later request fails.
     */
    private PointsInfo pointsInfo;

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        hideActionBar();
        setStatusBarFullTransparent();
        iv_back.setImageResource(R.drawable.ic_back_white);
        tv_title.setText(StringUtil.getTranslate(R.string.my_bonus_points));
        tv_title.setVisibility(View.VISIBLE);
        tv_right.setText(StringUtil.getTranslate(R.string.rule));
        tv_right.setVisibility(View.VISIBLE);
        // Vertical and not reversed, so tasks show top to bottom in the order the server sends
        // them.
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        adapter=new PointsTasksAdapter(this, LayoutHelper.getLayoutId_item_points_task(),null);
        recycle_view.setLayoutManager(linearLayoutManager);
        recycle_view.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }
        });

        recycle_view.addItemDecoration(new RecycleViewDivider(this,0));
        recycle_view.setAdapter(adapter);

        //条目子控件的点击事件
        adapter.addChildClickViewIds(R.id.tv_status);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Drops repeated taps that come too fast, so one quick double tap opens only one
                // dialog.
                if(ClickUtils.isFastClick(view)){
                    return ;
                }
                // The position indexes the adapter's current data, and the cast relies on every
                // item being a ListBean.
                PointsList.ListBean listBean= (PointsList.ListBean) adapter.getData().get(position);
                if( view.getId()==R.id.tv_status){
                    if(listBean.done==1){
                        //完成之后按钮不可点击 不需要点击事件
                        return ;
                    }
                    // The freeze and blacklist check comes before opType. For example, done=0 with
                    // frozen=1 shows participate_fail even when opType is 1. While pointsInfo is
                    // still null, the tap falls through to the opType check.
                    if(pointsInfo != null && (pointsInfo.frozen == 1 || pointsInfo.inBlackList==1)){
                        //冻结 黑名单状态 点任务按钮都要提示
                        showTipDialog(StringUtil.getTranslate(R.string.participate_fail));
                    }else{
                        // Only opType 1 does anything here: it shows opSource as the tip text. Any
                        // other type is ignored.
                        if (listBean.opType == 1) {
                            showTipDialog(listBean.opSource);
                        }
                    }
                }
            }
        });
        // Load-more is off, so each refresh replaces the whole list.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {//下拉
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getPointsData();
            }
        });
        // Starts a refresh and calls the listener above, which runs the first data load.
        refreshLayout.autoRefresh();
    }

    /**
     * Builds a new dialog on every call, and its only button dismisses it. The size is a fixed 320
     * by 240 pt, converted to pixels through ViewUtil.
     */
    private void showTipDialog(String tips) {
        Dialog addDialog = new Dialog(this, R.style.mdialog);
        View dview = LayoutInflater.from(this).inflate(LayoutHelper.getLayoutId_dialog_notice(), null);
        TextView tv_notice=dview.findViewById(R.id.tv_notice);
        Button btn_sure=dview.findViewById(R.id.btn_sure);
        tv_notice.setText(tips);
        addDialog.setContentView(dview);
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                addDialog.dismiss();
            }
        });
        Window window = addDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewUtil.pt2px(320);
        params.height = ViewUtil.pt2px(240);
        window.setAttributes(params);
        addDialog.show();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_points;
    }

    /**
     * Bound by ButterKnife for four views. After the switch, the click is logged for any of them,
     * including the back view after finish() has been called.
     */
    @OnClick({R.id.iv_notice_delect,R.id.relay_back,R.id.tv_right,R.id.tv_more})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.iv_notice_delect:
                line_notice.setVisibility(View.GONE);
                break;
            case R.id.relay_back:
                finish();
                break;
            case R.id.tv_right:
                //积分规则
                startActivity(PointsRulesActivity.class);
                break;
            case R.id.tv_more:
                //奖励积分记录
                startActivity(PointsDetailsActivity.class);
                break;
            default:
                break;
        }
        AliyunLogHelper.getInstance().uploadClickViewLog(v.getId(),getLocalClassName());
    }

    /**
     * The two requests run at the same time, with no order between their callbacks, so the header
     * and the list may update in either order. Only the task request controls the refresh
     * indicator.
     */
    private void getPointsData(){
        RetrofitManager.instance().getService(Global.API_URL, AppService.class)
                .getPointsIntro().enqueue(new BaseCallback<PointsInfo>((point_Info) -> {
            if(point_Info!=null) {
                pointsInfo=point_Info;
                // The total is set as text before start(), so the animation runs toward the new
                // value.
                tv_point_sum.setText(String.valueOf(point_Info.total));
                tv_point_sum.setSpeeds(0);
                tv_point_sum.start();
                tv_point_last.setText(String.valueOf(point_Info.recentIncoming));
                // The notice shows only when the user is frozen or blacklisted and the first alarm
                // is non-empty. For example, frozen=1 with alarms ["x"] shows "x", and frozen=1
                // with an empty alarms list hides the bar.
                if(point_Info.inBlackList==1 || point_Info.frozen==1){
                    //冻结 黑名单状态要提示
                    if(point_Info.alarms!=null && point_Info.alarms.size()>0 && !TextUtils.isEmpty(point_Info.alarms.get(0))){
                        line_notice.setVisibility(View.VISIBLE);
                        tv_notice.setText(point_Info.alarms.get(0));
                    }else{
                        line_notice.setVisibility(View.GONE);
                    }
                }else{
                    line_notice.setVisibility(View.GONE);
                }
            }
        }, (e) -> {
            // A failed summary request is only logged, so the header and pointsInfo keep their
            // earlier values.
            MyLog.e("查询支付状态失败" + e.getMessage());
        }));

        RetrofitManager.instance().getService(Global.API_URL, AppService.class)
                .getPointsTasks().enqueue(new BaseCallback<PointsList>((points) -> {
            refreshLayout.finishRefresh();
            if(points!=null) {
                pointsList=points;
                // Replaces the whole list. A null body leaves the old list in place.
                adapter.setNewInstance(points.list);
                //刷新页面
            }
            // Marked as a success even when the body was null.
            refreshLayout.onRefreshSucc();

        }, (e) -> {
            // On failure, the list keeps its earlier data.
            refreshLayout.onRefreshFailed();
            refreshLayout.finishRefresh();
            MyLog.e("查询支付状态失败" + e.getMessage());
        }));
    }
}
