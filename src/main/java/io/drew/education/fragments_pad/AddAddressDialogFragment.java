/*
 * Shows the address form (an AddAddressFragment) inside a dialog that extends BaseDialogFragment.
 * The dialog titles itself for edit or create mode and routes its right-hand Save button to the
 * child's save. Constructor arguments are stored in fields until initView builds the child with
 * them. The type field is returned as the screen type and also decides whether the child's shadow
 * is hidden.
 */
package io.drew.education.fragments_pad;

import android.view.View;

import androidx.fragment.app.Fragment;

import io.drew.education.R;
import io.drew.education.fragments.AddAddressFragment;
import io.drew.education.interfaces.OnFragmentBackClickedListener;
import io.drew.education.service.bean.response.AddressList;
import io.drew.education.util.ClickUtils;
import io.drew.education.util.StringUtil;

public class AddAddressDialogFragment extends BaseDialogFragment {
    private AddAddressFragment addAddressFragment;

    private int type;

    /**
     * The one-argument and no-argument constructors keep these defaults: create mode, more than
     * one address, and a null address.
     */
    private boolean editModel=false;
    private boolean onlyOneAddress=false;
    private AddressList.Address address;

    public AddAddressDialogFragment() {

    }

    public AddAddressDialogFragment(int type) {
        this.type = type;
    }

    public AddAddressDialogFragment(int type, boolean editModel, boolean onlyOneAddress, AddressList.Address address) {
        this.type = type;
        this.editModel = editModel;
        this.onlyOneAddress = onlyOneAddress;
        this.address = address;
    }

    /**
     * This constructor leaves type at 0, so getScreenType returns 0 and the shadow stays visible.
     */
    public AddAddressDialogFragment(boolean editModel, boolean onlyOneAddress, AddressList.Address address) {
        this.editModel = editModel;
        this.onlyOneAddress = onlyOneAddress;
        this.address = address;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_dialog_container;
    }

    @Override
    protected void initView() {
        if (editModel){
            initActionBar(StringUtil.getTranslate(R.string.edit_address));
        }else {
            initActionBar(StringUtil.getTranslate(R.string.create_address));
        }
        setActionBarRight(StringUtil.getTranslate(R.string.save), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap that ClickUtils.isFastClick flags as too quick returns early, so save is
                // not triggered twice in a row.
                if (ClickUtils.isFastClick(v)){
                    return;
                }
                addAddressFragment.save();
            }
        });
        setActionBarRightColor("#6A48F5");

        addAddressFragment = new AddAddressFragment(editModel,onlyOneAddress,address);
        // When the child reports back, the whole dialog is dismissed, not just the child fragment.
        addAddressFragment.setOnFragmentBackClickedListener(new OnFragmentBackClickedListener() {
            @Override
            public void onFragmentBackClicked(Fragment fragment, View financeActionBar) {
                dismiss();
            }
        });
        addChildFragment(addAddressFragment);
        // Only screen type 2 hides the child's shadow. Every other type keeps it.
        if (type==2) {
            addAddressFragment.setShadowHidden();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getScreenType() {
        return type;
    }
}
