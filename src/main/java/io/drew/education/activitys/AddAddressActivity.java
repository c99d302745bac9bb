/*
 * Hosts the add/edit address fragment. Intent extras choose edit mode, the address to edit and
 * whether it is the only address, and all three are passed to the fragment's constructor. The
 * action bar title follows edit mode. The purple right-hand save button asks the fragment to save,
 * and the fragment's back click finishes the activity.
 */
package io.drew.education.activitys;

import android.view.View;

import androidx.fragment.app.Fragment;

import io.drew.education.R;
import io.drew.education.base.BaseFragment;
import io.drew.education.fragments.AddAddressFragment;
import io.drew.education.interfaces.OnFragmentBackClickedListener;
import io.drew.education.service.bean.response.AddressList;
import io.drew.education.util.ClickUtils;
import io.drew.education.util.StringUtil;

public class AddAddressActivity extends BaseFragmentActivity {
    private AddressList.Address address;
    private AddAddressFragment addAddressFragment;
    private boolean editModel = false;
    private boolean onlyOneAddress = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_address;
    }

    @Override
    protected void initData() {
        // Without extras the screen opens in create mode with a null address and onlyOneAddress
        // false.
        if (getIntent().getExtras() != null) {
            editModel = getIntent().getExtras().getBoolean("editModel", false);
            address = (AddressList.Address) getIntent().getExtras().getSerializable("address");
            // Reads as false when the key is missing.
            onlyOneAddress = getIntent().getExtras().getBoolean("onlyOneAddress");
        }
    }

    @Override
    protected void initView() {
        super.initView();

        if (editModel) {
            initActionBar(StringUtil.getTranslate(R.string.edit_address), true);
        } else {
            initActionBar(StringUtil.getTranslate(R.string.create_address), true);
        }

        setActionBarRight(StringUtil.getTranslate(R.string.save), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns early whenever ClickUtils.isFastClick reports true for this view, so
                // those taps never reach save.
                if (ClickUtils.isFastClick(view)) return;
                addAddressFragment.save();
            }
        });

        setActionBarRightColor("#6A48F5");
    }

    @Override
    protected BaseFragment createChildFragment() {
        // Relies on the fields read in initData, so initData must have run before the child
        // fragment is requested.
        addAddressFragment = new AddAddressFragment(editModel, onlyOneAddress, address);
        addAddressFragment.setOnFragmentBackClickedListener(new OnFragmentBackClickedListener() {
            @Override
            public void onFragmentBackClicked(Fragment fragment, View v) {
                AddAddressActivity.this.finish();
            }
        });
        return addAddressFragment;
    }
}
