/*
 * Runs the live small-class screen, either for a student taking part (enterPurpose 1) or for a
 * parent watching their child (enterPurpose 2). SmallClassContext callbacks feed user lists,
 * gifts, volume and network quality into the screen. The teacher's video and the local or child
 * video are bound into fixed frames, whose tags hold the uid currently bound so that a refresh
 * only rebinds when that uid changes. Users the teacher puts on board move into a RecyclerView
 * grid whose layout depends on how many there are. A main-thread Handler carries delayed work:
 * filling a gift star, playing the landing sound, and, for parents, a 30-second check that the
 * child is still in the room. Every way out goes through a dialog, which may post EventBus events
 * for evaluation or class end before finishing.
 */
package io.drew.education.classroom;

import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kyleduo.switchbutton.SwitchButton;
import com.opensource.svgaplayer.SVGAImageView;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.mediaio.AgoraTextureView;
import io.agora.rtm.RtmChannelAttribute;
import io.drew.base.Callback;
import io.drew.base.CommonUtil;
import io.drew.base.Global;
import io.drew.base.MyLog;
import io.drew.base.ToastManager;
import io.drew.base.event.MessageEvent;
import io.drew.base.network.RetrofitManager;
import io.drew.base.utils.LayoutUtil;
import io.drew.base.utils.LocaleUtil;
import io.drew.education.ConfigConstant;
import io.drew.education.EduApplication;
import io.drew.education.R;
import io.drew.education.base.BaseCallback;
import io.drew.education.classroom.adapter.ClassVideoAdapter;
import io.drew.education.classroom.bean.user.Student;
import io.drew.education.classroom.bean.user.Teacher;
import io.drew.education.classroom.bean.user.User;
import io.drew.education.classroom.fragment.PptFragment;
import io.drew.education.classroom.strategy.context.SmallClassContext;
import io.drew.education.classroom.widget.CircularCoverView;
import io.drew.education.classroom.widget.RtcVideoView;
import io.drew.education.dialog.CustomDialog;
import io.drew.education.dialog.Mdialog;
import io.drew.education.interfaces.AnimatorListener;
import io.drew.education.model.NetWorkCount;
import io.drew.education.service.AppService;
import io.drew.education.service.bean.response.RoomInfo;
import io.drew.education.util.AliyunLogHelper;
import io.drew.education.util.AppUtil;
import io.drew.education.util.ClickUtils;
import io.drew.education.util.CrashSDKUtil;
import io.drew.education.util.DateUtils;
import io.drew.education.util.MyDiffCallBack;
import io.drew.education.util.MySharedPreferencesUtils;
import io.drew.education.util.StringUtil;
import io.drew.education.util.SvgaUtils;
import io.drew.education.util.ViewUtil;
import io.drew.education.view.FiexedLayout;
import io.drew.education.view.VolumeView;
import io.drew.sdk.manager.RtcManager;
import io.drew.sdk.manager.RtmManager;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state is driven almost entirely by SmallClassEventListener callbacks. Fields marked last
 * hold the previous snapshot, and each callback compares against it to detect transitions.
 */
public class RoomActivity extends BaseClassActivity implements SmallClassContext.SmallClassEventListener {
    //进入教室的目的，1是学生上课，2是家长旁听
    private int enterPurpose;
    /**
     * Comes from the "roomInfo" intent extra in initView. The students list, needEvaluation,
     * studentScheduleId, schoolTime and breakTime are read from it later.
     */
    private RoomInfo roomInfo;
    /**
     * Only set in parent mode: the "no" value of the student whose "id" matches the current kid.
     * It stays 0 when no student matches, and initView then closes the screen.
     */
    private int childId;
    private int monitorId;
    /**
     * Message codes handled by mHander. PLAY_SOUND plays the landing sound, ADD_STAR fills the
     * star numbered arg1, and ChECK_CHILD runs checkChild again.
     */
    private static final int PLAY_SOUND = 2;
    private static final int ADD_STAR = 4;
    private static final int ChECK_CHILD = 5;
    @BindView(R.id.switchBtn)
    protected SwitchButton switchBtn;
    @BindView(R.id.shadow)
    protected TextView shadow;
    @BindView(R.id.svgaImage)
    protected SVGAImageView svgaImage;
    @BindView(R.id.ic_star_temp)
    protected ImageView ic_star_temp;
    @BindView(R.id.right_lay)
    LinearLayout right_lay;
    @BindView(R.id.center_lay)
    protected RelativeLayout center_lay;
    @BindView(R.id.top_lay)
    protected RelativeLayout top_lay;
    @BindView(R.id.volume)
    protected VolumeView volume;
    @BindView(R.id.volume_teacher)
    protected VolumeView volume_teacher;
    @BindView(R.id.iv_net_status)
    protected ImageView iv_net_status;
    @BindView(R.id.layout_ppt)
    protected FrameLayout layout_ppt;
    @BindView(R.id.tv_quality_txt)
    protected TextView tv_quality_txt;
    @BindView(R.id.my_name_txt)
    protected TextView my_name_txt;
    @BindView(R.id.teacher_name_txt)
    protected TextView teacher_name_txt;
    @BindView(R.id.layout_video_student)
    protected FrameLayout layout_video_student;
    @BindView(R.id.layout_video_teacher)
    protected FrameLayout layout_video_teacher;
    @BindView(R.id.container)
    protected RelativeLayout container;
    @BindView(R.id.layout_video_teacher_status_iv)
    protected ImageView layout_video_teacher_status_iv;
    @BindView(R.id.student_status_iv)
    protected ImageView student_status_iv;
    @BindView(R.id.coverView)
    protected CircularCoverView coverView;
    @BindView(R.id.line_tearchername)
    LinearLayout line_teachername;
    @BindView(R.id.line_studentname)
    LinearLayout line_studentname;

    @BindView(R.id.rcv_videos)
    protected RecyclerView rcv_videos;
    @BindView(R.id.ic_restar)
    protected ImageView ic_restar;
    @BindView(R.id.line_switch)
    View line_switch;
    @BindView(R.id.rl_teacher)
    RelativeLayout rl_teacher;
    @BindView(R.id.rl_student)
    RelativeLayout rl_student;
    private ClassVideoAdapter adapter;
    @BindView(R.id.layout_inner)
    FiexedLayout layout_inner;

