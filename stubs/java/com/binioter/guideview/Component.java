// Stand-in for Component (com.binioter.guideview, GuideView; not served): a view a guide shows beside
// its highlighted target. Anchors and fit positions are the library's numbers.
package com.binioter.guideview;

import android.view.LayoutInflater;
import android.view.View;

public interface Component {

    /** Beside the target: left of it, above, right of it, below, or over it. */
    int ANCHOR_LEFT = 1;
    int ANCHOR_TOP = 2;
    int ANCHOR_RIGHT = 3;
    int ANCHOR_BOTTOM = 4;
    int ANCHOR_OVER = 5;

    /** Alignment along the anchored side: the target's start edge, its centre, or its end edge. */
    int FIT_START = 16;
    int FIT_CENTER = 32;
    int FIT_END = 48;

    /** The view to show. */
    View getView(LayoutInflater inflater);

    /** One of the ANCHOR_ values. */
    int getAnchor();

    /** One of the FIT_ values. */
    int getFitPosition();

    /** Horizontal shift in dp. */
    int getXOffset();

    /** Vertical shift in dp. */
    int getYOffset();
}
