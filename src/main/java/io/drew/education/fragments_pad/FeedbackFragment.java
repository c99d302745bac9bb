/*
 * Feedback screen where the user picks one or more problem labels, types a description and submits
 * both to the feedback endpoint. initData builds the seven translated label texts. initView shows
 * them in the LabelsView and keeps tags_checked in step with each selection change, while a text
 * watcher updates the character counter. onClick checks both inputs, joins the selected labels
 * into one comma-separated string and posts it with the trimmed content as JSON.
 */
package io.drew.education.fragments_pad;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.donkingliang.labels.LabelsView;

import io.drew.base.MyLog;
import io.drew.base.ToastManager;
import io.drew.education.R;
import io.drew.education.base.BaseCallback;
import io.drew.education.base.BaseFragment;
import io.drew.education.service.bean.response.AuthInfo;
import io.drew.education.util.AliyunLogHelper;
import io.drew.education.util.AppUtil;
import io.drew.education.util.ClickUtils;
import io.drew.education.util.RetrofitUtil;
import io.drew.education.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class FeedbackFragment extends BaseFragment {

    @BindView(R.id.labelsView)
    protected LabelsView labelsView;
    @BindView(R.id.et_content)
    protected EditText et_content;
    @BindView(R.id.tv_num)
    protected TextView tv_num;
    @BindView(R.id.btn_submit)
    protected Button btn_submit;
    @BindView(R.id.title)
    protected TextView title;
    @BindView(R.id.relay_back)
    protected RelativeLayout relay_back;
    private List<String> tags;
    /**
     * Selected labels keyed by their position in tags, so deselecting a label removes exactly the
     * entry its selection added.
     */
    private HashMap<Integer, String> tags_checked;
    private AuthInfo.UserBean userInfo;
    @BindView(R.id.relay_actionbar)
    protected View relay_actionbar;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_feedback;
    }

    @Override
    protected void initData() {
        tags_checked = new HashMap<>();
        tags = new ArrayList<>();
        tags.add(StringUtil.getTranslate(R.string.course_content));
        tags.add(StringUtil.getTranslate(R.string.teacher_comment));
        tags.add(StringUtil.getTranslate(R.string.head_teacher_experience_class));
        tags.add(StringUtil.getTranslate(R.string.head_teacher_system_class));
        tags.add(StringUtil.getTranslate(R.string.painting_materials_logistics));
        tags.add(StringUtil.getTranslate(R.string.app_use));
        tags.add(StringUtil.getTranslate(R.string.other));
    }

    @Override
    protected void initView() {
        if (AppUtil.isPad())
            relay_actionbar.setVisibility(View.VISIBLE);
        else
            relay_actionbar.setVisibility(View.GONE);
        // title and relay_back are optional bindings and are null in layouts that lack them.
        if (title != null)
            title.setText(StringUtil.getTranslate(R.string.feedback));
        if (relay_back != null)
            relay_back.setVisibility(View.GONE);

        labelsView.setLabels(tags);
        labelsView.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                if (isSelect) {
                    tags_checked.put(position, String.valueOf(data));
                } else {
                    tags_checked.remove(position);
                }
            }
        });

        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows "12/300" after 12 characters, or a plain "0" when editable is null.
                tv_num.setText(editable == null ? "0" : editable.length() + "/300");
            }
        });
    }

    @OnClick({R.id.btn_submit})
    public void onClick(View view) {
        // Fast repeated clicks are dropped here, before the click is logged.
        if (ClickUtils.isFastClick(view))
            return;
        switch (view.getId()) {
            case R.id.btn_submit:
                // Returning here also skips the click log at the end, whereas the empty-content
                // case below uses break and still reaches it.
                if (tags_checked.size() <= 0) {
                    ToastManager.showDiyShort(StringUtil.getTranslate(R.string.choose_problem_first));
                    return;
                }

                // Each value gets a trailing comma, and the last comma is then cut off: labels A
                // and B give "A,B," and then "A,B". The size check above guarantees at least one
                // comma, so the substring stays in range. The order follows HashMap iteration, not
                // the order in which labels were selected.
                Iterator iterator = tags_checked.entrySet().iterator();
                String tags = "";
                while (iterator.hasNext()) {
                    tags += ((Map.Entry) iterator.next()).getValue() + ",";
                }
                tags = tags.substring(0, tags.length() - 1);

                // The text is trimmed, so input made only of spaces counts as empty.
                String content = et_content.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastManager.showDiyShort(StringUtil.getTranslate(R.string.enter_reason_bad));
                    break;
                }
                HashMap hashMap = new HashMap();
                hashMap.put("content", content);
                hashMap.put("tags", tags);
                // The request body is {"content": ..., "tags": ...}, sent as UTF-8 JSON.
                JSONObject jsonObject = new JSONObject(hashMap);
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
                // The call is asynchronous. On success a toast is shown and the text box is
                // cleared, while the selected labels stay. On failure the message is only logged,
                // prefixed with the translated feedback title.
                RetrofitUtil.getAppService().feedback(requestBody).enqueue(new BaseCallback<>(response -> {
                    ToastManager.showDiyShort(StringUtil.getTranslate(R.string.submit_succ));
                    et_content.setText("");
                }, throwable -> MyLog.e(StringUtil.getTranslate(R.string.feedback) + throwable.getMessage())));
                break;
        }
        AliyunLogHelper.getInstance().uploadClickViewLog(view.getId(), getLocalClassName());
    }
}
