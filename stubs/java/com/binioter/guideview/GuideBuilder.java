// Stand-in for GuideBuilder (com.binioter.guideview, GuideView; not served): collects a guide's
// target, mask alpha, highlight corner, components and listener; createGuide() makes the Guide.
package com.binioter.guideview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GuideBuilder {

    /** Told when the guide's overlay appears and when it goes away (click or dismiss). */
    public interface OnVisibilityChangedListener {
        void onShown();

        void onDismiss();
    }

    View targetView;
    int alpha = 150;
    int highTargetCorner;
    final List<Component> components = new ArrayList<>();
    OnVisibilityChangedListener listener;
    private boolean built;

    public GuideBuilder() {
    }

    /** The view to highlight. */
    public GuideBuilder setTargetView(View view) {
        checkNotBuilt();
        if (view == null) {
            throw new IllegalArgumentException("Illegal view.");
        }
        targetView = view;
        return this;
    }

    /** Mask opacity, 0 (clear) to 255 (black). */
    public GuideBuilder setAlpha(int alpha) {
        checkNotBuilt();
        if (alpha < 0 || alpha > 255) {
            alpha = 0;
        }
        this.alpha = alpha;
        return this;
    }

    /** Corner radius (px) of the highlighted hole. */
    public GuideBuilder setHighTargetCorner(int corner) {
        checkNotBuilt();
        highTargetCorner = Math.max(0, corner);
        return this;
    }

    public GuideBuilder addComponent(Component component) {
        checkNotBuilt();
        components.add(component);
        return this;
    }

    public GuideBuilder setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        checkNotBuilt();
        this.listener = listener;
        return this;
    }

    public Guide createGuide() {
        built = true;
        return new Guide(this);
    }

    private void checkNotBuilt() {
        if (built) {
            throw new IllegalStateException("Already created. rebuild a new one.");
        }
    }
}
