/*
 * Builds a vertical strip of text items when constructed: one item per entry of TOOLS, each tagged
 * with its tool name, then an untagged colour item at the end. Which tool is highlighted is kept
 * in the child views' tags and backgrounds. setSelectedAppliance walks every child and highlights
 * the one whose tag equals the given name, so the untagged colour item can never match. A tool tap
 * highlights first and then notifies the listener, a colour tap only notifies, and PENCIL is
 * highlighted once construction ends.
 */
package io.drew.education.classroom.widget.whiteboard;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import io.drew.education.R;

/**
 * The whiteboard's tool strip. Each tool is a labelled item named after the whiteboard's appliance
 * names; the last item opens the colour picker. Only one tool is highlighted at a time, the colour
 * item never is.
 */
public class ApplianceView extends LinearLayout {
    public static final String PENCIL = "pencil";
    public static final String TEXT = "text";
    public static final String ERASER = "eraser";
    public static final String SELECTOR = "selector";
    public static final String RECTANGLE = "rectangle";
    public static final String ELLIPSE = "ellipse";

    /**
     * TOOLS and TOOL_NAMES are parallel arrays read with the same index in init, so they must keep
     * the same length and order; a TOOLS longer than TOOL_NAMES throws
     * ArrayIndexOutOfBoundsException there.
     */
    private static final String[] TOOLS = {PENCIL, TEXT, ERASER, SELECTOR, RECTANGLE, ELLIPSE};
    private static final int[] TOOL_NAMES = {R.string.wb_tool_pencil, R.string.wb_tool_text, R.string.wb_tool_eraser,
            R.string.wb_tool_selector, R.string.wb_tool_rectangle, R.string.wb_tool_ellipse};

    public interface OnApplianceListener {
        /**
         * A tool was tapped; it is already highlighted.
         */
        void onApplianceSelected(String appliance);

        /**
         * The colour item was tapped.
         */
        void onColorClick();
    }

    private OnApplianceListener listener;
    /**
     * Holds the last name given to setSelectedAppliance, including a name that matched no item.
     */
    private String selected;

    public ApplianceView(Context context) {
        super(context);
        init();
    }

    public ApplianceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ApplianceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.wb_panel_bg));
        for (int i = 0; i < TOOLS.length; i++) {
            // Copied into a final local so each click listener captures its own tool rather than
            // the loop index.
            final String tool = TOOLS[i];
            TextView item = createItem(TOOL_NAMES[i]);
            // setSelectedAppliance compares against this tag, so an item is identified by its tool
            // string, not by its position.
            item.setTag(tool);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The highlight is set before the callback, so the listener already sees this
                    // tool selected; with no listener the highlight still changes.
                    setSelectedAppliance(tool);
                    if (listener != null) listener.onApplianceSelected(tool);
                }
            });
            addView(item);
        }
        // No tag is set here, so setSelectedAppliance always leaves the colour item transparent
        // and unselected.
        TextView color = createItem(R.string.wb_tool_color);
        color.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onColorClick();
            }
        });
        addView(color);
        // Must come after every addView, because setSelectedAppliance only styles children already
        // in the layout.
        setSelectedAppliance(PENCIL);
    }

    private TextView createItem(int textRes) {
        TextView item = new TextView(getContext());
        // 6 dp converted to pixels for the screen density and truncated, e.g. 12 px at density 2.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        item.setPadding(padding, padding, padding, padding);
        item.setGravity(Gravity.CENTER);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        item.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_333333));
        item.setText(textRes);
        // MATCH_PARENT width makes each item as wide as the strip, so a highlight background fills
        // the whole row.
        item.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return item;
    }

    public void setListener(OnApplianceListener listener) {
        this.listener = listener;
    }

    /**
     * Highlights the tool without telling the listener; an unknown name clears the highlight.
     */
    public void setSelectedAppliance(String appliance) {
        selected = appliance;
        int highlight = ContextCompat.getColor(getContext(), R.color.wb_tool_selected);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Object tag = child.getTag();
            // equals returns false for a null appliance, so null clears every highlight just as an
            // unknown name does.
            boolean on = tag != null && tag.equals(appliance);
            child.setSelected(on);
            // Unmatched items are reset to transparent, which also removes the previously selected
            // tool's highlight.
            child.setBackgroundColor(on ? highlight : Color.TRANSPARENT);
        }
    }
}
