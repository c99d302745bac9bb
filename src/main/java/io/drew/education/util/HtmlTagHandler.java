package io.drew.education.util;

import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import org.xml.sax.Attributes;
import org.xml.sax.XMLReader;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Gives {@link Html#fromHtml} a font tag of its own name (e.g. {@code myfont}) that honours
 * {@code color} ("#FF8600") and {@code size} ("50px", "16dp" or "16sp"), which the built-in
 * {@code <font>} tag does not fully do. Nested tags are supported.
 */
public class HtmlTagHandler implements Html.TagHandler {

    private final String tagName;
    private final Deque<OpenTag> openTags = new ArrayDeque<>();

    public HtmlTagHandler(String tagName) {
        this.tagName = tagName;
    }

    private static class OpenTag {
        int start;
        String color;
        String size;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (!tag.equalsIgnoreCase(tagName)) {
            return;
        }
        if (opening) {
            OpenTag open = new OpenTag();
            open.start = output.length();
            Attributes attributes = currentAttributes(xmlReader);
            if (attributes != null) {
                open.color = attributes.getValue("color");
                open.size = attributes.getValue("size");
            }
            openTags.push(open);
        } else if (!openTags.isEmpty()) {
            OpenTag open = openTags.pop();
            int end = output.length();
            if (end <= open.start) {
                return;
            }
            if (!TextUtils.isEmpty(open.color)) {
                try {
                    output.setSpan(new ForegroundColorSpan(Color.parseColor(open.color.trim())),
                            open.start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (IllegalArgumentException ignored) {
                    // Not a colour: the text keeps the colour of the view.
                }
            }
            if (!TextUtils.isEmpty(open.size)) {
                AbsoluteSizeSpan sizeSpan = parseSize(open.size.trim().toLowerCase());
                if (sizeSpan != null) {
                    output.setSpan(sizeSpan, open.start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
    }

    /** "50px" is pixels, "16dp"/"16dip"/"16sp" are density-independent; a bare number is pixels. */
    private static AbsoluteSizeSpan parseSize(String size) {
        boolean dip = false;
        String number = size;
        if (size.endsWith("px")) {
            number = size.substring(0, size.length() - 2);
        } else if (size.endsWith("dip")) {
            number = size.substring(0, size.length() - 3);
            dip = true;
        } else if (size.endsWith("dp") || size.endsWith("sp")) {
            number = size.substring(0, size.length() - 2);
            dip = true;
        }
        try {
            int value = Math.round(Float.parseFloat(number.trim()));
            return value > 0 ? new AbsoluteSizeSpan(value, dip) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * The attributes of the element being opened. Html hands unknown tags over without their
     * attributes, so they are read from the parser's element under construction.
     */
    private static Attributes currentAttributes(XMLReader xmlReader) {
        try {
            Field elementField = findField(xmlReader.getClass(), "theNewElement");
            if (elementField == null) return null;
            Object element = elementField.get(xmlReader);
            if (element == null) return null;
            Field attsField = findField(element.getClass(), "theAtts");
            if (attsField == null) return null;
            Object atts = attsField.get(element);
            return atts instanceof Attributes ? (Attributes) atts : null;
        } catch (Exception e) {
            return null;
        }
    }

    private static Field findField(Class<?> type, String name) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
            }
        }
        return null;
    }
}
