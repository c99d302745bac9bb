package io.drew.education.fragments_pad;

import io.drew.base.event.MessageEvent;
import io.drew.education.ConfigConstant;
import io.drew.education.service.bean.response.MyWorks;

import org.greenrobot.eventbus.EventBus;

/**
 * Pad page in the Mine right pane for uploading the picture of a class work ("uploadMyWork") or
 * replacing it ("editMyWork", with the work record): UploadMyWorkFragmentDialog added to a
 * container. After a successful upload it posts event 10015 with the saved work and pops itself
 * off the back stack.
 */
public class UploadMyWorkFragment extends UploadMyWorkFragmentDialog {

    public UploadMyWorkFragment() {
    }

    /**
     * Edits the picture of an existing work record.
     */
    public UploadMyWorkFragment(MyWorks.RecordsBean recordsBean) {
        this.recordsBean = recordsBean;
    }

    @Override
    protected void onUploaded(MyWorks.RecordsBean bean) {
        // The works list reloads and offers to share the new work.
        MessageEvent messageEvent = new MessageEvent(ConfigConstant.EB_WORK_UPLOADED);
        messageEvent.setObjectMessage(bean);
        messageEvent.setMessage(recordsBean != null ? "editMyWork" : "uploadMyWork");
        EventBus.getDefault().post(messageEvent);
        if (isAdded()) {
            getParentFragmentManager().popBackStack();
        }
    }
}
