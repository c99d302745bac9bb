/*
 * Supplies one guide-overlay Component per numeric type. The type chooses the layout to inflate
 * and also fixes the anchor and fit values, while the horizontal offset comes from the caller. The
 * activity and target view passed to the constructor are not stored.
 */
package io.drew.education.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.binioter.guideview.Component;

import io.drew.education.R;

public class DrewGuide implements Component {
    private RelativeLayout ll;
    private int XOffset;

    private int type;

    public DrewGuide(int type, Activity activity, View targetView, int XOffset) {
        this.XOffset = XOffset;
        this.type = type;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        // Types 0 to 11 each map to one layout. Any other type leaves ll as it was, so the result
        // is the last inflated view or null.
        switch (type) {
            case 0:
                // Inflated with no parent, so the root's own layout attributes are not applied
                // here.
                ll = (RelativeLayout) inflater.inflate(R.layout.guide_view, null);
                break;
            case 1:
                ll = (RelativeLayout) inflater.inflate(R.layout.guide_enter, null);
                break;
            case 2:
                ll = (RelativeLayout) inflater.inflate(R.layout.guide_change_baby_home, null);
                break;
            case 3:
                ll = (RelativeLayout) inflater.inflate(R.layout.guide_change_baby_mine, null);
                break;
            case 4:
                ll = (RelativeLayout) inflater.inflate(R.layout.guide_change_baby_home_pad, null);
                break;
            case 5:
                ll = (RelativeLayout) inflater.inflate(R.layout.guide_enter_pad, null);
                break;
            case 6:
                ll = (RelativeLayout) inflater.inflate(R.layout.guide_articles, null);
                break;
            case 7:
                ll = (RelativeLayout) inflater.inflate(R.layout.guide_my_articles, null);
                break;
            case 8:
                ll = (RelativeLayout) inflater.inflate(R.layout.guide_msg, null);
                break;
            case 9:
                ll = (RelativeLayout) inflater.inflate(R.layout.guide_my_collection, null);
                break;
            case 10:
                ll = (RelativeLayout) inflater.inflate(R.layout.guide_my_schdule_pad, null);
                break;
            case 11:
                ll = (RelativeLayout) inflater.inflate(R.layout.guide_my_schdule, null);
                break;

            default:
                break;
        }

        return ll;
    }

    @Override
    public int getAnchor() {
        // Types 4 and 10 return 3, type 11 returns 2, and every other type returns 4.
        if (type == 4 || type == 10) {
            return 3;
        } else if (type == 11) {
            return 2;
        } else {
            return 4;
        }
    }


    @Override
    public int getFitPosition() {
        // Types 5 and 10 give 16; types 6, 7, 8 and 11 give 32; the rest give 48. Types that share
        // an anchor, such as 4 and 10, can therefore still fit differently.
        if (type == 5 || type == 10) {
            return 16;
        } else if (type == 6 || type == 7 || type == 8 || type == 11) {
            return 32;
        } else {
            return 48;
        }
    }


    @Override
    public int getXOffset() {
        return XOffset;
    }

    @Override
    public int getYOffset() {
        return 0;
    }


}
