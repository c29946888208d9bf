/*
 * setProgress stores the value and invalidates. onDraw then repaints from scratch: a grey full
 * circle, a green arc over it and the number as text.
 */
package com.drabedex.android.erge.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise with the download progress (0..100), the percentage in its middle.
 */
public class DonutProgress extends View {
    private int progress;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is an eighth of the shorter side, and the oval is inset by it on every side:
        // an 80x80 view gets a 10px stroke and an oval from 10 to 70.
        float stroke = Math.min(getWidth(), getHeight()) / 8f;
        bounds.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(0xFFE0E0E0);
        canvas.drawArc(bounds, 0, 360, false, paint);
        paint.setColor(0xFF4CAF50);
        // Only the sweep is clamped to 0..100, so 150 draws a full ring while the text reads 150%.
        // A progress of 25 sweeps 90 degrees, starting at -90, the top.
        canvas.drawArc(bounds, -90, 360 * Math.max(0, Math.min(progress, 100)) / 100f, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFF212121);
        paint.setTextSize(stroke * 2.5f);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(progress + "%", getWidth() / 2f, (getHeight() + stroke * 2) / 2f, paint);
    }
}
