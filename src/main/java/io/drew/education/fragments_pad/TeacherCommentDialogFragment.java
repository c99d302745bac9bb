/*
 * Shows a teacher's review of one lecture in a dialog, and can open a second dialog at the bottom
 * right that repeats the review so it can be shared as an image. initData reads the lecture id
 * from the arguments and starts an asynchronous request. Its success callback stores the response
 * in teacherComment and fills the views bound from the layout. The image-dialog and audio click
 * handlers do nothing until teacherComment is set. Audio goes through the shared AudioPlayer
 * singleton, which onDestroyView stops.
 */
package io.drew.education.fragments_pad;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import io.drew.education.R;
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
import io.drew.education.util.StringUtil;
import io.drew.education.util.TimeUtil;
import io.drew.education.util.ViewUtil;
import io.drew.education.view.ShareView;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

@Deprecated
public class TeacherCommentDialogFragment extends BaseDialogFragment {
    @BindView(R.id.iv_back)
    protected ImageView iv_back;
    @BindView(R.id.title)
    protected TextView title;
    @BindView(R.id.tv_title)
    protected TextView tv_title;
    @BindView(R.id.iv_product)
    protected ImageView iv_product;
    @BindView(R.id.relay_audio_comment)
    protected RelativeLayout relay_audio_comment;
    @BindView(R.id.gif_comment)
    protected GifImageView gif_comment;
    @BindView(R.id.tv_time_comment)
    protected TextView tv_time_comment;
    @BindView(R.id.tv_comment)
    protected TextView tv_comment;
    @BindView(R.id.teachingGoal1)
    protected TextView teachingGoal1;
    @BindView(R.id.teachingGoal2)
    protected TextView teachingGoal2;
    @BindView(R.id.teachingGoal3)
    protected TextView teachingGoal3;
    @BindView(R.id.btn_img_create)
    protected Button btn_img_create;
    @BindView(R.id.relay_content)
    protected RelativeLayout relay_content;
    @BindView(R.id.relay_actionbar)
    protected RelativeLayout relay_actionbar;
    @BindView(R.id.tv_title_comment)
    protected TextView tv_title_comment;
    /**
     * Taken from gif_comment in initView and stopped there, so the animation stays still until
     * something restarts it.
     */
    private GifDrawable gif_comment_drawable;
    private MediaPlayer mediaPlayer;
    private AppService appService;
    private int courseLectureId;
    /**
     * Null until a non-null response arrives; the image-dialog and audio handlers check it before
     * reading any of its getters.
     */
    private TeacherComment teacherComment;

    public TeacherCommentDialogFragment(){
    }

    /**
     * courseLectureId is kept in the arguments, so a copy the system rebuilds shows the same
     * comment.
     */
    public TeacherCommentDialogFragment(int courseLectureId){
        Bundle args = new Bundle();
        args.putInt("courseLectureId", courseLectureId);
        setArguments(args);
    }

    @Override
    protected int getLayoutResId() {
        return LayoutHelper.getLayoutId_activity_teacher_comment();
    }

    @Override
    protected int getScreenType() {
        return 2;
    }

    @Override
    protected void initData() {
        // Requires a bundle set through the int constructor; the no-argument constructor sets no
        // arguments.
        courseLectureId = getArguments().getInt("courseLectureId");
        // The request is asynchronous, so the bound views keep their layout content until the
        // callback runs.
        getTeacherComment();
    }

