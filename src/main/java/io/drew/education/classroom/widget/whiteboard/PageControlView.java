/*
 * Inflates the page bar layout into itself, binds tv_page and the four buttons, and shows "0/0"
 * until told otherwise. All four button taps go through one click handler to the matching listener
 * method. The label changes only when setPageIndex is called.
 */
package io.drew.education.classroom.widget.whiteboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.drew.education.R;

/**
 * The whiteboard's page bar: first, previous, "current/total", next and last. It only reports the
 * taps; the whiteboard turns the page and then calls setPageIndex with the result.
 */
public class PageControlView extends LinearLayout {
    @BindView(R.id.tv_page)
    TextView tv_page;

    private PageControlListener listener;

    public interface PageControlListener {
        void toStart();

        void toPrevious();

        void toNext();

        void toEnd();
    }

    public PageControlView(Context context) {
        super(context);
        init();
    }

    public PageControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PageControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        inflate(getContext(), R.layout.layout_page_control, this);
        // Binding must follow inflate, because the bound views exist only after the layout has
        // been added as children.
        ButterKnife.bind(this);
        // Sets the empty "0/0" label before any page count is known.
        setPageIndex(0, 0);
    }

    public void setListener(PageControlListener listener) {
        this.listener = listener;
    }

    /**
     * index is 0-based; the label is 1-based ("1/5"). With no pages the label reads "0/0".
     */
    public void setPageIndex(int index, int count) {
        // Any count of zero or below shows "0/0" and ignores index; otherwise the label is index
        // plus one over count, e.g. index 2 of 5 shows "3/5". The index is not checked against
        // count.
        if (count <= 0) {
            tv_page.setText("0/0");
        } else {
            tv_page.setText((index + 1) + "/" + count);
        }
    }

    @OnClick({R.id.iv_start, R.id.iv_previous, R.id.iv_next, R.id.iv_end})
    void onClick(View view) {
        // Taps made before setListener is called are dropped.
        if (listener == null) return;
        int id = view.getId();
        if (id == R.id.iv_start) {
            listener.toStart();
        } else if (id == R.id.iv_previous) {
            listener.toPrevious();
        } else if (id == R.id.iv_next) {
            listener.toNext();
        } else if (id == R.id.iv_end) {
            listener.toEnd();
        }
    }
}
