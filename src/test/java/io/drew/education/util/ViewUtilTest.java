/*
 * Checks ViewUtil under Robolectric screen qualifiers. pt2px turns design points into pixels,
 * scaled from a 390-wide phone design or a 1024-wide pad design. percentScreenWidth takes a share
 * of the screen width. getGridItemDecoration spaces a grid, and getRootActivity unwraps a view's
 * context down to an Activity. grid() builds and lays out a real three-column RecyclerView, so the
 * decoration is asked about bound item views.
 */
package io.drew.education.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import io.drew.education.EduApplication;
import io.drew.education.R;

/** Design sizes to pixels (phone and pad), grid gutters, and finding a view's activity. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi") // a 1080-pixel-wide phone
public class ViewUtilTest {

    @Before
    public void noActivityOnTop() {
        ViewUtil.setTopActivity(null);
    }

    @Test
    public void designPointsScaleFromA390WidePhoneDesign() {
        assertEquals(1080, EduApplication.instance.width_screen);
        assertEquals(28, ViewUtil.pt2px(10)); // 10 * 1080 / 390 = 27.7, rounded
        // 50 percent of 1080 pixels is 540.
        assertEquals(540, ViewUtil.percentScreenWidth(50));
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    public void onAPadDesignPointsScaleFromA1024WideDesign() {
        // At mdpi one dp is one pixel, so the screen is 1280 pixels wide.
        assertEquals(13, ViewUtil.pt2px(10)); // 10 * 1280 / 1024 = 12.5, rounded half up
    }

    @Test
    public void gridGuttersAreHalvedBetweenItemsAndEdgesUseThePaddings() {
        // As the asserts read the arguments, 10, 20 and 30 are the left, top and right edge
        // paddings. 8 is the gap between columns and 12 the gap between rows, each split in half
        // on either side. 3 is the span count, and 40 is not checked here.
        RecyclerView.ItemDecoration deco = ViewUtil.getGridItemDecoration(10, 20, 30, 40, 8, 12, 3);
        RecyclerView list = grid(6);

        Rect first = offsets(deco, list, 0);
        assertEquals(ViewUtil.pt2px(10), first.left);
        assertEquals(ViewUtil.pt2px(20), first.top);
        assertEquals(ViewUtil.pt2px(4), first.right);

        // Position 2 ends the first row of three. It gets half the column gap on its left and the
        // full right padding on its right.
        Rect lastInRow = offsets(deco, list, 2);
        assertEquals(ViewUtil.pt2px(4), lastInRow.left);
        assertEquals(ViewUtil.pt2px(30), lastInRow.right);

        Rect middleOfSecondRow = offsets(deco, list, 4);
        // Position 4 sits in the second row, so its top is half the 12-point row gap, which is 6,
        // not the top padding.
        assertEquals(ViewUtil.pt2px(6), middleOfSecondRow.top);
        assertEquals(ViewUtil.pt2px(4), middleOfSecondRow.left);
        assertEquals(ViewUtil.pt2px(4), middleOfSecondRow.right);
    }

    @Test
    public void aViewsActivityIsFoundThroughWrappedContexts() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // The activity is wrapped twice, so getRootActivity must walk down base contexts to reach
        // it. A view on the application context, or a null view, gives null.
        View view = new View(new ContextThemeWrapper(new ContextWrapper(activity), R.style.AppTheme));
        assertSame(activity, ViewUtil.getRootActivity(view));
        assertNull(ViewUtil.getRootActivity(new View(EduApplication.instance)));
        assertNull(ViewUtil.getRootActivity(null));
    }

    private static RecyclerView grid(int count) {
        RecyclerView list = new RecyclerView(EduApplication.instance);
        list.setLayoutManager(new GridLayoutManager(EduApplication.instance, 3));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View item = new View(parent.getContext());
                item.setLayoutParams(new RecyclerView.LayoutParams(100, 100));
                return new RecyclerView.ViewHolder(item) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return count;
            }
        });
        // Measuring and laying out at 1080 by 2000 pixels makes the grid create and bind all six
        // 100-pixel items. That lets findViewHolderForAdapterPosition return them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        return list;
    }

    private static Rect offsets(RecyclerView.ItemDecoration deco, RecyclerView list, int position) {
        Rect rect = new Rect();
        deco.getItemOffsets(rect, list.findViewHolderForAdapterPosition(position).itemView, list, new RecyclerView.State());
        return rect;
    }
}
