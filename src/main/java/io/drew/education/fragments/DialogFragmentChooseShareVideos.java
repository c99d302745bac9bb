/*
 * Dialog listing a course's share videos in a two-column grid. show packs the list into the
 * fragment arguments, initData reads it back, and initView hands it to the adapter. onResume sizes
 * and places the window: a centred fixed box on tablets, a bottom sheet on phones. Both the
 * header's close control and the iv_close view dismiss the dialog.
 */
package io.drew.education.fragments;

import android.os.Bundle;
import android.util.Size;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import io.drew.education.R;
import io.drew.education.adapters.ShareVideoAdapter;
import io.drew.education.fragments_pad.BaseDialogFragment;
import io.drew.education.service.bean.response.ScheduleData;
import io.drew.education.util.AliyunLogHelper;
import io.drew.education.util.AppUtil;
import io.drew.education.util.ViewUtil;
import io.drew.education.view.CommonDialogHeadBar;

import java.io.Serializable;
import java.util.List;

public class DialogFragmentChooseShareVideos extends BaseDialogFragment {
    List<ScheduleData.ScheduleListBean.ShareVideoBean> shareVideoBeans;

    @BindView(R.id.recycle_view)
    RecyclerView recycle_view;
    @BindView(R.id.head)
    CommonDialogHeadBar head;

    public static void show(List<ScheduleData.ScheduleListBean.ShareVideoBean> shareVideoBeans, FragmentManager fragmentManager) {
        // A null list or manager quietly skips showing the dialog.
        if (shareVideoBeans == null || fragmentManager == null)
            return;
        DialogFragmentChooseShareVideos f = new DialogFragmentChooseShareVideos();
        Bundle bundle = new Bundle();
        // The cast requires the list's runtime class to be Serializable. Otherwise this throws
        // ClassCastException.
        bundle.putSerializable("videos", (Serializable) shareVideoBeans);
        f.setArguments(bundle);
        f.myShow(fragmentManager, "");
    }

    @Override
    protected int getScreenType() {
        return 4;
    }

    @Override
    protected int getDialogStyleResId() {
        return R.style.mdialog;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_choose_share_videos;
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        Size size;
        // Tablets get a 510 by 590 pt box. Phones get 390 pt width and 59.24 percent of the screen
        // height.
        if (AppUtil.isPad()) {
            size = new Size(ViewUtil.pt2px(510), ViewUtil.pt2px(590));
        } else {
            size = new Size(ViewUtil.pt2px(390), ViewUtil.percentScreenHeight(59.241707f));
        }
        lp.width = size.getWidth();
        lp.height = size.getHeight();
        window.setGravity(getGravity());
    }

    public int getGravity() {
        if(AppUtil.isPad()) {
            return Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        }else
            return Gravity.BOTTOM;
    }

    @Override
    protected void initData() {
        Bundle arguments = getArguments();
        // Without arguments the list stays null, and that null is what the adapter receives.
        if (arguments != null) {
            shareVideoBeans = (List<ScheduleData.ScheduleListBean.ShareVideoBean>) arguments.getSerializable("videos");
        }
    }

    @Override
    protected void initView() {
        GridLayoutManager manager = new GridLayoutManager(mContext, 2);
        // Adds spacing around the grid cells. Its last argument matches the two-column span set on
        // the manager.
        recycle_view.addItemDecoration(ViewUtil.getGridItemDecoration(20,30,20,0,30,30,2));
        recycle_view.setLayoutManager(manager);
        ShareVideoAdapter adapter = new ShareVideoAdapter(mContext, R.layout.item_image, shareVideoBeans);
        recycle_view.setAdapter(adapter);
        head.setOnCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }


    @OnClick(R.id.iv_close)
    protected void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_close) {
            dismiss();
        }
        // Every bound click is logged with its view id and this class's name, after any dismiss.
        AliyunLogHelper.getInstance().uploadClickViewLog(id, getLocalClassName());

    }

    @Override
    protected boolean isActionBarBelowStatusBar() {
        return false;
    }

}
