package io.drew.education.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.binioter.guideview.Component;

import io.drew.education.R;

/**
 * A guide bubble shown next to a target view by the guide library: a card ({@code line_bg}) with
 * an arrow ({@code iv_arrow}) pointing at the target. Subclasses fill the card and may pick
 * another layout through {@link #layoutId} before {@link #getView(LayoutInflater)} inflates it.
 * Anchor and fit position use the library's values (anchor 1 left, 2 top, 3 right, 4 bottom,
 * 5 over; fit 16 start, 32 centre, 48 end).
 */
public class GuideView implements Component {

    /** The view the guide points at. */
    protected View target;
    protected int anchor = 4;
    protected int fitPosition = 32;
    protected int xOffset;
    protected int yOffset;
    /** Layout inflated by {@link #getView(LayoutInflater)}: the arrow above or below the card. */
    protected int layoutId = R.layout.guide_view_npc;

    /** Looked up in the inflated layout. */
    protected ImageView iv_arrow;
    protected View line_bg;

    public GuideView(View target) {
        this.target = target;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        View view = inflater.inflate(layoutId, null);
        iv_arrow = view.findViewById(R.id.iv_arrow);
        line_bg = view.findViewById(R.id.line_bg);
        return view;
    }

    @Override
    public int getAnchor() {
        return anchor;
    }

    public void setAnchor(int anchor) {
        this.anchor = anchor;
    }

    @Override
    public int getFitPosition() {
        return fitPosition;
    }

    public void setFitPosition(int fitPosition) {
        this.fitPosition = fitPosition;
    }

    @Override
    public int getXOffset() {
        return xOffset;
    }

    public void setXOffset(int xOffset) {
        this.xOffset = xOffset;
    }

    @Override
    public int getYOffset() {
        return yOffset;
    }

    public void setYOffset(int yOffset) {
        this.yOffset = yOffset;
    }
}
