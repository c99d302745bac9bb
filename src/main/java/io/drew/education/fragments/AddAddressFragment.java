/*
 * Form fragment for one delivery address, with the mode chosen by the constructor arguments. In
 * edit mode initView fills the fields from the given address and shows the delete button;
 * otherwise the form starts empty. The region text is kept in district, filled either through a
 * chain of list dialogs over the bundled region tree or by free text. save checks the inputs in
 * order, posts the form as JSON and, on success, broadcasts an event and hands the fragment to the
 * host through the back listener; delete does the same after a confirmation dialog.
 */
package io.drew.education.fragments;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lihang.ShadowLayout;

import io.drew.base.MyLog;
import io.drew.base.ToastManager;
import io.drew.base.event.MessageEvent;
import io.drew.education.ConfigConstant;
import io.drew.education.R;
import io.drew.education.base.BaseCallback;
import io.drew.education.base.BaseFragment;
import io.drew.education.dialog.SureDialog;
import io.drew.education.interfaces.OnFragmentBackClickedListener;
import io.drew.education.model.AddressData;
import io.drew.education.service.bean.response.AddressList;
import io.drew.education.util.AliyunLogHelper;
import io.drew.education.util.ClickUtils;
import io.drew.education.util.FileUtils;
import io.drew.education.util.RetrofitUtil;
import io.drew.education.util.SoftKeyBoardListener;
import io.drew.education.util.StringUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Creates or edits a delivery address: name, phone, region, street address and the default flag.
 * Hosted by AddAddressActivity (phone) and AddAddressDialogFragment (pad), whose Save button calls
 * {@link #save()}. Saving posts event 10018 (added) or 10019 (edited), deleting posts 10020; then
 * the host is closed through the back listener.
 */
public class AddAddressFragment extends BaseFragment {

    @BindView(R.id.et_name)
    protected EditText et_name;
    @BindView(R.id.et_phone)
    protected EditText et_phone;
    @BindView(R.id.tv_address_main)
    protected TextView tv_address_main;
    @BindView(R.id.et_address_else)
    protected EditText et_address_else;
    @BindView(R.id.switchBtn)
    protected ImageView switchBtn;
    @BindView(R.id.btn_delect)
    protected TextView btn_delect;
    @BindView(R.id.bgshadow)
    protected ShadowLayout bgshadow;
    @BindView(R.id.line_content)
    protected LinearLayout line_content;

    /**
     * Set only by the constructor; the no-argument constructor always gives a form for a new
     * address.
     */
    private boolean editModel = false;
    /**
     * The user's first (or only) address is always the default one.
     */
    private boolean onlyOneAddress = false;
    /**
     * The address being edited; delete does nothing while it is null, and save adds an id only
     * when editModel is also set.
     */
    private AddressList.Address address;
    /**
     * Current state of the default switch, sent as isDefault 1 or 0.
     */
    private boolean isDefault = false;
    /**
     * Remembers a setShadowHidden call made before the views were bound, so initView can apply it.
     */
    private boolean shadowHidden = false;
    /**
     * Region text shown in tv_address_main and sent as district; it stays empty until chosen, and
     * save rejects it while empty.
     */
    private String district = "";
    /**
     * Blocks a second save while a request is running; it is cleared on both success and failure.
     */
    private boolean saving = false;
    private OnFragmentBackClickedListener onFragmentBackClickedListener;

    public AddAddressFragment() {
    }

    public AddAddressFragment(boolean editModel, boolean onlyOneAddress, AddressList.Address address) {
        this.editModel = editModel;
        this.onlyOneAddress = onlyOneAddress;
        this.address = address;
    }

    public void setOnFragmentBackClickedListener(OnFragmentBackClickedListener listener) {
        this.onFragmentBackClickedListener = listener;
    }

    /**
     * Drops the card shadow, for hosts that draw their own frame. Applies now or once the view
     * exists.
     */
    public void setShadowHidden() {
        shadowHidden = true;
        if (bgshadow != null) {
            bgshadow.setShadowHidden(true);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_add_address;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        // Applies a setShadowHidden call that came before bgshadow was bound.
        if (bgshadow != null && shadowHidden) {
            bgshadow.setShadowHidden(true);
        }
        if (editModel && address != null) {
            et_name.setText(address.getName());
            et_phone.setText(address.getPhone());
            // A null district becomes empty, so save treats it as a region not yet chosen.
            district = address.getDistrict() == null ? "" : address.getDistrict();
            tv_address_main.setText(district);
            et_address_else.setText(address.getAddress());
            // Only the value 1 counts as default; any other value leaves the switch off.
            isDefault = address.getIsDefault() == 1;
            btn_delect.setVisibility(View.VISIBLE);
        } else {
            btn_delect.setVisibility(View.GONE);
        }
        // Runs after the edit branch, so it also overrides an edited address whose flag was 0.
        if (onlyOneAddress) {
            isDefault = true;
        }
        showDefault();
    }

    private void showDefault() {
        switchBtn.setImageResource(isDefault ? R.drawable.ic_checked : R.drawable.ic_unchecked);
    }

    @OnClick({R.id.tv_address_main, R.id.switchBtn, R.id.btn_delect})
    public void onClick(View view) {
        // Fast repeated taps are dropped before any action and before the click is logged.
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_address_main:
                if (getActivity() != null) {
                    // The keyboard is closed first so it does not cover the region dialog.
                    SoftKeyBoardListener.hideInput(getActivity());
                }
                chooseRegion();
                break;
            case R.id.switchBtn:
                // With a single address the switch is locked on, and the tap only shows a toast.
                if (onlyOneAddress) {
                    ToastManager.showDiyShort(StringUtil.getTranslate(R.string.only_address_is_default));
                } else {
                    isDefault = !isDefault;
                    showDefault();
                }
                break;
            case R.id.btn_delect:
                delete();
                break;
        }
        // Each click that passes the fast-click check is logged with the view id and class name.
        AliyunLogHelper.getInstance().uploadClickViewLog(view.getId(), getLocalClassName());
    }

    /**
     * Province, then city, then district from the district tree. Without the tree the region is
     * typed in.
     */
    private void chooseRegion() {
        List<AddressData> provinces = null;
        // A read or parse failure thrown as RuntimeException is logged and then handled like a
        // missing or empty tree, by typed input.
        try {
            provinces = FileUtils.getAddressDatas(context);
        } catch (RuntimeException e) {
            MyLog.e("地区数据读取失败" + e.getMessage());
        }
        if (provinces == null || provinces.isEmpty()) {
            inputRegion();
        } else {
            // The empty prefix starts the path, and each level appends its chosen name to it.
            chooseLevel(provinces, "");
        }
    }

    /**
     * Recursive: a pick either opens the next level with the path so far plus a space, or, at a
     * leaf, stores the whole path. E.g. picking A, then B, then a childless C stores "A B C".
     */
    private void chooseLevel(List<AddressData> regions, String prefix) {
        String[] names = new String[regions.size()];
        for (int i = 0; i < regions.size(); i++) {
            names[i] = regions.get(i).getName();
        }
        new AlertDialog.Builder(context)
                .setTitle(StringUtil.getTranslate(R.string.choose_region))
                .setItems(names, (dialog, which) -> {
                    AddressData picked = regions.get(which);
                    String text = prefix + picked.getName();
                    // A null or empty children list marks a leaf.
                    if (picked.getChildren() != null && !picked.getChildren().isEmpty()) {
                        chooseLevel(picked.getChildren(), text + " ");
                    } else {
                        district = text;
                        tv_address_main.setText(district);
                    }
                })
                .show();
    }

    private void inputRegion() {
        EditText input = new EditText(context);
        input.setSingleLine(true);
        input.setHint(StringUtil.getTranslate(R.string.region_hint));
        // Pre-filled with the current region, so editing starts from the old text.
        input.setText(district);
        new AlertDialog.Builder(context)
                .setTitle(StringUtil.getTranslate(R.string.choose_region))
                .setView(input)
                .setPositiveButton(StringUtil.getTranslate(R.string.confirm), (dialog, which) -> {
                    // The trimmed text is stored even when empty, and save then asks for a region
                    // again.
                    district = input.getText().toString().trim();
                    tv_address_main.setText(district);
                })
                .setNegativeButton(StringUtil.getTranslate(R.string.cancel), null)
                .show();
    }

    /**
     * Checks the form and submits it; a new address has no id.
     */
    public void save() {
        // et_name is null before the views are bound, so a host Save tapped that early does
        // nothing.
        if (saving || et_name == null) {
            return;
        }
        String name = et_name.getText().toString().trim();
        String phone = et_phone.getText().toString().trim();
        String detail = et_address_else.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastManager.showDiyShort(StringUtil.getTranslate(R.string.enter_receiver_name));
            return;
        }
        // The phone must be non-empty and at least 5 characters long; no other format check is
        // made.
        if (TextUtils.isEmpty(phone) || phone.length() < 5) {
            ToastManager.showDiyShort(StringUtil.getTranslate(R.string.enter_receiver_phone));
            return;
        }
        // The checks run name, phone, region, detail, so only the first failing field shows its
        // toast.
        if (TextUtils.isEmpty(district)) {
            ToastManager.showDiyShort(StringUtil.getTranslate(R.string.choose_region_first));
            return;
        }
        if (TextUtils.isEmpty(detail)) {
            ToastManager.showDiyShort(StringUtil.getTranslate(R.string.enter_detail_address));
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            if (editModel && address != null) {
                obj.put("id", address.getId());
            }
            obj.put("name", name);
            obj.put("phone", phone);
            obj.put("district", district);
            obj.put("address", detail);
            obj.put("isDefault", isDefault ? 1 : 0);
        } catch (JSONException e) {
            MyLog.e("地址参数错误" + e.getMessage());
        }
        // Set only after every check has passed, so a rejected form never leaves saving stuck on.
        saving = true;
        okhttp3.RequestBody body = okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"), obj.toString());
        RetrofitUtil.getAppService().submitAddress(body).enqueue(new BaseCallback<>(result -> {
            saving = false;
            ToastManager.showDiyShort(StringUtil.getTranslate(R.string.save_succ));
            // The event type follows editModel, not whether an id was sent.
            EventBus.getDefault().post(new MessageEvent(editModel ? ConfigConstant.EB_ADDRESS_EDITED : ConfigConstant.EB_ADDRESS_ADDED));
            // On failure the form stays open for another try; on success back closes the keyboard
            // and lets the host close.
            back();
        }, e -> {
            saving = false;
            MyLog.e("地址保存失败" + e.getMessage());
            ToastManager.showDiyShort(StringUtil.getTranslate(R.string.save_fail));
        }));
    }

    private void delete() {
        // A new address has nothing to remove, and the delete button is hidden in that mode.
        if (address == null) {
            return;
        }
        SureDialog dialog = new SureDialog(context, StringUtil.getTranslate(R.string.ok_to_delete));
        dialog.setOnSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmation dialog is closed before the request starts, so it is not left
                // open while the request runs.
                dialog.dismiss();
                RetrofitUtil.getAppService().removeAddress(address.getId()).enqueue(new BaseCallback<>(result -> {
                    ToastManager.showDiyShort(StringUtil.getTranslate(R.string.delete_succ));
                    EventBus.getDefault().post(new MessageEvent(ConfigConstant.EB_ADDRESS_REMOVE));
                    back();
                }, e -> {
                    // On failure the form stays open and no event is posted.
                    MyLog.e("地址删除失败" + e.getMessage());
                    ToastManager.showDiyShort(StringUtil.getTranslate(R.string.program_exception));
                }));
            }
        });
        dialog.show();
    }

    private void back() {
        if (getActivity() != null) {
            SoftKeyBoardListener.hideInput(getActivity());
        }
        if (onFragmentBackClickedListener != null) {
            // What closing means is up to the host; without a listener back only hides the
            // keyboard.
            onFragmentBackClickedListener.onFragmentBackClicked(this, getView());
        }
    }
}
