// Stand-in for MPAndroidChart (com.github.mikephil.charting 3.0.x API): a pie chart view that draws its data set's
// slices (raw values or percentages), value labels inside or outside with leader lines, an optional hole and legend;
// dragging rotates it and animateXY sweeps it in.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

public class PieChart extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The description is never drawn in this stub; MPAndroidChart draws its text at the bottom
     * right while it is enabled.
     */
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private PieData data;
    private String noDataText = "No chart data available.";
    private float holeRadius = 50f, transparentCircleRadius = 55f, rotationAngle = 270f, phase = 1f, lastTouchAngle;
    private boolean drawHole = true, rotationEnabled = true, usePercentValues;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setNoDataText(String text) {
        noDataText = text;
        invalidate();
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
        invalidate();
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
        invalidate();
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
        invalidate();
    }

    public void setRotationAngle(float angle) {
        rotationAngle = angle;
        invalidate();
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
        invalidate();
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public void clear() {
        data = null;
        invalidate();
    }

    public void animateXY(int durationX, int durationY) {
        // One animator drives a single phase over the longer of the two durations, where
        // MPAndroidChart animates separate X and Y phases, each with its own duration.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(Math.max(durationX, durationY));
        animator.addUpdateListener(a -> {
            phase = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        PieDataSet set = data == null ? null : data.getDataSet();
        paint.setStyle(Paint.Style.FILL);
        if (set == null || set.getEntryCount() == 0) {
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        float sum = 0, width = getWidth(), lineHeight = paint.getFontSpacing();
        for (int i = 0; i < set.getEntryCount(); i++) sum += set.getEntryForIndex(i).getValue();
        if (legend.isEnabled()) {
            float legendWidth = 0;
            for (int i = 0; i < set.getEntryCount(); i++) {
                String label = String.valueOf(set.getEntryForIndex(i).getLabel());
                legendWidth = Math.max(legendWidth, paint.measureText(label) + lineHeight + legend.getXEntrySpace());
            }
            width -= legendWidth;
            paint.setTextAlign(Paint.Align.LEFT);
            for (int i = 0; i < set.getEntryCount(); i++) {
                float y = getHeight() / 2f + (i - set.getEntryCount() / 2f) * (lineHeight + legend.getYEntrySpace());
                paint.setColor(set.getColor(i));
                canvas.drawRect(width, y, width + lineHeight * 0.7f, y + lineHeight * 0.7f, paint);
                paint.setColor(Color.BLACK);
                canvas.drawText(String.valueOf(set.getEntryForIndex(i).getLabel()),
                        width + lineHeight + legend.getXEntrySpace() / 2, y + lineHeight * 0.6f, paint);
            }
        }
        boolean outside = set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        float cx = width / 2, cy = getHeight() / 2f;
        float radius = Math.min(width, getHeight()) / 2f - set.getSelectionShift();
        if (outside) radius *= 0.6f;
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        float angle = rotationAngle;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float value = set.getEntryForIndex(i).getValue();
            float sweep = sum == 0 ? 0 : value / sum * 360f * phase;
            paint.setColor(set.getColor(i));
            paint.setStyle(Paint.Style.FILL);
            // The slice space is taken here as degrees of arc, whereas MPAndroidChart takes it in
            // dp and turns it into an angle from the radius, so the same value gives a different
            // gap.
            canvas.drawArc(oval, angle + set.getSliceSpace() / 2, Math.max(0, sweep - set.getSliceSpace()), true, paint);
            double mid = Math.toRadians(angle + sweep / 2);
            float cos = (float) Math.cos(mid), sin = (float) Math.sin(mid);
            String text = data.format(usePercentValues && sum != 0 ? value / sum * 100f : value);
            paint.setTextAlign(Paint.Align.CENTER);
            if (outside) {
                float r0 = radius * set.getValueLinePart1OffsetPercentage() / 100f;
                float r1 = radius * (1 + set.getValueLinePart1Length());
                float x1 = cx + r1 * cos, y1 = cy + r1 * sin;
                float x2 = x1 + (cos >= 0 ? 1 : -1) * radius * set.getValueLinePart2Length();
                paint.setColor(set.getValueLineColor());
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawLine(cx + r0 * cos, cy + r0 * sin, x1, y1, paint);
                canvas.drawLine(x1, y1, x2, y1, paint);
                paint.setStyle(Paint.Style.FILL);
                paint.setTextAlign(cos >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
                canvas.drawText(text, x2, y1 + lineHeight / 3, paint);
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setColor(Color.WHITE);
                canvas.drawText(String.valueOf(set.getEntryForIndex(i).getLabel()), cx + radius * 0.6f * cos,
                        cy + radius * 0.6f * sin, paint);
            } else {
                // With values inside the slices, only the value is drawn here; MPAndroidChart also
                // draws the entry label under it, since entry labels are on by default.
                paint.setColor(Color.WHITE);
                canvas.drawText(text, cx + radius * 0.7f * cos, cy + radius * 0.7f * sin, paint);
            }
            angle += sweep;
        }
        paint.setStyle(Paint.Style.FILL);
        if (drawHole && transparentCircleRadius > holeRadius) {
            paint.setColor(Color.argb(100, 255, 255, 255));
            canvas.drawCircle(cx, cy, radius * transparentCircleRadius / 100f, paint);
        }
        if (drawHole && holeRadius > 0) {
            paint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, radius * holeRadius / 100f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches only turn the pie in this stub, with no fling after release, and a tap never
        // highlights or pushes out a slice, as MPAndroidChart does by default.
        if (!rotationEnabled || data == null) return super.onTouchEvent(event);
        float touchAngle = (float) Math.toDegrees(Math.atan2(event.getY() - getHeight() / 2f, event.getX() - getWidth() / 2f));
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            rotationAngle = (rotationAngle + touchAngle - lastTouchAngle) % 360f;
            invalidate();
        }
        lastTouchAngle = touchAngle;
        return true;
    }
}
