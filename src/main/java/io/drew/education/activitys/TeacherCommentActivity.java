/*
 * Shows a teacher's comment on one course lecture, identified by the courseLectureId intent extra,
 * and lets the user share it as an image. initData rejects a missing or non-positive ID and
 * otherwise requests the comment. The response callback stores the comment in teacherComment and
 * fills in the course title, the image, the optional voice comment, the formatted text and three
 * teaching-goal values. The share button and the voice row do nothing until that response has
 * arrived. A scroll listener switches the top bar between transparent and white as the course
 * title leaves the screen, and onDestroy stops any voice playback.
 */
package io.drew.education.activitys;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import io.drew.base.ToastManager;
import io.drew.base.utils.LocaleUtil;
import io.drew.education.R;
import io.drew.education.base.BaseActivity;
import io.drew.education.base.BaseCallback;
import io.drew.education.service.AppService;
import io.drew.education.service.bean.response.TeacherComment;
import io.drew.education.util.AppUtil;
import io.drew.education.util.AudioPlayer;
import io.drew.education.util.ClickUtils;
import io.drew.education.util.GlideUtils;
import io.drew.education.util.HtmlTagHandler;
import io.drew.education.util.LayoutHelper;
import io.drew.education.util.RetrofitUtil;
import io.drew.education.util.ShotUtils;
import io.drew.education.util.StringUtil;
import io.drew.education.util.TimeUtil;
import io.drew.education.util.ViewUtil;
import io.drew.education.util.WxShareUtil;
import io.drew.education.view.ListenedScrollView;
import io.drew.education.view.ShareView;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 老师评语界面
 */
@Deprecated
public class TeacherCommentActivity extends BaseActivity {

    @BindView(R.id.relay_actionbar)
    protected RelativeLayout relay_actionbar;

    @BindView(R.id.title)
    protected TextView title;

    @BindView(R.id.iv_back)
    protected ImageView iv_back;

    @BindView(R.id.btn_img_create)
    protected Button btn_img_create;

    /**
     * Its scroll events drive how the top bar looks, as set up in initView.
     */
    @BindView(R.id.scrollView)
    protected ListenedScrollView scrollView;

    /**
     * Also serves as the anchor: its position on screen decides the top bar's style.
     */
    @BindView(R.id.tv_title)
    protected TextView tv_title;            //课程名

    @BindView(R.id.iv_product)
    protected ImageView iv_product;         //课程图片

    @BindView(R.id.relay_audio_comment)
    protected RelativeLayout relay_audio_comment;         //语音评语

    @BindView(R.id.gif_comment)
    protected GifImageView gif_comment;

    @BindView(R.id.tv_time_comment)
    protected TextView tv_time_comment;    //语音评语时长

    @BindView(R.id.tv_comment)
    protected TextView tv_comment;       //文字评语

    @BindView(R.id.teachingGoal1)
    protected TextView teachingGoal1;

    @BindView(R.id.teachingGoal2)
    protected TextView teachingGoal2;

    @BindView(R.id.teachingGoal3)
    protected TextView teachingGoal3;

    @BindView(R.id.tv_title_comment)
    protected TextView tv_title_comment;    //评语标题

    @BindView(R.id.relay_content)
    protected RelativeLayout relay_content;    //要截图分享的内容项

    /**
     * Taken from gif_comment in initView and stopped there, so the animation stays still until
     * something restarts it.
     */
    private GifDrawable gif_comment_drawable;

    private AppService appService;

    private int courseLectureId;

    /**
     * Stays null until the comment request succeeds with data. The click handlers and
     * createImgDialog read it.
     */
    private TeacherComment teacherComment;

    private MediaPlayer mediaPlayer;

    @Override
    protected int getLayoutResId() {
        return LayoutHelper.getLayoutId_activity_teacher_comment();
    }

    @Override
    protected void initData() {
        // A missing extra yields 0, which the check below treats like any other non-positive ID.
        courseLectureId = getIntent().getIntExtra("courseLectureId", 0);
        if (courseLectureId <= 0) {
            ToastManager.showDiyShort(StringUtil.getTranslate(R.string.abnormal_data_error));
            // finish is followed by return, so no request is made for an invalid ID.
            finish();
            return;
        }

        getTeacherComment();
    }

