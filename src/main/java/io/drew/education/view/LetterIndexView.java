/*
 * Draws the "#" and A to Z labels in equal stacked cells and turns touches into letters.
 * onTouchEvent maps the finger's y position to a cell index and stores it in touchedIndex, and
 * onDraw reads that field to highlight the cell, so a touch and its redraw always agree. A letter
 * is reported only when the finger enters a different cell. Lifting or cancelling clears the
 * highlight and reports the release.
 */
package io.drew.education.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical index bar of a sorted list: "#" (the top of the list) and A to Z. Touching or sliding
 * over it reports the letter under the finger; lifting the finger is reported too.
 */
public class LetterIndexView extends View {

    /**
     * Public so callers can recognise the top entry among the letters reported to the listener.
     */
    public static final String TOP = "#";
    private static final String[] LETTERS = {TOP, "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 means no cell is highlighted; onTouchEvent sets it and onDraw reads it.
     */
    private int touchedIndex = -1;
    private OnLetterTouchListener listener;

    public interface OnLetterTouchListener {
        /** The finger is on {@code letter} (called when it moves to another letter). */
        void onLetterTouched(String letter);

        /** The finger left the bar. */
        void onTouchReleased();
    }

    public LetterIndexView(Context context) {
        this(context, null);
    }

    public LetterIndexView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LetterIndexView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextAlign(Paint.Align.CENTER);
        // Scaled density makes the text follow the user's font size setting.
        paint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnLetterTouchListener(OnLetterTouchListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The preferred size is 20dp wide and 16dp per letter; resolveSize lets an exact or
        // at-most limit from the parent win. For example, at density 2 the preferred height is 27
        // * 32 = 864 px plus padding.
        int w = resolveSize((int) (20 * density) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int h = resolveSize((int) (LETTERS.length * 16 * density) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    private float cellHeight() {
        // Zero or negative before layout or when padding fills the view, which is why both callers
        // check it before dividing or drawing.
        return (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / LETTERS.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = cellHeight();
        if (cell <= 0) {
            return;
        }
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Centres each letter vertically in its cell: the first term is the space left above the
        // text box, and subtracting the negative ascent moves down to the baseline. For example,
        // with a cell of 32, ascent -22 and descent 6: (32 - 28) / 2 + 22 = 24.
        float baselineShift = (cell - (fm.descent - fm.ascent)) / 2 - fm.ascent;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == touchedIndex ? 0xFF8564FF : 0xFF666666);
            paint.setFakeBoldText(i == touchedIndex);
            canvas.drawText(LETTERS[i], x, getPaddingTop() + i * cell + baselineShift, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float cell = cellHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (cell <= 0) {
                    return true;
                }
                // The cast truncates toward zero, so with cells of 32 px and no top padding, y =
                // 70 gives 2, which is "B"; the clamp maps a finger above or below the bar to "#"
                // or "Z".
                int index = (int) ((event.getY() - getPaddingTop()) / cell);
                index = Math.max(0, Math.min(LETTERS.length - 1, index));
                // Comparing with the last index keeps a slide inside one cell from repeating the
                // callback.
                if (index != touchedIndex) {
                    touchedIndex = index;
                    invalidate();
                    if (listener != null) {
                        listener.onLetterTouched(LETTERS[index]);
                    }
                }
                // Returning true on ACTION_DOWN is what keeps the move and up events of the
                // gesture coming here.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchedIndex = -1;
                invalidate();
                if (listener != null) {
                    listener.onTouchReleased();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** The letters of the bar, top first. */
    public static String[] getLetters() {
        // A copy, so callers cannot change the array the bar draws and reports from.
        return LETTERS.clone();
    }
}