    private SoundPool mSoundPool;
    /**
     * Set to true by showBIgStar and cleared in the SVGA finish callback. While it is true,
     * further gifts only fill the star, with no animation.
     */
    private boolean giftIsShowing = false;
    private SvgaUtils svgaUtils;
    /**
     * A single instance is reused. initView removes it and then adds it to layout_ppt.
     */
    private PptFragment pptFragment = new PptFragment();
    /**
     * Parent mode only: the child's last known gift count, used as the baseline to detect an
     * increase.
     */
    private int childGiftNum = 0;
    /**
     * Set by the first failed presence check. A second failure in a row ends the session, and any
     * successful check clears it.
     */
    private boolean childOffline = false;
    /**
     * Teacher from the previous media update, so that a class_state change from 1 to 0 can be
     * seen.
     */
    private Teacher teacher_last = null;
    private User localUser;
    /**
     * Texture views are created once and reused. They are moved between parents through
     * removeFromParent.
     */
    protected AgoraTextureView surface_teacher_video;
    protected AgoraTextureView surface_student_video;
    private RtcVideoView video_student;
    private User childUser;
    /**
     * Counts consecutive network samples that fall in the same good or bad bucket (see
     * netWorkCheck).
     */
    private NetWorkCount netWorkCount = new NetWorkCount();
    private int quality_last = -1;//记录上一次网络监测结果
    /**
     * Replaced in allOnBoard with a manager that fits the number of users on board. For counts the
     * switch there does not handle, the previous manager is kept.
     */
    private GridLayoutManager gridLayoutManager;
    /**
     * Latest full user list from onUsersMediaChanged, which changeOthersAudio walks.
     */
    private List<User> allUsers = new ArrayList<>();
    /**
     * The teacher's onboard_uid_list from the previous update. Null or empty means nobody was on
     * board, which decides between allOnBoard and allOffBoard.
     */
    public int[] onboard_uid_list_last;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The flag is added before super.onCreate, so the screen stays awake for the whole class.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutResId() {
        // Three layouts: a pad whose ratio reaches 0.6 gets the centred-whiteboard layout, any
        // other pad gets the horizontal pad layout, and a phone gets the phone layout.
        if (isWhiteBoardCenter()) {
            return R.layout.activity_room_c_pad;
        } else if (AppUtil.isPad()) {
            return R.layout.activity_room_h_pad;
        } else {
            return R.layout.activity_room_h_phone;
        }

    }

    @Override
    public boolean isBaseOnWidth() {
        // On pads the base class's choice is inverted, while phones always scale based on width.
        if (AppUtil.isPad()) {
            return !super.isBaseOnWidth();
        } else {
            return true;
        }
    }

    @Override
    public float getSizeInDp() {
        // Pads use a fixed design size of 768 dp, and phones take the design width from ViewUtil.
        if (AppUtil.isPad()) {
            return 768.0f;
        } else {
            return ViewUtil.getDesignWidth();
        }
    }

    /**
     * 是否 pad 白板居中
     * */
    private boolean isWhiteBoardCenter() {
        // Needs both a pad and a height-to-width ratio from ViewUtil of at least 0.6. A phone
        // never qualifies, whatever its ratio.
        return AppUtil.isPad() && ViewUtil.getScreenHWRatio() >= 0.6;
    }