    @Override
    protected void initView() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click that ClickUtils counts as too soon after the last one on this view is
                // ignored, so one tap dismisses once.
                if(ClickUtils.isFastClick(v)){
                    return;
                }
                dismiss();
            }
        });
        title.setText(StringUtil.getTranslate(R.string.teacher_comment));
        // The cast assumes the layout gives gif_comment a GifDrawable; any other drawable throws
        // ClassCastException here.
        gif_comment_drawable = (GifDrawable)gif_comment.getDrawable();
        gif_comment_drawable.stop();

        btn_img_create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the response arrives there is nothing to render in the image dialog, so
                // the click is dropped.
                if (teacherComment == null)
                    return;
                createImgDialog();
            }
        });
        relay_audio_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This reads teacherComment, which getTeacherComment sets only after a non-null
                // response.
                if (teacherComment == null)
                    return;
                AudioPlayer.getInstance().playAudio(gif_comment,teacherComment.getReviewVoice());
            }
        });
    }

    private void getTeacherComment() {
        // The callback gets two lambdas: the first receives the parsed response, and the second,
        // taking e, is empty. On that path the dialog stays as laid out, and both click handlers
        // stay inert.
        RetrofitUtil.getAppService()
                .getTeacherComment(courseLectureId)
                .enqueue(new BaseCallback<>(teacherComment -> {
                    if(teacherComment!=null){
                        // The lambda parameter shadows the field, so the qualified this is needed;
                        // an unqualified assignment would leave the field null and the click
                        // handlers inert.
                        TeacherCommentDialogFragment.this.teacherComment = teacherComment;
                        // bind data
                        tv_title.setText(teacherComment.getLectureName());
                        GlideUtils.loadImg(mContext, teacherComment.getProductImage(), iv_product);
                        if(TextUtils.isEmpty(teacherComment.getReviewVoice())){
                            // INVISIBLE rather than GONE keeps the audio row's space in the
                            // layout, and the section title switches to the teacher_commenting
                            // string.
                            relay_audio_comment.setVisibility(View.INVISIBLE);
                            tv_title_comment.setText(StringUtil.getTranslate(R.string.teacher_commenting));
                        }else{
                            relay_audio_comment.setVisibility(View.VISIBLE);
                            // The seconds are scaled to milliseconds for getVideoTime, e.g. 45
                            // becomes 45000.
                            tv_time_comment.setText(TimeUtil.getVideoTime(teacherComment.getReviewVoiceSeconds()*1000));
                        }
                        // formatComment emits custom myfont tags, which this HtmlTagHandler is
                        // told to handle by name; the standard tags in the markup, such as strong,
                        // need no handler.
                        Spanned span = ViewUtil.fromHtml(formatComment(teacherComment), null, new HtmlTagHandler("myfont"));
                        // A null span leaves tv_comment showing whatever text it already had.
                        if(span!=null){
                            tv_comment.setText(span);
                        }
                        // Concatenating with "" hands setText a string. If a getter returns an
                        // int, passing it directly would select setText(int), which reads it as a
                        // string resource id.
                        teachingGoal1.setText(""+teacherComment.getTeachingGoal1());
                        teachingGoal2.setText(""+teacherComment.getTeachingGoal2());
                        teachingGoal3.setText(""+teacherComment.getTeachingGoal3());
                    }
                }, e -> {}));
    }

    /**
     * Joins four segments, each wrapping one value in myfont and strong followed by fixed text.
     * The name uses color #333333 and the three counts use #FF8600, all at 45px. For example,
     * studyDay 12 yields <myfont color='#FF8600' size='45px'><strong>12</strong></myfont> and then
     * the fixed text.
     */
    private String formatComment(TeacherComment teacherComment){
        String studentName = "这是"+"<myfont color='#333333' size='45px'>"+"<strong>"+teacherComment.getStudentName()+"</strong>"+"</myfont>"+"小朋友坚持学习的第";
        String days = "<myfont color='#FF8600' size='45px'>"+"<strong>"+teacherComment.getStudyDay()+"</strong>"+"</myfont>"+"天，共学习了";
        String minutes = "<myfont color='#FF8600' size='45px'>"+"<strong>"+teacherComment.getStudyMin()+"</strong>"+"</myfont>"+"分钟，已经有";
        String worksNum = "<myfont color='#FF8600' size='45px'>"+"<strong>"+teacherComment.getProductNum()+"</strong>"+"</myfont>"+"幅完整的作品啦!";
        return studentName+days+minutes+worksNum;
    }

    /**
     * Builds a second dialog from its own inflated layout. The locals below shadow the fragment's
     * fields and refer only to this dialog's views. It expects teacherComment to be already set by
     * getTeacherComment.
     */
    public void createImgDialog() {
        // final so the cancel listener can dismiss it; the dialog is shown directly on mContext
        // rather than through a fragment.
        final Dialog dialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // With a null root, the layout's own root layout params are not applied; the window width
        // set below sizes it instead.
        View content = inflater.inflate(LayoutHelper.getLayoutId_dialog_create_img_comment(), null);
        TextView tv_title = (TextView) content.findViewById(R.id.tv_title);
        ImageView iv_product = (ImageView) content.findViewById(R.id.iv_product);
        RelativeLayout relay_audio_comment = (RelativeLayout) content.findViewById(R.id.relay_audio_comment);
        TextView tv_time_comment = (TextView) content.findViewById(R.id.tv_time_comment);
        TextView tv_comment = (TextView) content.findViewById(R.id.tv_comment);
        GifImageView gif_comment = (GifImageView) content.findViewById(R.id.gif_comment);
        // The same GifDrawable cast and stop as in initView, applied to this dialog's own GIF
        // view.
        GifDrawable gif_comment_drawable = (GifDrawable)gif_comment.getDrawable();
        gif_comment_drawable.stop();

        TextView teachingGoal1 = (TextView) content.findViewById(R.id.teachingGoal1);
        TextView teachingGoal2 = (TextView) content.findViewById(R.id.teachingGoal2);
        TextView teachingGoal3 = (TextView) content.findViewById(R.id.teachingGoal3);
        tv_title.setText(teacherComment.getLectureName());
        GlideUtils.loadImg(mContext, teacherComment.getProductImage(), iv_product);
        // Unlike getTeacherComment, this path has no tv_title_comment to update.
        if(TextUtils.isEmpty(teacherComment.getReviewVoice())){
            relay_audio_comment.setVisibility(View.INVISIBLE);
        }else{
            relay_audio_comment.setVisibility(View.VISIBLE);
            tv_time_comment.setText(TimeUtil.getVideoTime(teacherComment.getReviewVoiceSeconds()*1000));
        }
        Spanned span = ViewUtil.fromHtml(formatComment(teacherComment), null, new HtmlTagHandler("myfont"));
        if(span!=null){
            tv_comment.setText(span);
        }
        // The same string conversion as in the main view, so numeric goals are not read as
        // resource ids.
        teachingGoal1.setText(""+teacherComment.getTeachingGoal1());
        teachingGoal2.setText(""+teacherComment.getTeachingGoal2());
        teachingGoal3.setText(""+teacherComment.getTeachingGoal3());

        RelativeLayout relay_content = (RelativeLayout) content.findViewById(R.id.relay_content);
        ShareView ll_share = (ShareView) content.findViewById(R.id.ll_share);
        // The share view asks for content only when sharing starts, and it is given this dialog's
        // relay_content together with the value 2.
        ll_share.setShareContentCallback(new ShareView.IShareContentCallback() {
            @Override
            public ShareView.MyShareContent getShareContent() {
                return new ShareView.MyShareContent(2, relay_content);
            }
        });

        ImageView ivCancle = (ImageView) content.findViewById(R.id.iv_cancle);
        // Only this view dismisses the dialog from inside its layout.
        ivCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(content);
        Window dialogWindow = dialog.getWindow();
        // Gravity is set on the window after setContentView, so the dialog's window already exists
        // here.
        dialogWindow.setGravity(Gravity.BOTTOM|Gravity.RIGHT);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // A y of 0 with BOTTOM gravity puts the dialog flush against the bottom edge.
        lp.y = 0;
        // Half of the screen width left after taking off 94pt. For example, a 2048px screen where
        // 94pt converts to 188px gives (2048 - 188) / 2 = 930px; integer division drops an odd
        // pixel.
        lp.width = (AppUtil.getScreenWidth( getActivity())- ViewUtil.pt2px(94.0F))/2;
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The player is a shared singleton, so playback started from this view would go on after
        // the view is destroyed unless stopped here.
        AudioPlayer.getInstance().stopPlayAudio();
    }

}
