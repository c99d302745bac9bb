/*
 * Connects a WhiteBoardFragment to the views in its layout. The constructor looks up five required
 * views by id, stores them in the fragment's fields, and sends touches on the whiteboard view to
 * the fragment's onTouch. unbind reverses this by clearing the fields and the touch listener, and
 * it works only once per binding.
 */
package io.drew.education.classroom.fragment;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.herewhite.sdk.WhiteboardView;

import io.drew.education.R;
import io.drew.education.classroom.widget.whiteboard.ApplianceView;
import io.drew.education.classroom.widget.whiteboard.ColorPicker;
import io.drew.education.classroom.widget.whiteboard.PageControlView;

public class WhiteBoardFragment_ViewBinding implements Unbinder {
    private WhiteBoardFragment target;

    /**
     * Kept apart from the fragment's field so unbind can still remove the touch listener after
     * those fields are cleared.
     */
    private View whiteBoardView;

    public WhiteBoardFragment_ViewBinding(final WhiteBoardFragment target, View source) {
        this.target = target;

        View view;
        // The description string names both the field and the listener method, so a missing id
        // reports everything that depends on this view.
        view = Utils.findRequiredView(source, R.id.white_board_view, "field 'white_board_view' and method 'onTouch'");
        target.white_board_view = Utils.castView(view, R.id.white_board_view, "field 'white_board_view'", WhiteboardView.class);
        whiteBoardView = view;
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View touchedView, MotionEvent event) {
                // The fragment's return value decides whether the touch is consumed.
                return target.onTouch(touchedView, event);
            }
        });
        target.appliance_view = Utils.findRequiredViewAsType(source, R.id.appliance_view, "field 'appliance_view'", ApplianceView.class);
        target.color_select_view = Utils.findRequiredViewAsType(source, R.id.color_select_view, "field 'color_select_view'", ColorPicker.class);
        target.page_control_view = Utils.findRequiredViewAsType(source, R.id.page_control_view, "field 'page_control_view'", PageControlView.class);
        target.pb_loading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pb_loading'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        WhiteBoardFragment target = this.target;
        // A second call throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.white_board_view = null;
        target.appliance_view = null;
        target.color_select_view = null;
        target.page_control_view = null;
        target.pb_loading = null;

        // The anonymous listener holds the fragment, so detaching it stops the view from keeping
        // the fragment alive.
        whiteBoardView.setOnTouchListener(null);
        whiteBoardView = null;
    }
}