    @Override
    protected void initData() {
        // The base setup runs first. enterPurpose defaults to 1 (student) when the intent does not
        // carry it.
        super.initData();
        //目的是哪个
        enterPurpose = getIntent().getIntExtra("enterPurpose", 1);
        // A watching parent must not publish anything, so local chat, audio and video are all
        // muted at once.
        if (enterPurpose == 2) {
            //关闭视频、音频
            classContext.muteLocalChat(true);
            classContext.muteLocalAudio(true);
            classContext.muteLocalVideo(true);
        }
        // The handler is bound to the main looper so it can touch views. onDestroy clears its
        // pending messages.
        mHander = new Handler(getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case PLAY_SOUND:
                        // Index 1 is the landing sound, the second one loaded in initSoundPool.
                        mSoundPool.play(soundsID.get(1), 1, 1, 0, 0, 1);
                        break;
                    case ADD_STAR:
                        int gift = msg.arg1;
                        // gift is a 1-based star count: gift 3 fills star_5_views[2] with the
                        // third drawable. showGift caps the count at 5 before this message is
                        // sent.
                        star_5_views.get(gift - 1).setImageResource(star_5_drawable[gift - 1]);
                        break;
                    case ChECK_CHILD:
                        checkChild();
                        break;
                    default:
                        break;
                }
            }
        };
        // Starts with an empty list. allOnBoard swaps in the users on board.
        adapter = new ClassVideoAdapter(rcv_videos, getMyUserId(), new ArrayList<>());
        // The pool is built here so the sounds have already been requested before any gift or
        // PLAY_SOUND arrives.
        initSoundPool();
    }

    @Override
    protected int getLocalRole() {
        // The role follows enterPurpose directly: 2 for a parent, 1 for everyone else.
        if (enterPurpose == 2) {//家长旁听
            return 2;
        } else {//其他身份进来的都是学生
            return 1;
        }
    }

    @Override
    protected void receiveStickyEvent(MessageEvent event) {
        // Only the role-setting failure is handled. Every other sticky event falls through and is
        // ignored.
        switch (event.getCode()) {
            //角色设置失败
            case ConfigConstant.EB_SET_USER_TYPE_ERROR:
                CustomDialog customDialog = new CustomDialog(this, StringUtil.getTranslate(R.string.warning));
                // The event's int message is put into the translated failure text.
                customDialog.setContent(LocaleUtil.getTranslate(R.string.set_role_fail, event.getIntMessage()));
                customDialog.setSureText(StringUtil.getTranslate(R.string.restart_now));
                customDialog.setCancelText(StringUtil.getTranslate(R.string.continue_class));
                if (AppUtil.isPad()) {
                    // Pads get a fixed dialog width of 400.
                    customDialog.setWidth(400);
                }
                customDialog.setOnSureListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Repeated fast clicks are dropped. Restarting posts EB_RESTAR_CLASSROOM
                        // and then closes this screen.
                        if (ClickUtils.isFastClick(view)) return;
                        customDialog.dismiss();
                        EventBus.getDefault().post(new MessageEvent(ConfigConstant.EB_RESTAR_CLASSROOM));
                        finish();
                    }
                });
                customDialog.setOnCancleListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // "Continue class" only closes the dialog and leaves the room running.
                        if (ClickUtils.isFastClick(view)) return;
                        customDialog.dismiss();
                    }
                });
                customDialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initView() {
        super.initView();
        Intent intent = getIntent();
        // Read before the parent branch below, which scans roomInfo.students.
        roomInfo = (RoomInfo) intent.getSerializableExtra("roomInfo");
        //如果是监听
        if (enterPurpose == 2) {//家长旁听
            // A parent has no only-listen-to-teacher switch and no restart button.
            line_switch.setVisibility(View.GONE);
            ic_restar.setVisibility(View.GONE);
            //遍历全部学生，找出当前孩子的编号
            for (int i = 0; i < roomInfo.students.size(); i++) {
                if (roomInfo.students.get(i).get("id").toString().equals(EduApplication.instance.currentKid.getId())) {
                    childId = Double.valueOf(roomInfo.students.get(i).get("no").toString()).intValue();
                    MyLog.e("当前孩子的id=" + childId);
                    break;
                }
            }
            // No match leaves childId at 0, so the screen shows a data error and closes. The
            // return skips the rest of the setup.
            if (childId <= 0) {
                ToastManager.showDiyShort(StringUtil.getTranslate(R.string.abnormal_data_error));
                finish();
                return;
            } else {
                //检测孩子是否在线
                mHander.sendEmptyMessageDelayed(ChECK_CHILD, 30000);
            }
        } else {
            // Each toggle stores "onlyListenTeacher" in preferences, re-applies the mute state to
            // the other students, and logs the choice.
            switchBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        ToastManager.showDiyShort(StringUtil.getTranslate(R.string.teacher_only_mode_on));
                        MySharedPreferencesUtils.put(RoomActivity.this, "onlyListenTeacher", true);
                        changeOthersAudio(true);
                    } else {
                        ToastManager.showDiyShort(StringUtil.getTranslate(R.string.teacher_only_mode_off));
                        MySharedPreferencesUtils.put(RoomActivity.this, "onlyListenTeacher", false);
                        changeOthersAudio(false);
                    }
                    ArrayMap<String, Object> params = new ArrayMap<>();
                    params.put("isChecked", AliyunLogHelper.boolToLogString(isChecked));
                    AliyunLogHelper.getInstance().uploadRTCLog("listenOnlyTeacher", params);
                }
            });
            // The stored choice is restored from preferences, defaulting to off.
            switchBtn.setChecked((boolean) MySharedPreferencesUtils.get(RoomActivity.this, "onlyListenTeacher", false));
        }
        String roomName = intent.getStringExtra("roomName");
        String userName = intent.getStringExtra("userName");
        String channelId = intent.getStringExtra("channelId");
        // userId falls back to 0 when the extra is missing. The values here are only used for the
        // entry log.
        int userId = intent.getIntExtra("userId", 0);
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("roomName", roomName);
        params.put("channelId", channelId);
        params.put("yourName", userName);
        params.put("userId", String.valueOf(userId));
        params.put("enterPurpose", String.valueOf(enterPurpose));
        AliyunLogHelper.getInstance().uploadRTCLog("RoomInitView", params);
        // commitNow finishes the removal synchronously before the add is queued, so the single
        // pptFragment instance is not attached twice.
        getSupportFragmentManager().beginTransaction().remove(pptFragment).commitNow();
        getSupportFragmentManager().beginTransaction().add(R.id.layout_ppt, pptFragment).show(pptFragment).commit();

        // Fetches the latest room info for the current kid so the star row matches the server, for
        // example after re-entering the class.
        RetrofitManager.instance().getService(Global.API_URL, AppService.class)
                .getStudentRoomInfo(EduApplication.instance.currentKid.getId(), null)
                .enqueue(new BaseCallback<>(info -> {
                            if (info != null && info.getLiveInfo() != null) {
                                RoomInfo liveInfo = info.getLiveInfo();
                                // Parent mode: the child is found by "no". Its gift count becomes
                                // the baseline childGiftNum and fills the stars, and the loop
                                // returns at the first match.
                                if (enterPurpose != 1) {
                                    for (int j = 0; j < liveInfo.students.size(); j++) {
                                        if (Double.valueOf(liveInfo.students.get(j).get("no").toString()).intValue() == childId) {
                                            childGiftNum = Double.valueOf(liveInfo.students.get(j).get("gift").toString()).intValue();
                                            initPadStar(childGiftNum);
                                            return;
                                        }
                                    }
                                } else {//学生进来，应该主动获取最新数据，避免重进以后数据不准
                                    // Student mode: the student's own gift count comes from the
                                    // server. It fills the stars and is then written back as this
                                    // user's RTM channel attribute.
                                    Map student = liveInfo.getStudentById(getMyUserId());
                                    if (student != null) {
                                        Student local = getLocal();
                                        local.gift = Double.valueOf(student.get("gift").toString()).intValue();
                                        initPadStar(local.gift);
                                        ArrayMap<String, Object> params1 = new ArrayMap<>();
                                        params1.put("gift", String.valueOf(local.gift));
                                        AliyunLogHelper.getInstance().uploadRTCLog("syncRoomInfo", params1);
                                        // The attribute key is the uid as a string and the value
                                        // is the student's JSON. getLocal builds a fresh Student,
                                        // so only the gift set above differs from the defaults.
                                        RtmChannelAttribute attribute = new RtmChannelAttribute(String.valueOf(local.uid), local.toJsonString());
                                        RtmManager.instance().addOrUpdateChannelAttributes(getChannelId(), Collections.singletonList(attribute), new Callback<Void>() {
                                            @Override
                                            public void onSuccess(Void data) {
                                                MyLog.e("同步自己礼物成功" + local.toJsonString());
                                            }

                                            @Override
                                            public void onFailure(Throwable e) {
                                                AliyunLogHelper.getInstance().uploadErrorLog("rtc", "syncRoomInfo");
                                            }
                                        });
                                    }
                                }
                            }
                        }, e -> MyLog.e("最新课程获取失败" + e.getMessage())
                        )
                );

        // The stars are collected in order 1 to 5, so list index i lines up with
        // star_5_drawable[i].
        iv_star_5_1 = (ImageView) findViewById(R.id.iv_star_1);
        iv_star_5_2 = (ImageView) findViewById(R.id.iv_star_2);
        iv_star_5_3 = (ImageView) findViewById(R.id.iv_star_3);
        iv_star_5_4 = (ImageView) findViewById(R.id.iv_star_4);
        iv_star_5_5 = (ImageView) findViewById(R.id.iv_star_5);
        star_5_views.add(iv_star_5_1);
        star_5_views.add(iv_star_5_2);
        star_5_views.add(iv_star_5_3);
        star_5_views.add(iv_star_5_4);
        star_5_views.add(iv_star_5_5);
        // gridLayoutManager has not been rebuilt at this point. allOnBoard replaces it once users
        // are on board.
        rcv_videos.setLayoutManager(gridLayoutManager);
        rcv_videos.setAdapter(adapter);
        // The SVGA helper is prepared now so showBIgStar can play "reward_star" later.
        svgaUtils = new SvgaUtils(this, svgaImage);
        svgaUtils.initAnimator();
        // Posted so that it runs after layout, when the window position and width of center_lay
        // are real.
        center_lay.post(new Runnable() {
            @Override
            public void run() {
                int[] loc = new int[2];
                center_lay.getLocationInWindow(loc);
                int left = loc[0];
                if (!isWhiteBoardCenter()) {
                    // Squeezing only happens when the left offset is below 13.33 pt. A negative
                    // offset becomes -left*2+40pt, and a small positive one becomes -left*3+40pt.
                    // For example, left -20 px with 40 pt equal to 80 px gives 120.
                    if (left < ViewUtil.pt2px(13.33f)) {
                        if (left < 0) {//左侧不够了，向右边挤压
                            left = -left * 2 + ViewUtil.pt2px(40.0f);
                        } else {//右侧不够了，向左边挤压
                            left = -left * 3 + ViewUtil.pt2px(40.0f);
                        }
                        float w = center_lay.getWidth();
                        // The scale is the share of the width that remains. With a width of 1000
                        // and a left of 120, scale is 0.88, and both side panels shrink by that
                        // factor.
                        float scale = (w - left) * 1.0f / w;
                        scaleView(center_lay, scale, false);
                        scaleView(right_lay, scale, true);
                        ViewGroup.MarginLayoutParams leftParams = LayoutUtil.getMarginInfo(line_teachername);
                        // Only the top margins of the two name labels follow the scale, keeping
                        // them in proportion to the shrunken video frames.
                        LayoutUtil.setMargins(line_teachername, leftParams.leftMargin, leftParams.topMargin * scale, leftParams.rightMargin, leftParams.bottomMargin);
                        ViewGroup.MarginLayoutParams rightParams = LayoutUtil.getMarginInfo(line_studentname);
                        LayoutUtil.setMargins(line_studentname, rightParams.leftMargin, rightParams.topMargin * scale, rightParams.rightMargin, rightParams.bottomMargin);
                        // The cover view takes its height from layout_share_video so it still fits
                        // over the shared video after scaling.
                        coverView.getLayoutParams().height = layout_share_video.getLayoutParams().height;
                        coverView.invalidate();
                        // After squeezing, the top bar margin is reset to the fixed 13.33 pt.
                        left = ViewUtil.pt2px(13.33f);
                    }
                }
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) top_lay.getLayoutParams();
                // The same value goes on both sides, so the top bar stays centred over center_lay.
                params.setMargins(left, 0, left, 0);
            }
        });
    }

    /**
     * Sets the layout size to the current measured size times scale. With justInner it also
     * recurses into the children: nested groups keep recursing, while leaf views are scaled once.
     * A null view is ignored.
     */
    private void scaleView(View view, float scale, boolean justInner) {
        if (view == null) return;
        int width = view.getWidth();
        int height = view.getHeight();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = (int) (width * scale);
        params.height = (int) (height * scale);
        if (justInner && view instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) view;
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                if (child instanceof ViewGroup) {
                    scaleView(child, scale, true);
                } else {
                    scaleView(child, scale, false);
                }
            }
        }
    }


    /**
     * 检测孩子是否在线
     */
    private void checkChild() {
        // childUser 有可能为null
        if (childUser == null || !childUser.isRtcOnline) {
            // Checks run 30 s apart, so the child must be missing on two checks in a row. A null
            // childUser counts as offline.
            if (childOffline) {// 两次检测都不在线，则退出课程
                MyLog.e("发现宝宝不在线----发起退出");
                Mdialog mdialog = new Mdialog(RoomActivity.this);
                mdialog.setTv(StringUtil.getTranslate(R.string.baby_not_in_room));
                mdialog.setBtnTv(StringUtil.getTranslate(R.string.got_it));
                mdialog.hideCancle();
                mdialog.setOnExitListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mdialog.isShowing()) {
                            mdialog.dismiss();
                            finish();
                        }
                    }
                });
                // Media is released before the dialog appears. The dialog is skipped if the screen
                // is already finishing, and the return stops any further rescheduling.
                stopMedia();
                if (!isFinishing())
                    mdialog.show();
                return;
            } else {
                childOffline = true;
                MyLog.e("发现宝宝不在线");
            }
        } else {
            // One successful check clears the first strike.
            childOffline = false;
            MyLog.e("发现宝宝在线");
        }
        // Reschedules the next check 30 s later. The loop only ends on exit or when onDestroy
        // clears the handler.
        mHander.sendEmptyMessageDelayed(ChECK_CHILD, 30000);
    }

    /**
     * Filled in initView. Index i holds star i+1.
     */
    private List<ImageView> star_5_views = new ArrayList<>();
    protected ImageView iv_star_5_1;
    protected ImageView iv_star_5_2;
    protected ImageView iv_star_5_3;
    protected ImageView iv_star_5_4;
    protected ImageView iv_star_5_5;
    /**
     * The filled image for each star position, indexed the same way as star_5_views.
     */
    private int[] star_5_drawable = {
            R.drawable.ic_star_5_1,
            R.drawable.ic_star_5_2,
            R.drawable.ic_star_5_3,
            R.drawable.ic_star_5_4,
            R.drawable.ic_star_5_5
    };

    /**
     * Caps the count at 5 and fills the first gift stars. A count of 0 or less fills none, and
     * stars already filled are never cleared here.
     */
    private void initPadStar(int gift) {
        if (gift > 5) gift = 5;
        for (int i = 0; i < gift; i++) {
            star_5_views.get(i).setImageResource(star_5_drawable[i]);
        }
    }

    /**
     * 除了老师，其他人声音都静音/或者打开
     *
     * @param isCancel true 取消听,其他人都静音
     */
    private void changeOthersAudio(boolean isCancel) {
        // Nothing changes until a teacher is known, because the teacher's uid is what stays
        // exempt.
        if (teacher == null) return;
        for (User user : allUsers) {
            // Skips uids of 0 or less, the teacher, and current_onboard_uid. Users on board are
            // always unmuted, and everyone else follows isCancel.
            if (user.uid > 0 && user.uid != teacher.uid && user.uid != current_onboard_uid) {
                if(isOnBoard(user.uid)){
                    RtcManager.instance().muteRemoteAudioStream(user.uid, false);
                    MyLog.e("开启音频" + user.uid + "---" + isCancel);
                }else {
                    RtcManager.instance().muteRemoteAudioStream(user.uid, isCancel);
                    if (isCancel) {
                        MyLog.e("关闭音频" + user.uid + "---" + isCancel);
                    } else {
                        MyLog.e("开启音频" + user.uid + "---" + isCancel);
                    }
                }
            }
        }
    }

    @Override
    protected Student getLocal() {
        return new Student(getMyUserId(), getMyUserName(), getLocalRole());
    }

    /**
     * 显示下课提示
     */
    public void showEndClassDialog() {
        // Media is released before the dialog is shown, even if the screen is already finishing
        // and the dialog is then skipped.
        Mdialog mdialog = new Mdialog(this);
        mdialog.setTv(StringUtil.getTranslate(R.string.class_over));
        mdialog.setBtnTv(StringUtil.getTranslate(R.string.got_it));
        mdialog.hideCancle();
        mdialog.setOnExitListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mdialog.isShowing()) {
                    //下课后开始评价，且向服务器请求下课
                    if (enterPurpose == 1) {
                        if (roomInfo.needEvaluation == 1) {
                            MessageEvent messageEvent = new MessageEvent(ConfigConstant.EB_NEED_EVALUATION);
                            messageEvent.setIntMessage(roomInfo.studentScheduleId);
                            messageEvent.setObjectMessage(roomInfo);
                            EventBus.getDefault().post(messageEvent);
                        } else {//不然就是直接请求下课
                            MessageEvent messageEvent = new MessageEvent(ConfigConstant.EB_WORK_ADD);
                            messageEvent.setObjectMessage(roomInfo);
                            EventBus.getDefault().post(messageEvent);
                        }
                    }
                    mdialog.dismiss();
                    finish();
                }
            }
        });
        stopMedia();
        if (!isFinishing()) {
            AliyunLogHelper.getInstance().uploadRTCLog("showFinishClassDialog");
            mdialog.show();
        }
    }

    @Override
    public void onUsersMediaChanged(int type, List<User> users) {
        MyLog.e("onUsersMediaChanged--type=" + type + "--users.size()=" + users.size());
        // Kept so changeOthersAudio can walk the latest list when the switch is toggled.
        allUsers = users;
        Teacher teacher_new = null;
        for (User item : users) {
            if (item instanceof Teacher) {
                teacher_new = (Teacher) item;
                teacher = teacher_new;
                // The teacher's volume bar is enabled when the teacher's audio field is 0.
                volume_teacher.setEnable(teacher.audio == 0);
                // The class counts as ended only on a transition from class_state 1 to 0 between
                // two updates. A teacher first seen at 0 does not trigger it.
                if (teacher_last != null && teacher_last.class_state == 1 && teacher.class_state == 0) {
                    //老师下课
                    showEndClassDialog();
                }
                teacher_name_txt.setText("  " + item.account);
                flashTeacherVideo(teacher_new);
                teacher_last = teacher_new;
                // The teacher's whiteboard_open field shows or hides the whiteboard, and the PPT
                // fragment reloads from the teacher's data.
                if (teacher.whiteboard_open == 1) {
                    layout_whiteboard.setVisibility(View.VISIBLE);
                } else {
                    layout_whiteboard.setVisibility(View.GONE);
                }
                pptFragment.loadPpt(teacher_new);
            } else {
                // In student mode this matches the student's own uid, and in parent mode the
                // child's "no". A student gets the " (我)" suffix after their name.
                if (item.uid == getMyUserId() || item.uid == childId) {//是自己或者孩子，先把自己拿出来，方便后续使用
                    if (enterPurpose == 1) {
                        localUser = item;
                        my_name_txt.setText("  " + item.account + " (我)");
                    } else {
                        // childUser is what checkChild tests for presence.
                        childUser = item;
                        my_name_txt.setText("  " + item.account);
                    }
                    volume.setEnable(item.audio == 0);
                    // With video on, the frame is bound unless the user is on board, in which case
                    // the grid shows them instead. With video off, the frame is unbound and the
                    // no-camera icon is shown.
                    if (item.video == 1) {
                        //如果自己没有上台
                        if (!localOnBoard()) {
                            MyLog.e("刷新自己的视频");
                            freshLocalVideo();
                        } else {
                            MyLog.e("自己已上台----不刷新自己的视频");
                        }
                    } else {
                        layout_video_student.setTag(null);
                        removeFromParent(surface_student_video);
                        student_status_iv.setImageResource(R.drawable.nocamera);
                    }
                } else {
                    // When a student has only-teacher mode on, any other user not on board is
                    // muted and users on board are unmuted.
                    if (enterPurpose == 1 && switchBtn.isChecked()) {
                        if (!isOnBoard(item.uid)) {
                            MyLog.e("只听老师已打开----不听" + item.account);
                            RtcManager.instance().muteRemoteAudioStream(item.uid, true);
                        }else {
                            RtcManager.instance().muteRemoteAudioStream(item.uid, false);
                        }
                    }
                }
            }
        }
        // A list without a teacher unbinds the teacher frame.
        if (teacher_new == null && surface_teacher_video != null) {
            removeFromParent(surface_teacher_video);
            layout_video_teacher_status_iv.setImageResource(R.drawable.noteacher);
        }
        // Board transitions: from empty, act only when the new list has uids, for example [] to
        // [12, 34] calls allOnBoard. From non-empty, refresh the grid or, for example [12] to [],
        // call allOffBoard.
        if (onboard_uid_list_last == null || onboard_uid_list_last.length < 1) {
            if (teacher_new != null && teacher_new.onboard_uid_list != null && teacher_new.onboard_uid_list.length > 0) {
                allOnBoard(getOnBoardUser(users, teacher_new.onboard_uid_list));
                onboard_uid_list_last = teacher_new.onboard_uid_list;
            }
        } else {
            if (teacher_new != null && teacher_new.onboard_uid_list != null && teacher_new.onboard_uid_list.length > 0) {
                allOnBoard(getOnBoardUser(users, teacher_new.onboard_uid_list));
            } else {
                allOffBoard(users);
            }
            // The last list is only updated when a teacher is present in this update.
            if (teacher_new != null) {
                onboard_uid_list_last = teacher_new.onboard_uid_list;
            }
        }

    }

    /**
     * 孩子或者自己
     */
    private User getUser_2() {
        // Whichever user the lower video frame belongs to: the child for a parent, the student for
        // a student.
        return enterPurpose == 2 ? childUser : localUser;
    }

    private void dealLocalMirror() {//根据镜像设置翻转本地视频
        User user_2 = getUser_2();
        if (user_2 != null) {
            // A scaleX of -1 flips the video horizontally. Nothing changes until that user is
            // known.
            if (user_2.mirror == 1) {//开启镜像
                surface_student_video.setScaleX(-1);
            } else {//不开启镜像
                surface_student_video.setScaleX(1);
            }
        }
    }

    /**
     * Result order follows users, not arr. A uid repeated in arr adds that user once per repeat.
     */
    private List<User> getOnBoardUser(List<User> users, int arr[]) {
        List<User> result = new ArrayList<>();
        for (User user : users) {
            for (int i = 0; i < arr.length; i++) {
                if (user.uid == arr[i]) {
                    result.add(user);
                }
            }
        }
        return result;
    }

    /**
     * 判断用户是否在台上
     * @param uid
     * @return
     */
    private boolean isOnBoard(int uid) {
        // False when there is no teacher or the teacher has no on-board list.
        if (teacher != null && teacher.onboard_uid_list != null) {
            for (int j = 0; j < teacher.onboard_uid_list.length; j++) {
                if (teacher.onboard_uid_list[j] == uid) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 自己或者孩子
     */
    private int getChildId() {
        // For a student this is their own id, and for a parent the child's "no".
        return enterPurpose == 1 ? getMyUserId() : childId;
    }

    private boolean localOnBoard() {
        int my_childId = getChildId();
        // "On board" here means the grid adapter currently holds this user.
        for (User u : adapter.getData()) {
            if (u.uid == my_childId) {
                return true;
            }
        }
        return false;
    }

    private boolean teacherOnBoard() {
        // Reads teacher.uid, so it needs a teacher to be known.
        for (User u : adapter.getData()) {
            if (u.uid == teacher.uid) {
                return true;
            }
        }
        return false;
    }

    /**
     * The list last given to the adapter. allOnBoard compares against it to skip rebuilding when
     * nothing but gifts or audio changed.
     */
    private List<User> user_list_sorted_last = new ArrayList<>();

    private void allOffBoard(List<User> users) {
        // Resetting the snapshot makes the next allOnBoard always rebuild the grid.
        user_list_sorted_last = new ArrayList<>();
        adapter.setNewInstance(null);
        rcv_videos.setLayoutManager(null);
        MyLog.e("全体下台----刷新孩子的视频");
        freshLocalVideo();
        MyLog.e("全体下台----刷新老师的视频");
        flashTeacherVideo(teacher);
        // Remote video is paused for everyone except the teacher and the local student or child,
        // who are back in the fixed frames.
        for (User user : users) {
            if (user.uid != teacher.uid && user.uid != getChildId()) {
                RtcManager.instance().muteRemoteVideoStream(user.uid, true);
            }
        }
    }

    @Override
    public void onNetworkQualityChanged(int quality) {
        // Only a student reports the network state: the teacher gets a message whenever the
        // quality value changes, and every sample feeds the counter.
        if(enterPurpose == 1) {
            if (quality != quality_last) {
                sendLocalNet(quality);
            }
            quality_last = quality;
            netWorkCheck(quality);
        }
        // Values 1 and 2 show the best icon, 4 the middle icon, 5 and 6 the worst, and any other
        // value shows the normal label with the middle icon.
        switch (quality) {
            case 1:
                tv_quality_txt.setText(StringUtil.getTranslate(R.string.excellent));
                iv_net_status.setImageResource(R.drawable.status_3);
                break;
            case 2:
                tv_quality_txt.setText(StringUtil.getTranslate(R.string.better));
                iv_net_status.setImageResource(R.drawable.status_3);
                break;
            case 4:
                tv_quality_txt.setText(StringUtil.getTranslate(R.string.pool));
                iv_net_status.setImageResource(R.drawable.status_2);
                break;
            case 5:
                tv_quality_txt.setText(StringUtil.getTranslate(R.string.very_bad));
                iv_net_status.setImageResource(R.drawable.status_1);
                break;
            case 6:
                tv_quality_txt.setText(StringUtil.getTranslate(R.string.extremely_bad));
                iv_net_status.setImageResource(R.drawable.status_1);
                break;
            default:
                tv_quality_txt.setText(StringUtil.getTranslate(R.string.normal));
                iv_net_status.setImageResource(R.drawable.status_2);
                break;
        }
    }

    private void netWorkCheck(int quality) {
        // Samples of 0 and 8 are ignored. Values 1 to 3 count as normal (status 1), and anything
        // else as poor (status 0).
        if (quality == 8 || quality == 0) {//不处理
            return;
        }
        int status = 0;//0 网络很差
        if (quality > 0 && quality <= 3) {//正常网络情况
            status = 1;
        }
        // A change of bucket restarts the count. For example, 2,2,5 leaves status 0 with a count
        // of 1.
        if (netWorkCount.currentStatus != status) {//状态不一致，重新统计
            netWorkCount.currentStatus = status;
            netWorkCount.times = 0;
        }
        netWorkCount.times++;
        //同一状态达到5次，主动发送内存信息
        if (netWorkCount.times >= 5) {
            sendLocalMemory();
            netWorkCount.times = 0;//发送内存信息是重新监测
        }

    }

    public void sendLocalNet(int quality) {
        // Sends {"network": quality} to the teacher's uid as a peer message. Nothing is sent
        // before a teacher is known.
        if (teacher != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("network", quality);
                RtmManager.instance().sendMessageToPeer(String.valueOf(teacher.uid), jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
                CrashSDKUtil.recordException(e);
            }
        }
    }

    public void sendLocalMemory() {
        // Sends {"memory": ...} to the teacher as a peer message. A JSON error still sends
        // whatever object was built.
        if (teacher != null) {
            JSONObject object = new JSONObject();
            try {
                object.put("memory", AppUtil.getMemoryInfo(this));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RtmManager.instance().sendMessageToPeer(String.valueOf(teacher.uid), object.toString());
        }
    }

    private void allOnBoard(List<User> onboard_users) {
        List<User> users0 = new ArrayList<>();
        // Copies the list and moves the local user to the front. For example, [A, me, B] becomes
        // [me, A, B].
        users0.addAll(onboard_users);
        for (int i = 0; i < onboard_users.size(); i++) {
            if (onboard_users.get(i).uid == getMyUserId()) {
                users0.remove(i);
                users0.add(0, onboard_users.get(i));
            }
        }
        // An equal list per MyDiffCallBack only replaces the snapshot, without rebuilding the
        // grid.
        if (MyDiffCallBack.isSame(user_list_sorted_last, users0)) {//仅仅是礼物和音频变化了
            user_list_sorted_last = users0;
            MyLog.e("只变化了礼物或者音频---不刷新");
            return;
        }
        MyLog.e("全体上台人数=" + onboard_users.size());
        // Grid per count: 1 is a single cell; 2 is two columns; 3 has the first cell spanning both
        // rows; 4 is 2×2; 5 has two cells then three per row; 6 is three columns; 7 has three then
        // four per row; 8 is four columns. Other counts keep the previous manager.
        switch (onboard_users.size()) {
            case 1:
                gridLayoutManager = new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false);
                break;
            case 2:
                gridLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
                break;
            case 3:
                gridLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.HORIZONTAL, false);
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        if (position == 0)
                            return 2;
                        else {
                            return 1;
                        }
                    }
                });
                break;
            case 4:
                gridLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.HORIZONTAL, false);
                break;

            case 5:
                gridLayoutManager = new GridLayoutManager(this, 6, GridLayoutManager.VERTICAL, false);
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // With 6 spans, the first two cells take 3 each (two per row) and the rest
                        // take 2 each (three per row).
                        if (position < 2)
                            return 3;
                        else {
                            return 2;
                        }
                    }
                });
                break;
            case 6:
                gridLayoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
                break;
            case 7:
                gridLayoutManager = new GridLayoutManager(this, 12, GridLayoutManager.VERTICAL, false);
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // With 12 spans, the first three cells take 4 each and the rest take 3
                        // each, giving four per row.
                        if (position < 3)
                            return 4;
                        else {
                            return 3;
                        }
                    }
                });
                break;
            case 8:
                gridLayoutManager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
                break;
            default:
                break;
        }
        // Old child views are cleared before the new manager is set, so cells from the previous
        // layout are not reused.
        rcv_videos.removeAllViews();
        rcv_videos.setLayoutManager(gridLayoutManager);
        //避免数据混乱，新建一个对象
        adapter.setNewInstance(users0);
        user_list_sorted_last = users0;
        boolean teacherOnBoard = false;
        // The local user's frame is hidden behind an on-board icon, and the teacher's frame
        // likewise. Every other user on board has their audio unmuted.
        for (User user : onboard_users) {
            if (user.uid == getMyUserId()) {
                layout_video_student.setTag(null);
                layout_video_student.setVisibility(View.INVISIBLE);
                if (AppUtil.isPad(this)) {
                    student_status_iv.setImageResource(R.drawable.ic_local_onboard);
                } else {
                    student_status_iv.setImageResource(R.drawable.local_onboard);
                }
            } else if (user.uid == teacher.uid) {
                teacherOnBoard = true;
                layout_video_teacher.setTag(null);
                layout_video_teacher.setVisibility(View.INVISIBLE);
                layout_video_teacher_status_iv.setImageResource(R.drawable.teacher_onboard);
            } else {
                RtcManager.instance().muteRemoteAudioStream(user.uid, false);
            }
        }
        // This runs after the adapter has been updated, so teacherOnBoard inside flashTeacherVideo
        // sees the new grid.
        if (!teacherOnBoard) {
            //刷新老师的视频
            flashTeacherVideo(teacher);
        }
    }

    private void freshLocalVideo() {
        // The status icon is cleared first. The frame's tag then decides whether a rebind is
        // needed.
        student_status_iv.setImageResource(0);
        if (surface_student_video == null) {
            surface_student_video = new AgoraTextureView(this);
        }
        // A null tag means nothing is bound. Binding happens only when the user is known and has
        // video 1, and the tag is then set to their id so later calls skip the rebind.
        if (layout_video_student.getTag() == null) {
            removeFromParent(surface_student_video);
            int my_childId = getChildId();//打开教室判断，自己或者孩子
            if (getUser_2() != null && getUser_2().video == 1) {
                layout_video_student.addView(surface_student_video, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // A student renders the local camera, while a parent renders the child's remote
                // stream.
                if (enterPurpose == 1) {//学生直接显示自己的
                    RtcManager.instance().setLocalTextureView(surface_student_video);
                } else {//家长获取孩子的视频
                    RtcManager.instance().setTextureView(surface_student_video, my_childId);
                    RtcManager.instance().setRemoteVideoStreamType(my_childId, 0);
                }
                layout_video_student.setTag(my_childId);
                layout_video_student.setVisibility(View.VISIBLE);
            }
        }
        dealLocalMirror();
    }

    private void flashTeacherVideo(Teacher teacher_new) {
        // Video 0 unbinds the frame. A teacher in the grid is left alone, and otherwise the frame
        // rebinds only when its tag differs from this teacher's uid.
        if (teacher_new.video == 0) {//老师没有视频
            layout_video_teacher.setTag(null);
            removeFromParent(surface_teacher_video);
            layout_video_teacher_status_iv.setImageResource(R.drawable.nocamera);
        } else {
            if (teacherOnBoard()) {//老师已经上台就不动了
                return;
            }
            if (surface_teacher_video == null) {
                surface_teacher_video = new AgoraTextureView(this);
            }
            Object tag = layout_video_teacher.getTag();
            // The tag was stored as the uid in an Integer, so the unboxed value compares directly
            // with teacher_new.uid.
            if (tag == null || (int) tag != teacher_new.uid) {//老师换了
                MyLog.e("flashTeacherVideo老师视频刷新");
                removeFromParent(surface_teacher_video);
                layout_video_teacher.addView(surface_teacher_video, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                RtcManager.instance().setTextureView(surface_teacher_video, teacher_new.uid);// 显示远端视图
                RtcManager.instance().setRemoteVideoStreamType(teacher_new.uid, 0);
                layout_video_teacher.setTag(teacher_new.uid);
                layout_video_teacher.setVisibility(View.VISIBLE);
                layout_video_teacher_status_iv.setImageResource(0);
            }
        }
    }

    @Override
    public void onUsersGiftChanged(List<User> users) {
        // The new list is compared with currentUsers before being stored, so this order is what
        // detects a change.
        checkGiftData(users);
        this.currentUsers = users;
    }

    private List<User> currentUsers;

    private void checkGiftData(List<User> users) {
        MyLog.e("checkGiftData");
        List<User> childStars = new ArrayList<>();
        if (enterPurpose == 1) {//学生需要有上一次的数据才能比较
            // A student's first gift update only stores the list, because there is nothing to
            // compare it with yet.
            if (currentUsers == null || currentUsers.size() <= 0) return;
        }
        for (int i = 0; i < users.size(); i++) {
            if (users.get(i).uid == getChildId()) {
                boolean gift_increase = false;
                if (enterPurpose == 1) {//自己
                    // For a student, equalsGifts against the previous list gives the flag. For a
                    // parent, the count must exceed childGiftNum, which is then updated.
                    gift_increase = users.get(i).equalsGifts(currentUsers);
                } else {//家长
                    gift_increase = users.get(i).gift > childGiftNum;
                    childGiftNum = users.get(i).gift;
                }
                if (gift_increase) {
                    childStars.add(users.get(i));
                    MyLog.e(users.get(i).account + "自己----收到礼物---" + users.get(i).gift);
                }
            }
        }
        // Called even with an empty list, and showGift returns early in that case.
        showGift(childStars);
    }

    /**
     * Sound ids in load order: index 0 is the shining sound and index 1 the landing sound.
     */
    private List<Integer> soundsID = new ArrayList<>();

    private void initSoundPool() {
        //定义soundPool 的构建
        SoundPool.Builder builder = new SoundPool.Builder();
        //传入音频数量
        builder.setMaxStreams(2);
        //AudioAttributes是一个封装音频各种属性的方法
        AudioAttributes.Builder att = new AudioAttributes.Builder();
        //设置音频流的合适的属性
        att.setLegacyStreamType(AudioManager.STREAM_SYSTEM);
        //加载一个AudioAttributes
        builder.setAudioAttributes(att.build());
        mSoundPool = builder.build();

        // Loading is asynchronous. The ids are stored in order, and that order is what the indices
        // 0 and 1 depend on.
        soundsID.add(mSoundPool.load(this, R.raw.music_star_shinning, 1));
        soundsID.add(mSoundPool.load(this, R.raw.music_star_landing, 1));
    }


    /**
     * 展示星星动画
     */
    private void showGift(List<User> users) {
        // While an animation is playing, the star for the capped count is filled directly.
        // Otherwise only a list holding just the local student or child starts the full animation.
        if (users.size() <= 0) return;
        if (giftIsShowing) {//正在展示，直接改五角星
            if (users.get(0).gift > 5) {
                // The cap is written back into the user object itself.
                users.get(0).gift = 5;
            }
            star_5_views.get(users.get(0).gift - 1).setImageResource(star_5_drawable[users.get(0).gift - 1]);
        } else {//没在展示
            if (users.size() == 1 && users.get(0).uid == getChildId()) {
                if (users.get(0).gift > 5) {
                    users.get(0).gift = 5;
                }
                mSoundPool.play(soundsID.get(0), 1, 1, 0, 0, 1);
                showBIgStar(new AnimatorListener() {
                    @Override
                    public void onFinish() {
                        shadow.setVisibility(View.INVISIBLE);
                        int[] origin = new int[2];
                        int[] target = new int[2];
                        star_5_views.get(users.get(0).gift - 1).getLocationOnScreen(origin);

                        ic_star_temp.getLocationOnScreen(target);

                        // The offset is the target star's screen position minus the temporary
                        // star's. For example, origin (500,40) and target (300,200) move the star
                        // by (200,-160).
                        TranslateAnimation anim = new TranslateAnimation(0, origin[0] - target[0], 0, origin[1] - target[1]);
                        anim.setDuration(1000);
                        ic_star_temp.startAnimation(anim);

                        Message message = new Message();
                        message.what = ADD_STAR;
                        message.arg1 = users.get(0).gift;
                        // Both messages are delayed by 1000 ms to match the animation's duration,
                        // so the star fills and the landing sound plays as it arrives.
                        mHander.sendMessageDelayed(message, 1000);
                        mHander.sendEmptyMessageDelayed(PLAY_SOUND, 1000);
                        giftIsShowing = false;
                    }
                });
            }
        }
    }

    /**
     * 展示大的星星
     */
    private void showBIgStar(AnimatorListener listener) {
        // The flag is set before the animation starts, so gifts arriving during it take the
        // direct-fill path.
        giftIsShowing = true;
        shadow.setVisibility(View.VISIBLE);
        svgaUtils.startAnimator("reward_star", listener);
    }

    private Handler mHander;

    @Override
    public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] infos, int totalVolume) {
        try {
            for (IRtcEngineEventHandler.AudioVolumeInfo info : infos) {
                // Volume is turned into bars by integer division by 30. For example, 150 gives 5
                // and 20 gives 0.
                if (info.uid == 0) {//自己
                    volume.setNum(info.volume > 0 ? info.volume / 30 : 0);
                } else if (info.uid == teacher.uid) {//老师
                    volume_teacher.setNum(info.volume > 0 ? info.volume / 30 : 0);
                }
            }
        } catch (Exception e) {
            MyLog.e(e.getMessage());
            CrashSDKUtil.recordException(e);
        }
    }

    @Override
    public void onTeacherOffline(int uid) {
        MyLog.e("老师离线了");
        // Clearing the tag makes the next flashTeacherVideo rebind the frame.
        layout_video_teacher.setTag(null);
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        // In parent mode any user going offline clears the student frame's tag, so freshLocalVideo
        // rebinds it later.
        if (enterPurpose == 2) {
            layout_video_student.setTag(null);
            MyLog.e("Monitor----onUserOffline----uid=" + uid + "reson=" + reason);
        }
    }

    @Override
    public void onConnectionStateChanged(int state, int reason) {
        // Only this exact state and reason pair shows the logged-in-elsewhere dialog.
        if (5 == state && 8 == reason) {
            showAbortedDialog();
        }
    }

    public void showAbortedDialog() {
        Mdialog mdialog = new Mdialog(this);
        mdialog.setTv(StringUtil.getTranslate(R.string.account_login_by_other));
        mdialog.hideCancle();
        mdialog.setOnExitListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mdialog.isShowing()) {
                    mdialog.dismiss();
                    finish();
                }
            }
        });
        // Media is released and the dialog is shown without checking whether the screen is
        // finishing.
        stopMedia();
        mdialog.show();
    }

    @Override
    public void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {

    }

    private void stopMedia() {
        // The context is released first. A parent also releases the whiteboard, and then both
        // frames are unbound and set to the no-camera icon.
        classContext.release();
        if (enterPurpose == 2) {
            whiteboardFragment.releaseBoard();
        }
        layout_video_teacher.setTag(null);
        removeFromParent(surface_teacher_video);
        layout_video_teacher_status_iv.setImageResource(R.drawable.nocamera);

        layout_video_student.setTag(null);
        removeFromParent(surface_student_video);
        student_status_iv.setImageResource(R.drawable.nocamera);

    }

    @Override
    public void onGrantWhiteboard(boolean grant) {
        MyLog.e("onGrantWhiteboard");
    }


    /**
     * Leave opens the exit dialog. Restart asks for confirmation, then posts EB_RESTAR_CLASSROOM
     * and finishes. Both clicks are logged.
     */
    @OnClick({R.id.btn_leave, R.id.ic_restar})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_leave:
                showSettingDialog();
                break;
            case R.id.ic_restar:
                Mdialog mdialog = new Mdialog(this);
                mdialog.setTv(StringUtil.getTranslate(R.string.confirm_restart));
                mdialog.setOnExitListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickUtils.isFastClick(v)) return;
                        mdialog.dismiss();
                        EventBus.getDefault().post(new MessageEvent(ConfigConstant.EB_RESTAR_CLASSROOM));
                        finish();
                    }
                });
                mdialog.show();
                break;
        }
        AliyunLogHelper.getInstance().uploadClickViewLog(view.getId(), getLocalClassName());
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same confirmation as the leave button instead of closing the
        // screen directly.
        showSettingDialog();
    }

    public void showSettingDialog() {
        CustomDialog customDialog = new CustomDialog(this, StringUtil.getTranslate(R.string.warning));
        customDialog.setContent(LocaleUtil.getTranslate(R.string.exit_room_tip));
        // The "sure" button is labelled cancel and only dismisses the dialog. The "cancel" button
        // is labelled leave and exits.
        customDialog.setSureText(LocaleUtil.getTranslate(R.string.cancel));
        customDialog.setCancelText(LocaleUtil.getTranslate(R.string.leave));
        customDialog.setOnSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog.dismiss();
            }
        });
        customDialog.setOnCancleListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog.dismiss();
                //学生退出时，如果上课时间已过60%以上，先评价后退出
                if (enterPurpose == 1 && roomInfo.needEvaluation == 1 && checkClassTime()) {
                    MessageEvent messageEvent = new MessageEvent(ConfigConstant.EB_NEED_EVALUATION);
                    messageEvent.setIntMessage(roomInfo.studentScheduleId);
                    EventBus.getDefault().post(messageEvent);
                }
                finish();//各自退出
            }
        });
        customDialog.show();
    }

    /**
     * 判断下课时间是否到了60%以上
     *
     * @return true下课时间到了60%以上
     */
    private boolean checkClassTime() {
        // Returns false with no room info, before the start time, or when parsing fails.
        if (CommonUtil.isNull(roomInfo)) return false;
        // Every time is parsed as "HH:mm" on the same base day, so the differences are pure time
        // of day in milliseconds.
        DateFormat df = new SimpleDateFormat("HH:mm");
        try {
            Date starTime = df.parse(roomInfo.schoolTime);//开始时间
            Date endTime = df.parse(roomInfo.breakTime);//下课时间
            Date nowTime = df.parse(DateUtils.getHourTime());//当前时间
            long longStart = starTime.getTime();
            long longEnd = endTime.getTime();
            long longNow = nowTime.getTime();
            if (longNow < longStart) {
                return false;
            }
            long classTime = longEnd - longStart;
            long nowClassTime = longNow - longStart;
            // For example, 10:00 to 11:00 with the time now 10:40: the class is 60 min, 40 min
            // have passed, and 40 > 36 gives true.
            return nowClassTime > classTime * 6 / 10;
        } catch (ParseException e) {
            e.printStackTrace();
            ArrayMap<String, Object> params = new ArrayMap<>();
            params.put("schoolTime", roomInfo.schoolTime);
            params.put("breakTime", roomInfo.breakTime);
            CrashSDKUtil.recordException(e, null, params);
        }
        return false;
    }


    @Override
    protected void onDestroy() {
        // Pending star, sound and child-check messages are dropped before the base teardown, so
        // none of them runs on a destroyed screen. The sound pool is released after that.
        if (mHander != null) {
            mHander.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
        if (mSoundPool != null) {
            mSoundPool.release();
        }
    }

    @Override
    protected void doRelease() {
        // The exit event is posted before the base release runs.
        EventBus.getDefault().post(new MessageEvent(ConfigConstant.EB_EXIT_CLASSROOM));
        super.doRelease();
    }

    @Override
    protected int getClassType() {
        return 1;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }
}
