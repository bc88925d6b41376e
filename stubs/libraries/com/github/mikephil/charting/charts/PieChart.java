// Stand-in for the MPAndroidChart library (not served by any registry): only the members this app calls.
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
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.List;

/** Draws the slices of its PieData clockwise from the top, with a hole; a tap on a slice reports it. */
public class PieChart extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private PieData data;
    private Description description;
    private OnChartValueSelectedListener listener;
    private boolean usePercentValues, rotationEnabled = true;
    private float holeRadius = 50f, transparentCircleRadius = 55f, entryLabelTextSize = 13f, phase = 1f;
    private int entryLabelColor = Color.WHITE;

    public PieChart(Context context) { super(context); }

    public PieChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setData(PieData data) { this.data = data; invalidate(); }
    public PieData getData() { return data; }
    public void setDescription(Description description) { this.description = description; invalidate(); }
    public void setUsePercentValues(boolean enabled) { usePercentValues = enabled; }
    public void setHoleRadius(float percent) { holeRadius = percent; }
    public void setTransparentCircleRadius(float percent) { transparentCircleRadius = percent; }
    /**
     * The flag is stored but never read, and onTouchEvent never turns the chart. In
     * MPAndroidChart, an enabled rotation lets a drag spin the chart.
     */
    public void setRotationEnabled(boolean enabled) { rotationEnabled = enabled; }
    public void setEntryLabelColor(int color) { entryLabelColor = color; }
    /**
     * The size is stored but never used. This chart draws no PieEntry labels, only the values, and
     * it draws the values in entryLabelColor. MPAndroidChart draws entry labels at this size by
     * default.
     */
    public void setEntryLabelTextSize(float size) { entryLabelTextSize = size; }
    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) { listener = l; }

    /** Sweeps the slices in from zero over the longer of the two durations (ms). */
    public void animateXY(int durationX, int durationY) {
        ValueAnimator a = ValueAnimator.ofFloat(0f, 1f).setDuration(Math.max(durationX, durationY));
        a.addUpdateListener(v -> { phase = (float) v.getAnimatedValue(); invalidate(); });
        a.start();
    }

    private float total() {
        float sum = 0;
        for (PieEntry e : data.getDataSet().getEntries()) sum += e.getY();
        return sum;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = Math.min(getWidth(), getHeight()) / 2f, cx = getWidth() / 2f, cy = getHeight() / 2f;
        if (data != null && total() > 0) {
            List<PieEntry> entries = data.getDataSet().getEntries();
            float sum = total(), angle = 270f;
            oval.set(cx - r, cy - r, cx + r, cy + r);
            for (int i = 0; i < entries.size(); i++) {
                float sweep = entries.get(i).getY() / sum * 360f * phase;
                paint.setColor(data.getDataSet().getColor(i));
                canvas.drawArc(oval, angle, sweep, true, paint);
                if (data.getValueTextSize() > 0 && sweep > 0) {
                    double mid = Math.toRadians(angle + sweep / 2);
                    float lr = r * (1 + holeRadius / 100f) / 2;
                    float v = entries.get(i).getY();
                    paint.setColor(entryLabelColor);
                    paint.setTextAlign(Paint.Align.CENTER);
                    paint.setTextSize(data.getValueTextSize() * getResources().getDisplayMetrics().scaledDensity);
                    canvas.drawText(usePercentValues ? String.format("%.1f %%", v / sum * 100) : String.valueOf(v),
                            cx + (float) Math.cos(mid) * lr, cy + (float) Math.sin(mid) * lr, paint);
                }
                angle += sweep;
            }
            paint.setColor(0x64FFFFFF);
            canvas.drawCircle(cx, cy, r * transparentCircleRadius / 100f, paint);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, r * holeRadius / 100f, paint);
        }
        if (description != null && description.getText().length() > 0) {
            paint.setColor(description.getTextColor());
            paint.setTextAlign(Paint.Align.RIGHT);
            paint.setTextSize(8 * getResources().getDisplayMetrics().scaledDensity);
            canvas.drawText(description.getText(), getWidth() - 4, getHeight() - 4, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) return true;
        if (event.getAction() != MotionEvent.ACTION_UP || listener == null || data == null) return true;
        float r = Math.min(getWidth(), getHeight()) / 2f;
        float dx = event.getX() - getWidth() / 2f, dy = event.getY() - getHeight() / 2f;
        double dist = Math.sqrt(dx * dx + dy * dy);
        float sum = total();
        if (dist > r || dist < r * holeRadius / 100f || sum <= 0) { listener.onNothingSelected(); return true; }
        double a = (Math.toDegrees(Math.atan2(dy, dx)) - 270 + 720) % 360;
        List<PieEntry> entries = data.getDataSet().getEntries();
        float end = 0;
        for (int i = 0; i < entries.size(); i++) {
            end += entries.get(i).getY() / sum * 360f;
            if (a < end) { listener.onValueSelected(entries.get(i), new Highlight(i)); return true; }
        }
        listener.onNothingSelected();
        return true;
    }
}
