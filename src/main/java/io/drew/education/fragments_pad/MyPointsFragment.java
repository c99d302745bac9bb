/*
 * Shows the user's points total and recent gain, an optional account notice, and a list of point
 * tasks that can be pulled to refresh. initView sets up the list and starts an automatic refresh,
 * which calls getPointsData. That method sends two independent requests: one fills the totals and
 * the notice, and the other fills the task list and ends the refresh. Task clicks check the last
 * points info to decide which tip dialog to show.
 */
package io.drew.education.fragments_pad;

import android.app.Dialog;
import android.content.Intent;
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
import io.drew.education.activitys.PointsRulesActivity;
import io.drew.education.adapters.PointsTasksAdapter;
import io.drew.education.base.BaseCallback;
import io.drew.education.base.BaseFragment;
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

/**
 * 积分
 */

public class MyPointsFragment extends BaseFragment {

    @BindView(R.id.title)
    protected TextView title;

    @BindView(R.id.tv_right)
    protected TextView tv_right;

    @BindView(R.id.tv_point_sum)
    protected RandomTextView tv_point_sum;
    @BindView(R.id.tv_point_last)
    protected TextView tv_point_last;

    @BindView(R.id.line_notice)
    protected LinearLayout line_notice;

    @BindView(R.id.recycle_view)
    protected RecyclerView recycle_view;
    @BindView(R.id.refreshLayout)
    protected RetryRefreshLayout refreshLayout;
    @BindView(R.id.iv_notice_delect)
    protected ImageView iv_notice_delect;

    @BindView(R.id.tv_notice)
    protected TextView tv_notice;

