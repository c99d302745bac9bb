/*
 * Starts from a copy of the addresses its opener passes in and fetches nothing at first. The list
 * is fetched again (page 1, up to 100) only when an address added, edited or removed event
 * arrives. The edit and add dialogs get a second flag set from how many addresses the adapter
 * holds at that moment.
 */
package io.drew.education.fragments_pad;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import io.drew.base.MyLog;
import io.drew.base.event.MessageEvent;
import io.drew.education.ConfigConstant;
import io.drew.education.R;
import io.drew.education.adapters.AddressAdapter;
import io.drew.education.base.BaseCallback;
import io.drew.education.service.bean.response.AddressList;
import io.drew.education.util.AliyunLogHelper;
import io.drew.education.util.ClickUtils;
import io.drew.education.util.LayoutHelper;
import io.drew.education.util.RetrofitUtil;
import io.drew.education.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Pad dialog for picking the delivery address of an order (opened by SureOrderFragment with the
 * list it already has). A tap posts event 10024 with the address and closes; the edit button and
 * btn_add open AddAddressDialogFragment, after which the list is read again.
 */
public class AddressListFragment extends BaseDialogFragment {

    @BindView(R.id.recycle_view)
    protected RecyclerView recycle_view;

    /**
     * The no-argument constructor leaves this empty list, so the adapter always has a list to
     * show.
     */
    private List<AddressList.Address> addresses = new ArrayList<>();
    private AddressAdapter addressAdapter;

    public AddressListFragment() {
    }

    public AddressListFragment(List<AddressList.Address> addresses) {
        if (addresses != null) {
            // Copied, so the adapter gets its own list and the caller's list stays separate.
            this.addresses = new ArrayList<>(addresses);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_address_list;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        // Shows the title bar with its back button, which the base class wires to close the
        // dialog.
        initActionBar(StringUtil.getTranslate(R.string.choose_address));
        // No fetch here: the dialog shows the passed list until an address event triggers
        // getAddressList.
        addressAdapter = new AddressAdapter(mContext, LayoutHelper.getLayoutId_item_address(), addresses);
        recycle_view.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        recycle_view.setAdapter(addressAdapter);
        addressAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtils.isFastClick(view)) {
                    return;
                }
                MessageEvent event = new MessageEvent(ConfigConstant.EB_ADDRESS_CHOOSE);
                // The whole Address object goes with the event, for whichever subscriber handles
                // EB_ADDRESS_CHOOSE.
                event.setObjectMessage(addressAdapter.getData().get(position));
                EventBus.getDefault().post(event);
                dismiss();
            }
        });
        addressAdapter.addChildClickViewIds(R.id.tv_edit);
        addressAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtils.isFastClick(view)) {
                    return;
                }
                // The flag is true when the adapter holds at most one address, e.g. true with a
                // list of one and false with a list of two.
                new AddAddressDialogFragment(true, addressAdapter.getData().size() <= 1, addressAdapter.getData().get(position))
                        .show(getParentFragmentManager(), "editAddress");
            }
        });
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(MessageEvent event) {
        switch (event.getCode()) {
            case ConfigConstant.EB_ADDRESS_ADDED:
            case ConfigConstant.EB_ADDRESS_EDITED:
            case ConfigConstant.EB_ADDRESS_REMOVE:
                getAddressList();
                break;
        }
    }

    private void getAddressList() {
        RetrofitUtil.getAppService().getAddressList(1, 100).enqueue(new BaseCallback<>(result -> {
            // A null result or a null list gives no update or an empty list, as in the pane
            // version; a failed call is only logged.
            if (result != null && addressAdapter != null) {
                addressAdapter.setNewInstance(result.getList() != null ? result.getList() : new ArrayList<>());
            }
        }, e -> MyLog.e("收件地址列表获取失败" + e.getMessage())));
    }

    @OnClick(R.id.btn_add)
    public void onClick(View view) {
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        if (view.getId() == R.id.btn_add) {
            // True when the adapter holds no address yet.
            new AddAddressDialogFragment(false, addressAdapter.getData().isEmpty(), null)
                    .show(getParentFragmentManager(), "addAddress");
        }
        // Logged for every tap past the fast-click guard.
        AliyunLogHelper.getInstance().uploadClickViewLog(view.getId(), getLocalClassName());
    }
}
