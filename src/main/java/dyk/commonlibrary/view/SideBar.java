/*
 * Divides the view's height into equal bands, one per LETTERS entry, drawing each letter centred
 * in its band and mapping a touch's y into the same bands. touched holds the highlighted index.
 * onTouchEvent sets it and calls the listener only when the finger enters a new band, clears it on
 * up or cancel, and redraws on every event.
 */
package dyk.commonlibrary.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical A–Z (and #) index bar; touching or sliding over it reports the letter under the finger.
 */
public class SideBar extends View {
    public interface onLetterTouchedChangeListener {
        void onTouchedLetterChange(String letterTouched);
    }

    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private onLetterTouchedChangeListener listener;
    /**
     * -1 when nothing is touched; otherwise the index into LETTERS that is drawn in the highlight
     * colour.
     */
    private int touched = -1;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnLetterTouchedChangeListener(onLetterTouchedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For example, a height of 540 gives 20 px bands, so "C" (i = 2) fills 40 to 60.
        float cell = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == touched ? Color.parseColor("#3F8CFF") : Color.GRAY);
            // Ascent is negative, so subtracting half of ascent + descent lowers the baseline
            // until the glyph centres on the band's middle.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + cell / 2 - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // For example, height 540 and y = 45 give 45 / 540 * 27 = 2.25, which truncates to index
        // 2, "C". The clamp covers a finger that slides above or below the view.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            touched = -1;
        } else if (index != touched) {
            touched = index;
            if (listener != null) listener.onTouchedLetterChange(LETTERS[index]);
        }
        invalidate();
        // Claiming ACTION_DOWN makes the following moves and the up come here.
        return true;
    }
}
