// Stand-in for Badge (q.rorbin.badgeview, BadgeView; not served): what a badge drawn over a target view
// offers. Setters return the badge, as in the library.
package q.rorbin.badgeview;

import android.view.View;

public interface Badge {

    /** Draws the badge over this view (at its gravity corner). */
    Badge bindTarget(View targetView);

    /** A count; 0 hides the badge and a negative number shows a plain dot. */
    Badge setBadgeNumber(int badgeNumber);

    /** A text instead of a number; "" shows a plain dot and null falls back to the number. */
    Badge setBadgeText(String badgeText);

    /** Corner of the target, e.g. Gravity.END | Gravity.TOP. */
    Badge setBadgeGravity(int gravity);

    Badge setBadgeTextColor(int color);

    Badge setBadgeBackgroundColor(int color);

    /** Space around the text (dp when isDpValue, else px). */
    Badge setBadgePadding(float padding, boolean isDpValue);

    Badge setShowShadow(boolean showShadow);

    /** Distance from the gravity corner (dp when isDpValue, else px). */
    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    /** Takes the badge away (number 0, text cleared). */
    void hide(boolean animate);
}
