// Stand-in for the TextDrawable library (not served by any registry): only the members this app calls.
package com.amulyakhare.textdrawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.Shape;

/** A filled shape in one colour with its text drawn centred on it. */
public class TextDrawable extends ShapeDrawable {
    private final String text;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private TextDrawable(String text, int color, Shape shape) {
        super(shape);
        this.text = text;
        getPaint().setColor(color);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Only buildRound and buildRect with fixed styling here; the library's builder also offers
     * beginConfig (font, size, border) and rounded rectangles.
     */
    public static IBuilder builder() {
        return new IBuilder() {
            public TextDrawable buildRound(String text, int color) { return new TextDrawable(text, color, new OvalShape()); }
            public TextDrawable buildRect(String text, int color) { return new TextDrawable(text, color, new RectShape()); }
        };
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Rect r = getBounds();
        textPaint.setTextSize(Math.min(r.width(), r.height()) / 2f);
        float y = r.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(text, r.exactCenterX(), y, textPaint);
    }

    public interface IBuilder {
        TextDrawable buildRound(String text, int color);
        TextDrawable buildRect(String text, int color);
    }
}
