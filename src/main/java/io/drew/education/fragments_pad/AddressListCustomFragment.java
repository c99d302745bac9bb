/*
 * Keeps a RecyclerView of the user's addresses, fetched as page 1 of up to 100 entries, with an
 * empty view that reads no_address. A row tap and the row's edit button both open
 * AddAddressDialogFragment in edit mode; btn_add opens it in add mode. The second flag passed to
 * that dialog depends on how many addresses are loaded.
 */
package io.drew.education.fragments_pad;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import io.drew.education.base.BaseFragment;
import io.drew.education.service.bean.response.AddressList;
import io.drew.education.util.AliyunLogHelper;
import io.drew.education.util.ClickUtils;
import io.drew.education.util.LayoutHelper;
import io.drew.education.util.RetrofitUtil;
import io.drew.education.util.StringUtil;

import java.util.ArrayList;

/**
 * Pad address management in the Mine right pane ("address"): the user's addresses, each editable,
 * and btn_add for a new one. The list is read again after every add, edit or removal.
 */
public class AddressListCustomFragment extends BaseFragment {

    @BindView(R.id.recycle_view)
    protected RecyclerView recycle_view;
    @BindView(R.id.title)
    protected TextView title;
    @BindView(R.id.relay_back)
    protected RelativeLayout relay_back;

    private AddressAdapter addressAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_address_list_custom;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        title.setText(StringUtil.getTranslate(R.string.address_management));
        relay_back.setVisibility(View.GONE);
        // The adapter starts empty and getAddressList fills it asynchronously, so the empty view
        // shows until the response arrives.
        addressAdapter = new AddressAdapter(context, LayoutHelper.getLayoutId_item_address(), new ArrayList<>());
        recycle_view.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        recycle_view.setAdapter(addressAdapter);
        // It is inflated without a parent, so its layout params are set here to fill the list.
        View emptyView = getLayoutInflater().inflate(R.layout.view_empty, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView emptyTV = emptyView.findViewById(R.id.tv_empty);
        if (emptyTV != null) {
            emptyTV.setText(StringUtil.getTranslate(R.string.no_address));
        }
        addressAdapter.setEmptyView(emptyView);
        addressAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtils.isFastClick(view)) {
                    return;
                }
                editAddress(addressAdapter.getData().get(position));
            }
        });
        // The edit button needs registering as a child click view, or the child listener below
        // never fires for it.
        addressAdapter.addChildClickViewIds(R.id.tv_edit);
        addressAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtils.isFastClick(view)) {
                    return;
                }
                editAddress(addressAdapter.getData().get(position));
            }
        });
        getAddressList();
    }

    private void editAddress(AddressList.Address address) {
        // The second argument is true when this is the only address loaded (size <= 1): one
        // address gives true, three give false.
        new AddAddressDialogFragment(true, addressAdapter.getData().size() <= 1, address)
                .show(getParentFragmentManager(), "editAddress");
    }

    private void getAddressList() {
        // Only page 1 with a page size of 100 is requested, so any later entries are not loaded.
        RetrofitUtil.getAppService().getAddressList(1, 100).enqueue(new BaseCallback<>(result -> {
            if (result != null) {
                // A null list becomes an empty one so the empty view shows. A null result leaves
                // the list as it was, and a failed call is only logged.
                addressAdapter.setNewInstance(result.getList() != null ? result.getList() : new ArrayList<>());
            }
        }, e -> MyLog.e("收件地址列表获取失败" + e.getMessage())));
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(MessageEvent event) {
        // The list is fetched again from the server for each of these events rather than patched
        // locally.
        switch (event.getCode()) {
            case ConfigConstant.EB_ADDRESS_ADDED:
            case ConfigConstant.EB_ADDRESS_EDITED:
            case ConfigConstant.EB_ADDRESS_REMOVE:
                getAddressList();
                break;
        }
    }

    @OnClick(R.id.btn_add)
    public void onClick(View view) {
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        if (view.getId() == R.id.btn_add) {
            // True when no address is loaded yet, so the first address added gets that flag.
            new AddAddressDialogFragment(false, addressAdapter.getData().isEmpty(), null)
                    .show(getParentFragmentManager(), "addAddress");
        }
        // Logged for every tap that passes the fast-click guard.
        AliyunLogHelper.getInstance().uploadClickViewLog(view.getId(), getLocalClassName());
    }
}
