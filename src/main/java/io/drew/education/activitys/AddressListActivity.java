/*
 * Shows the user's shipping addresses in a vertical list, loaded with one request for page 1 of up
 * to 100 entries and read again whenever an add, edit or remove event arrives on the event bus.
 * Every tap first passes a fast-click guard. In choose mode, a row tap posts the picked address on
 * the bus and closes the screen. Otherwise, both the row and its edit button open the editor with
 * the address serialized into the extras. The current list size goes along as "onlyOneAddress".
 */
package io.drew.education.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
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
import io.drew.education.base.BaseActivity;
import io.drew.education.base.BaseCallback;
import io.drew.education.service.bean.response.AddressList;
import io.drew.education.util.AliyunLogHelper;
import io.drew.education.util.ClickUtils;
import io.drew.education.util.LayoutHelper;
import io.drew.education.util.RetrofitUtil;
import io.drew.education.util.StringUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Phone address list (pad twin: fragments_pad.AddressListFragment). Started with "choose" true
 * from the order page, a tap picks the address for the order (event 10024) and closes; otherwise
 * a tap edits it. The edit button and btn_add open AddAddressActivity.
 */
public class AddressListActivity extends BaseActivity {

    @BindView(R.id.recycle_view)
    protected RecyclerView recycle_view;

    private AddressAdapter addressAdapter;
    /**
     * Read once from the "choose" extra in initView. It sets both the title and what a row tap
     * does.
     */
    private boolean chooseMode = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_address_list;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        chooseMode = getIntent().getBooleanExtra("choose", false);
        initActionBar(StringUtil.getTranslate(chooseMode ? R.string.choose_address : R.string.address_management), true);
        addressAdapter = new AddressAdapter(this, LayoutHelper.getLayoutId_item_address(), new ArrayList<>());
        recycle_view.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recycle_view.setAdapter(addressAdapter);
        // Inflated with a null parent, so match-parent params are set by hand. The adapter shows
        // this view in place of rows when its data is empty.
        View emptyView = getLayoutInflater().inflate(R.layout.view_empty, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView emptyTV = emptyView.findViewById(R.id.tv_empty);
        // The null check lets a layout without tv_empty keep its own default text.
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
                // No header is added to this adapter, so position indexes getData() directly, with
                // no offset.
                AddressList.Address address = addressAdapter.getData().get(position);
                if (chooseMode) {
                    MessageEvent event = new MessageEvent(ConfigConstant.EB_ADDRESS_CHOOSE);
                    event.setObjectMessage(address);
                    EventBus.getDefault().post(event);
                    finish();
                } else {
                    editAddress(address);
                }
            }
        });
        // Registers the edit button so its taps reach the child-click listener below instead of
        // the row listener.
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

    /**
     * Opens the editor in edit mode. onlyOneAddress is true for a list of zero or one entries,
     * e.g. a single saved address gives size 1, which gives true.
     */
    private void editAddress(AddressList.Address address) {
        Intent intent = new Intent(this, AddAddressActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("editModel", true);
        bundle.putSerializable("address", address);
        bundle.putBoolean("onlyOneAddress", addressAdapter.getData().size() <= 1);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Asks for page 1 with page size 100, so at most 100 addresses are shown. A null result leaves
     * the list as it is, while a null inner list replaces it with an empty one and brings up the
     * empty view. Failures are only logged.
     */
    private void getAddressList() {
        RetrofitUtil.getAppService().getAddressList(1, 100).enqueue(new BaseCallback<>(result -> {
            if (result != null) {
                addressAdapter.setNewInstance(result.getList() != null ? result.getList() : new ArrayList<>());
            }
        }, e -> MyLog.e("收件地址列表获取失败" + e.getMessage())));
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Without this registration receiveEvent would not get the address events that trigger a
        // reload.
        return true;
    }

    @Override
    protected void receiveEvent(MessageEvent event) {
        switch (event.getCode()) {
            // Added, edited or removed: the list is read again.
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
        // The id check keeps the handler to btn_add even though the method is a general click
        // entry.
        if (view.getId() == R.id.btn_add) {
            Intent intent = new Intent(this, AddAddressActivity.class);
            // The first address becomes the default one.
            intent.putExtra("onlyOneAddress", addressAdapter.getData().isEmpty());
            startActivity(intent);
        }
        // The click log is sent only for taps that passed the fast-click guard; a rejected second
        // tap returns before this line.
        AliyunLogHelper.getInstance().uploadClickViewLog(view.getId(), getLocalClassName());
    }
}
