/*
 * Shows the recorded-course work form in a full pane rather than a dialog by hosting
 * UploadMyRecordWorkDialogFragment.RecordWorkForm on this fragment's view. initView binds the
 * click ids, builds the form with the optional record, and then loads it. Clicks other than back
 * go to the form. EventBus events with code EB_WORK_DRESSED hand their message to
 * form.onPictureDressed. The back button and the form's close callback both pop the parent back
 * stack. The form is released in onDestroyView.
 */
package io.drew.education.fragments_pad;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import io.drew.base.event.MessageEvent;
import io.drew.education.ConfigConstant;
import io.drew.education.R;
import io.drew.education.base.BaseFragment;
import io.drew.education.service.bean.response.MyRecordWorks;
import io.drew.education.util.AliyunLogHelper;
import io.drew.education.util.ClickUtils;
import io.drew.education.util.StringUtil;

/**
 * Pad page in the Mine right pane for uploading a recorded-course work ("uploadMyRecordWork") or
 * editing one ("editMyRecordWork", with the work record). Same form as
 * UploadMyRecordWorkDialogFragment; it pops itself off the pane's back stack when done.
 */
public class UploadMyRecordWorkFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Null when uploading a new work; it is set only through the one-argument constructor.
     */
    private MyRecordWorks.RecordsBean recordsBean;
    /**
     * Built in initView, so it is null until the view exists; the event and click handlers check
     * for that.
     */
    private UploadMyRecordWorkDialogFragment.RecordWorkForm form;

    /**
     * Android recreates fragments through this no-argument constructor, and in that case
     * recordsBean stays null.
     */
    public UploadMyRecordWorkFragment() {
    }

    public UploadMyRecordWorkFragment(MyRecordWorks.RecordsBean recordsBean) {
        this.recordsBean = recordsBean;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_upload_my_record_work;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        TextView title = view.findViewById(R.id.title);
        title.setText(StringUtil.getTranslate(R.string.upload_work));
        // Every id here must exist in fragment_upload_my_record_work, or findViewById returns null
        // and setOnClickListener throws.
        int[] clickIds = {R.id.relay_back, R.id.tv_reload, R.id.line_add_work, R.id.btn_submit, R.id.iv_audio,
                R.id.line_choose, R.id.relay_audio_des, R.id.iv_delect};
        for (int id : clickIds) {
            view.findViewById(id).setOnClickListener(this);
        }
        // The third argument is null. Any dialog the form opens goes through
        // getChildFragmentManager, which ties it to this fragment's lifecycle.
        form = new UploadMyRecordWorkDialogFragment.RecordWorkForm(getActivity(), view, null, recordsBean,
                new UploadMyRecordWorkDialogFragment.RecordWorkForm.IHost() {
                    @Override
                    public FragmentManager getDressFragmentManager() {
                        return getChildFragmentManager();
                    }

                    @Override
                    public void close() {
                        goBack();
                    }
                });
        form.load();
    }

    private void goBack() {
        // isAdded keeps a detached fragment from calling getParentFragmentManager, which would
        // throw IllegalStateException.
        if (isAdded()) {
            getParentFragmentManager().popBackStack();
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(MessageEvent event) {
        if (event.getCode() == ConfigConstant.EB_WORK_DRESSED && form != null) {
            form.onPictureDressed(event.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        // A fast repeat click returns before both the handling and the click log.
        if (ClickUtils.isFastClick(v)) {
            return;
        }
        if (v.getId() == R.id.relay_back) {
            goBack();
        } else if (form != null) {
            form.onClick(v);
        }
        // Every click that passes the fast-click check is logged, back included.
        AliyunLogHelper.getInstance().uploadClickViewLog(v.getId(), getLocalClassName());
    }

    @Override
    public void onDestroyView() {
        // After release the field still holds the form; the next initView replaces it with a new
        // one.
        if (form != null) {
            form.release();
        }
        super.onDestroyView();
    }
}
