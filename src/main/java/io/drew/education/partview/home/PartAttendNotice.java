/*
 * Draggable home panel that shows the lesson ClassMan reports as the recent active one. It either
 * shows a countdown with a dimmed join button, or an opaque join button with no time. updateView
 * pulls the lesson into recentLesson, and onClick later reuses it to join. hideView and showView
 * toggle shouldHide, which stops updateView from making the panel visible again. The view fields
 * are filled by PartAttendNotice_ViewBinding.
 */
package io.drew.education.partview.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import io.drew.base.utils.LocaleUtil;
import io.drew.base.view.MyViewBase;
import io.drew.education.R;
import io.drew.education.logic.ClassMan;
import io.drew.education.service.bean.response.ScheduleData;
import io.drew.education.util.ClickUtils;
import io.drew.education.util.LayoutHelper;
import io.drew.education.util.TimeUtil;

public class PartAttendNotice extends MyViewBase {
    @BindView(R.id.tv_time_des)
    TextView tv_time_des;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_join_class)
    TextView tv_join_class;
    @BindView(R.id.ll_root)
    View ll_root;
    /**
     * Set by hideView so later updateView calls keep the root hidden. It never stops updateView
     * from hiding the root when there is no lesson.
     */
    private boolean shouldHide=false;
    public PartAttendNotice(Context context) {
        this(context, null);
    }

    public PartAttendNotice(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PartAttendNotice(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        enableDrag=true;
    }

    @Override
    protected int getLayoutId() {
        return LayoutHelper.getLayoutId_view_notice_attend_class();
    }
    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    public void hideView(){
        shouldHide=true;
        ll_root.setVisibility(GONE);
    }

    public void showView(){
        shouldHide=false;
        updateView();
    }

    /**
     * Cached by updateView and read by onClick. It is null until updateView runs, or when there is
     * no active lesson, and then a click does nothing.
     */
    ScheduleData.ScheduleListBean recentLesson;
    public void updateView(){
        recentLesson = ClassMan.getIntance().getRecentActiveLesson();
        if(recentLesson==null){
            ll_root.setVisibility(GONE);
        }else{
            // With a lesson present, the root is shown only if hideView has not been called since
            // the last showView. The texts below are refreshed either way.
            if(!shouldHide) {
                ll_root.setVisibility(VISIBLE);
            }
            // When isCountDownTime is true for the lesson start, the join button drops to 0.3
            // alpha and the remaining time is formatted by TimeUtil. Otherwise the button is fully
            // opaque and the time view is hidden.
            if (ClassMan.getIntance().isCountDownTime(recentLesson.getSchoolTimeMillis())) {
                tv_join_class.setAlpha(0.3f);
                tv_time.setVisibility(View.VISIBLE);
                LocaleUtil.setLocaleString(tv_time_des, R.string.next_lecture_time);
                long left = ClassMan.getIntance().getLeftTimeToJoinLesson(recentLesson.getSchoolTimeMillis());
                tv_time.setText(TimeUtil.stringForTimeMS(left));
            } else {
                tv_join_class.setAlpha(1.f);
                LocaleUtil.setLocaleString(tv_time_des, R.string.attend_class_la);
                tv_time.setVisibility(GONE);
            }
        }
    }

    @OnClick({R.id.tv_join_class})
    public void onClick(View view) {
        // Drops rapid repeat clicks, then needs a lesson cached by updateView before calling
        // joinClass with the tag "noticePanel".
        if (ClickUtils.isFastClick(view)) {return;}
        if (recentLesson == null) {return;}
        if(view.getId() == R.id.tv_join_class){
            ClassMan.getIntance().joinClass(recentLesson, "noticePanel");
        }
    }
}
