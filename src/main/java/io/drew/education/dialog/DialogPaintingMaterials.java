/*
 * Dialog that lists a schedule's painting materials in a grid. The static showDialog builds it on
 * the top activity with the given list. initView then binds that list into a
 * PaintingMaterialAdapter and sizes the window for the device, and the close icon dismisses it.
 */
package io.drew.education.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import io.drew.education.R;
import io.drew.education.adapters.PaintingMaterialAdapter;
import io.drew.education.service.bean.response.ScheduleData;
import io.drew.education.util.AppUtil;
import io.drew.education.util.ClickUtils;
import io.drew.education.util.ViewUtil;

import java.util.List;

public class DialogPaintingMaterials extends BaseDialog {

    @BindView(R.id.recycle_view)
    RecyclerView recycle_view;

    PaintingMaterialAdapter adapter;
    List<ScheduleData.ScheduleListBean.PaintingMaterialBean> materials;

    public static void showDialog(List<ScheduleData.ScheduleListBean.PaintingMaterialBean> materials) {
        Activity topActivity = ViewUtil.getTopActivity();
        DialogPaintingMaterials dialog = new DialogPaintingMaterials(topActivity, materials);
        dialog.show();
    }

    public DialogPaintingMaterials(Context context, List<ScheduleData.ScheduleListBean.PaintingMaterialBean> materials) {
        super(context);
        this.materials = materials;
    }

    @Override
    protected int getLayoutResId() {
        return AppUtil.isPad() ? R.layout.dialog_painting_materials : R.layout.dialog_painting_materials_phone;
    }

    @Override
    protected void initView() {
        // Four columns on pads, three on phones.
        int spanCount = AppUtil.isPad() ? 4 : 3;
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), spanCount);
        recycle_view.setLayoutManager(gridLayoutManager);
        adapter = new PaintingMaterialAdapter(R.layout.item_painting_material, materials);
        recycle_view.setAdapter(adapter);
        recycle_view.addItemDecoration(ViewUtil.getItemDecoration(7, 10, 7, 10));

        // Pads get a window 510pt wide and 80% of screen height. Phones get full screen width,
        // since 1 means 100%, pinned to the bottom edge.
        if (AppUtil.isPad()) {
            DialogHelper.setDialogSizeAdvanced(this, 510, 0.8f);
        } else {
            DialogHelper.setDialogWidthAdvanced(this, 1);
            DialogHelper.setDialogToBottom(this);
        }
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.iv_close)
    protected void onClick(View v) {
        // Fast-click guard keyed by the view id, so rapid repeat taps on the close icon are
        // ignored.
        if (ClickUtils.isFastClick(v.getId())) return;
        if (v.getId() == R.id.iv_close) {
            dismiss();
        }

    }
}
