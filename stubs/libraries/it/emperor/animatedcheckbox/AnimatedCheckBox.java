// Stand-in for the AnimatedCheckBox library (not served by any registry): only the members this app calls.
package it.emperor.animatedcheckbox;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

/** A box that a click toggles; checked, it is filled and shows a tick. */
public class AnimatedCheckBox extends View implements Checkable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path tick = new Path();
    private boolean checked;

    public AnimatedCheckBox(Context context) { this(context, null); }

    public AnimatedCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> toggle());
    }

    @Override public boolean isChecked() { return checked; }
    /**
     * The new state is drawn at once with no transition, unlike the library's box, which animates
     * between checked and unchecked.
     */
    @Override public void setChecked(boolean checked) { this.checked = checked; invalidate(); }
    @Override public void toggle() { setChecked(!checked); }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), s = Math.min(w, h) / 10f;
        paint.setColor(Color.parseColor("#3F51B5"));
        paint.setStrokeWidth(s);
        paint.setStyle(checked ? Paint.Style.FILL_AND_STROKE : Paint.Style.STROKE);
        canvas.drawRoundRect(s, s, w - s, h - s, 2 * s, 2 * s, paint);
        if (!checked) return;
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        tick.reset();
        tick.moveTo(w * 0.27f, h * 0.52f);
        tick.lineTo(w * 0.43f, h * 0.68f);
        tick.lineTo(w * 0.74f, h * 0.35f);
        canvas.drawPath(tick, paint);
    }
}