    @Override
    protected void initView() {
        // Starts with the transparent look that matches the top of the page; the scroll listener
        // switches to the opaque look later.
        hideActionBar();
        setStatusBarFullTransparent();

        iv_back.setImageResource(R.drawable.ic_back_white);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick(v))
                    return;
                finish();
            }
        });

        title.setText(StringUtil.getTranslate(R.string.teacher_comment));
        title.setVisibility(View.INVISIBLE);

        // The cast assumes the layout puts a GIF drawable in this view. Stopping it keeps the
        // voice indicator still until playback.
        gif_comment_drawable = (GifDrawable)gif_comment.getDrawable();
        gif_comment_drawable.stop();

        btn_img_create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps before the comment has loaded, because createImgDialog reads
                // teacherComment without a null check.
                if (ClickUtils.isFastClick(v) || teacherComment == null)
                    return;
                createImgDialog();
            }
        });

        relay_audio_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick(v) || teacherComment == null)
                    return;

                // teacherComment is set only when the getTeacherComment response arrives, so this tap
                // depends on that response having been handled.
                AudioPlayer.getInstance().playAudio(gif_comment, teacherComment.getReviewVoice());
            }
        });

        scrollView.setOnScrollListener(new ListenedScrollView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(ListenedScrollView scrollView, int scrollState) {
            }

            @Override
            public void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                int[] location = new int[2];

                // getLocationOnScreen fills the array with x and then y; only y is used.
                tv_title.getLocationOnScreen(location);

                // A negative y means the course title has scrolled above the top of the screen.
                // For example, y = -40 gives the white bar, the dark back arrow, the visible title
                // and the custom status bar, while y = 0 or more brings back the transparent look.
                // This runs on every scroll change, so the views are reset each time even when the
                // state stays the same.
                if (location[1] < 0) {
                    relay_actionbar.setBackgroundColor(getResources().getColor(android.R.color.white));
                    iv_back.setImageResource(R.drawable.ic_back);
                    title.setVisibility(View.VISIBLE);

                    customStatusBar();
                } else {
                    relay_actionbar.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                    iv_back.setImageResource(R.drawable.ic_back_white);
                    title.setVisibility(View.INVISIBLE);

                    setStatusBarFullTransparent();
                }
            }

            @Override
            public void onBottomArrived() {
            }
        });
    }

    private void getTeacherComment() {
        // BaseCallback takes a success handler and a failure handler. The failure handler is
        // empty, so a failed request leaves the page unfilled, teacherComment null and both
        // buttons inert.
        RetrofitUtil.getAppService().getTeacherComment(courseLectureId).enqueue(new BaseCallback<>(data -> {
            // A null body is ignored just like a failure.
            if (data == null)
                return;

            teacherComment = data;

            tv_title.setText(data.getLectureName());

            GlideUtils.loadImg(TeacherCommentActivity.this, data.getProductImage(), iv_product);

            // An empty voice URL means there is no spoken comment yet. The audio row is hidden
            // but, being INVISIBLE, still takes its space, and the heading changes to the
            // not-yet-commented text.
            if (TextUtils.isEmpty(data.getReviewVoice())) {
                relay_audio_comment.setVisibility(View.INVISIBLE);

                tv_title_comment.setText(StringUtil.getTranslate(R.string.teacher_commenting));     //老师还未评语
            } else {
                relay_audio_comment.setVisibility(View.VISIBLE);

                // The duration comes in seconds and is multiplied by 1000 before formatting; for
                // example, 45 becomes 45000.
                tv_time_comment.setText(TimeUtil.getVideoTime(data.getReviewVoiceSeconds() * 1000));
            }

            // The tag name given to HtmlTagHandler must match the myfont tags that formatComment
            // produces. fromHtml can return null, and then the comment text keeps whatever the
            // layout set.
            Spanned spanned = ViewUtil.fromHtml(formatComment(data), null, new HtmlTagHandler("myfont"));      //学生评语
            if (spanned != null) {
                tv_comment.setText(spanned);
            }

            // String concatenation hands each goal value to setText as text.
            teachingGoal1.setText("" + data.getTeachingGoal1());
            teachingGoal2.setText("" + data.getTeachingGoal2());
            teachingGoal3.setText("" + data.getTeachingGoal3());
        }, t -> {
        }));
    }

    /**
     * Wraps each of the four values in a myfont tag with a colour, a pixel size and bold, then
     * puts them into the lesson_record1 template in order. The student name is dark grey; the
     * study days, study minutes and product count are orange.
     */
    private String formatComment(TeacherComment comment) {
        return LocaleUtil.getTranslate(R.string.lesson_record1,
                "<myfont color='#333333' size='50px'><strong>" + comment.getStudentName() + "</strong></myfont>",
                "<myfont color='#FF8600' size='50px'><strong>" + comment.getStudyDay() + "</strong></myfont>",
                "<myfont color='#FF8600' size='50px'><strong>" + comment.getStudyMin() + "</strong></myfont>",
                "<myfont color='#FF8600' size='50px'><strong>" + comment.getProductNum() + "</strong></myfont>");
    }

    /**
     * Builds a second copy of the comment card inside a bottom dialog. The locals below shadow the
     * activity's fields of the same names, so within this method they refer to the dialog's views.
     * Requires teacherComment to be set by getTeacherComment first.
     */
    public void createImgDialog(){
        // The dialog inflates its own layout, so it reuses none of the activity's bound views; the
        // locals below are that layout's copies.
        final Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(LayoutHelper.getLayoutId_dialog_create_img_comment(), null);

        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);            //课程名

        ImageView iv_product = (ImageView)view.findViewById(R.id.iv_product);         //课程图片

        RelativeLayout relay_audio_comment = (RelativeLayout)view.findViewById(R.id.relay_audio_comment);       //语音评语
        TextView tv_time_comment = (TextView)view.findViewById(R.id.tv_time_comment);    //语音评语时长

        TextView tv_comment = (TextView)view.findViewById(R.id.tv_comment);       //文字评语

        GifImageView gif_comment = (GifImageView)view.findViewById(R.id.gif_comment);
        GifDrawable gif_comment_drawable = (GifDrawable)gif_comment.getDrawable();
        // Stopped as in initView, although this dialog's audio row is hidden a few lines below in
        // any case.
        gif_comment_drawable.stop();

        TextView teachingGoal1 = (TextView) view.findViewById(R.id.teachingGoal1);
        TextView teachingGoal2 = (TextView) view.findViewById(R.id.teachingGoal2);
        TextView teachingGoal3 = (TextView) view.findViewById(R.id.teachingGoal3);

        tv_title.setText(teacherComment.getLectureName());

        GlideUtils.loadImg(TeacherCommentActivity.this, teacherComment.getProductImage(), iv_product);

        // Hidden whether or not a voice comment exists, so the dialog copy never shows the audio
        // row.
        relay_audio_comment.setVisibility(View.INVISIBLE);

        Spanned spanned = ViewUtil.fromHtml(formatComment(teacherComment), null, new HtmlTagHandler("myfont"));      //学生评语
        if (spanned != null) {
            tv_comment.setText(spanned);
        }

        teachingGoal1.setText("" + teacherComment.getTeachingGoal1());
        teachingGoal2.setText("" + teacherComment.getTeachingGoal2());
        teachingGoal3.setText("" + teacherComment.getTeachingGoal3());

        ShareView ll_share = (ShareView)view.findViewById(R.id.ll_share);

        // Shares a screenshot of the activity's content area
        ll_share.setShareContentCallback(new ShareView.IShareContentCallback() {
            @Override
            public ShareView.MyShareContent getShareContent() {
                // The type 2 passed here goes to ShareView together with the activity's
                // relay_content field, not the dialog's local view of the same name.
                return new ShareView.MyShareContent(2, TeacherCommentActivity.this.relay_content);
            }
        });

        ImageView iv_cancle = (ImageView)view.findViewById(R.id.iv_cancle);
        RelativeLayout relay_content = (RelativeLayout)view.findViewById(R.id.relay_content);

        iv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtils.isFastClick(view))
                    return;
                // Only dismisses the dialog; the activity page stays as it was.
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        android.view.Window window = dialog.getWindow();
        // The layout first fills the window. The width is then set again to the measured screen
        // width through the attributes, and y = 0 keeps the bottom-aligned window flush with the
        // screen edge.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.BOTTOM);
        android.view.WindowManager.LayoutParams wl = window.getAttributes();

        wl.y = 0;
        wl.width = AppUtil.getScreenWidth(this);// 设置dialog的宽度为当前手机屏幕的宽度
        window.setAttributes(wl);

        dialog.show();
    }

    /**
     * Captures the given view as a bitmap and acts on the type once the shot completes. Types 1
     * and 2 pass the bitmap to WxShareUtil with that same type, type 3 saves it to the gallery and
     * shows a toast with the outcome, and any other type does nothing.
     */
    private void share(View view, final int type){
        ShotUtils.viewShot(view, new ShotUtils.ShotCallback() {
            @Override
            public void onShotComplete(String imgPath, Bitmap bitmap) {
                switch (type) {
                    case 1:
                        WxShareUtil.getInstance().shareImage(TeacherCommentActivity.this, bitmap, 1);
                        break;
                    case 2:
                        WxShareUtil.getInstance().shareImage(TeacherCommentActivity.this, bitmap, 2);
                        break;
                    case 3:
                        if (ShotUtils.saveImageToGallery(TeacherCommentActivity.this, bitmap))
                            ToastManager.showDiyShort(StringUtil.getTranslate(R.string.succ_save_to_album));
                        else
                            ToastManager.showDiyShort(StringUtil.getTranslate(R.string.save_fail));
                        break;
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // AudioPlayer is a shared instance, so voice playback started from this page is stopped
        // here instead of outliving the activity.
        AudioPlayer.getInstance().stopPlayAudio();
    }
}