    /**
     * Starts with null data; each successful list response replaces its contents.
     */
    private PointsTasksAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    private PointsList pointsList;
    /**
     * Last points info received; null until the first intro request succeeds.
     */
    private PointsInfo pointsInfo;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_my_points;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        title.setText(StringUtil.getTranslate(R.string.my_bonus_points));
        tv_right.setText(StringUtil.getTranslate(R.string.rule));
        linearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        adapter = new PointsTasksAdapter(context, LayoutHelper.getLayoutId_item_points_task(), null);
        recycle_view.setLayoutManager(linearLayoutManager);
        // Only calls super.onDraw, so it draws nothing beyond the default.
        recycle_view.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }
        });
        recycle_view.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL));
        recycle_view.setAdapter(adapter);

        // Child clicks reach the listener below only for view ids registered here.
        adapter.addChildClickViewIds(R.id.tv_status);
       adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
           @Override
           public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
               if (ClickUtils.isFastClick(view)) {
                   return;
               }
               // The position comes from the adapter's current data, which getPointsData replaces
               // with each response.
               PointsList.ListBean listBean = (PointsList.ListBean) adapter.getData().get(position);
               switch (view.getId()) {
                   case R.id.tv_status:
                       // A task with done == 1 is already finished, so clicking it does nothing.
                       if(listBean.done == 1){
                           return;
                       }
                       // Frozen or blacklisted accounts get the failure tip. If the intro request
                       // has not succeeded yet, pointsInfo is null and this check is skipped.
                       if(pointsInfo != null && (pointsInfo.frozen == 1 || pointsInfo.inBlackList == 1)){
                           showTipDialog(StringUtil.getTranslate(R.string.participate_fail));
                           return;
                       }
                       // Only opType 1 shows a tip, with the task's opSource as its text; other
                       // types fall through and do nothing.
                       if(listBean.opType == 1){
                           showTipDialog(listBean.opSource);

                       }
                       break;
               }

           }
       });

        // Only pull-to-refresh is used, because the tasks come back as one whole list.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getPointsData();
            }
        });
        // Starts the first load right away: autoRefresh fires onRefresh, which calls
        // getPointsData.
        refreshLayout.autoRefresh();
    }

    /**
     * Builds a single-button notice dialog that shows content and closes when the button is
     * tapped.
     */
    private void showTipDialog(String content){
        final Dialog addDialog = new Dialog(context, R.style.mdialog);
        View dialog_view = LayoutInflater.from(context).inflate(LayoutHelper.getLayoutId_dialog_notice(), null);
        TextView tv_notice = (TextView) dialog_view.findViewById(R.id.tv_notice);
        Button btn_sure = (Button) dialog_view.findViewById(R.id.btn_sure);
        tv_notice.setText(content);
        addDialog.setContentView(dialog_view);
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addDialog.dismiss();
            }
        });
        Window dialogWindow = addDialog.getWindow();
        // The size is set on the window attributes just before show; for example, 320 pt wide
        // becomes whatever pixel count ViewUtil.pt2px returns for the device.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewUtil.pt2px(320);
        lp.height = ViewUtil.pt2px(240);
        dialogWindow.setAttributes(lp);
        addDialog.show();
    }

    /**
     * tv_more opens the points details dialog as a child fragment, tv_right starts the rules
     * activity, and iv_notice_delect hides the notice bar.
     */
    @OnClick({R.id.tv_more, R.id.tv_right, R.id.iv_notice_delect})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_more:
                PointsDetailsFragment detailsFragment = new PointsDetailsFragment();
                detailsFragment.show(getChildFragmentManager(), "PointsDetailsFragment");
                break;
            case R.id.tv_right:
                Intent intent = new Intent();
                intent.setClass(context, PointsRulesActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_notice_delect:
                line_notice.setVisibility(View.GONE);
                break;
        }
        // Runs after the switch, so every bound click is logged, including clicks with no matching
        // case.
        AliyunLogHelper.getInstance().uploadClickViewLog(view.getId(), getLocalClassName());
    }

    /**
     * The two requests run independently and can finish in either order, so a task click can
     * happen while pointsInfo is still null.
     */
    private void getPointsData() {

        //请求积分状态
        RetrofitManager.instance()
                .getService(Global.API_URL, AppService.class)
                .getPointsIntro()
                .enqueue(new BaseCallback<PointsInfo>(new BaseCallback.SuccessListener<PointsInfo>() {
                    @Override
                    public void onResponse(PointsInfo result) {
                        // A null result leaves the previous totals and notice unchanged.
                        if (result != null) {
                            pointsInfo = result;
                            tv_point_sum.setText(String.valueOf(result.total));
                            tv_point_sum.setSpeeds(0);
                            tv_point_sum.start();
                            tv_point_last.setText(String.valueOf(result.recentIncoming));
                            //查看是否处于黑名单
                            if(result.inBlackList != 1 && result.frozen != 1){
                                line_notice.setVisibility(View.GONE);
                            }else{
                                //提示该账户不参与积分计划
                                if(result.alarms != null && result.alarms.size() > 0 && (!TextUtils.isEmpty(result.alarms.get(0)))){
                                    line_notice.setVisibility(View.VISIBLE);
                                    tv_notice.setText(result.alarms.get(0));
                                }else{
                                    line_notice.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }, new BaseCallback.ErrorListener() {
                    @Override
                    public void onErrorResponse(BaseCallback.ServiceException error) {
                        // A failed intro request is only logged; the totals keep their previous
                        // values.
                        MyLog.e("查询支付状态失败" + error.getMessage());
                    }
                }));


        //请求积分列表
        RetrofitManager.instance()
                .getService(Global.API_URL, AppService.class)
                .getPointsTasks()
                .enqueue(new BaseCallback<PointsList>(new BaseCallback.SuccessListener<PointsList>() {
                    @Override
                    public void onResponse(PointsList result) {
                        // Only this list request ends the refresh animation; the intro request
                        // never touches it.
                        refreshLayout.finishRefresh();
                        if (result != null) {
                            pointsList = result;
                            // Replaces the whole task list rather than appending to it.
                            adapter.setNewInstance(result.list);
                        }
                        refreshLayout.onRefreshSucc();
                    }
                }, new BaseCallback.ErrorListener() {
                    @Override
                    public void onErrorResponse(BaseCallback.ServiceException error) {
                        // On failure the refresh is marked failed and closed, and the old task
                        // list stays in the adapter.
                        refreshLayout.onRefreshFailed();
                        refreshLayout.finishRefresh();
                        MyLog.e("查询支付状态失败" + error.getMessage());
                    }
                }));
    }
}
