/*
 * A transparent overlay that draws a white ring at a point given in its own pixel coordinates.
 * startFocus shows the ring there and finishFocus hides it; each redraws through invalidate.
 */
package com.prilaria.word.view.camera2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a focus ring at the touched point while the camera focuses.
 */
public class CameraFocusView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private float x;
    private float y;
    private boolean focusing;

    public CameraFocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // The ring has a 36 dp radius and a 2 dp stroke, converted once with the screen density;
        // at density 3 that is 108 px and 6 px.
        radius = 36 * density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * density);
        paint.setColor(Color.WHITE);
    }

    public void startFocus(float x, float y) {
        this.x = x;
        this.y = y;
        focusing = true;
        invalidate();
    }

    public void finishFocus() {
        focusing = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // When not focusing, nothing is drawn, but the last point is kept.
        if (focusing) {
            canvas.drawCircle(x, y, radius, paint);
        }
    }
}
