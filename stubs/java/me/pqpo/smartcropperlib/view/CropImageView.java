// Stand-in for SmartCropper's CropImageView (no edge detection); written for this project.
package me.pqpo.smartcropperlib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Shows a bitmap with a rectangular crop frame, at first the whole image. Dragging moves the
 * nearest frame corner; {@link #crop()} returns the framed region.
 */
public class CropImageView extends ImageView {
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint guidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** The frame in bitmap pixels. */
    private final RectF frame = new RectF();
    private Bitmap bitmap;
    private boolean showGuideLine = true;
    private int dragCorner = -1;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        framePaint.setColor(Color.parseColor("#00FFFF"));
        guidePaint.setStrokeWidth(density);
        guidePaint.setColor(Color.argb(160, 255, 255, 255));
    }

    /** Shows the bitmap with the frame around all of it. */
    public void setImageToCrop(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (bitmap != null) {
            frame.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }
        setImageBitmap(bitmap);
    }

    public void setShowGuideLine(boolean showGuideLine) {
        this.showGuideLine = showGuideLine;
        invalidate();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /** The framed region as a bitmap, or null when there is no image. */
    public Bitmap crop() {
        if (bitmap == null) {
            return null;
        }
        Rect r = new Rect();
        frame.round(r);
        return Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
    }

    /** Maps bitmap pixels to view coordinates (the drawable may be density-scaled). */
    private Matrix bitmapToView() {
        Drawable d = getDrawable();
        Matrix m = new Matrix(getImageMatrix());
        m.preScale(d.getIntrinsicWidth() / (float) bitmap.getWidth(), d.getIntrinsicHeight() / (float) bitmap.getHeight());
        m.postTranslate(getPaddingLeft(), getPaddingTop());
        return m;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || getDrawable() == null) {
            return;
        }
        RectF v = new RectF(frame);
        bitmapToView().mapRect(v);
        if (showGuideLine) {
            for (int i = 1; i < 3; i++) {
                float x = v.left + v.width() * i / 3;
                float y = v.top + v.height() * i / 3;
                canvas.drawLine(x, v.top, x, v.bottom, guidePaint);
                canvas.drawLine(v.left, y, v.right, y, guidePaint);
            }
        }
        canvas.drawRect(v, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        Matrix inverse = new Matrix();
        bitmapToView().invert(inverse);
        float[] p = {event.getX(), event.getY()};
        inverse.mapPoints(p);
        float x = Math.max(0, Math.min(bitmap.getWidth(), p[0]));
        float y = Math.max(0, Math.min(bitmap.getHeight(), p[1]));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Corners 0..3: left-top, right-top, left-bottom, right-bottom.
                boolean right = Math.abs(x - frame.right) < Math.abs(x - frame.left);
                boolean bottom = Math.abs(y - frame.bottom) < Math.abs(y - frame.top);
                dragCorner = (right ? 1 : 0) + (bottom ? 2 : 0);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragCorner < 0) {
                    return true;
                }
                // A side cannot cross the opposite one: the frame keeps at least one pixel.
                if ((dragCorner & 1) == 0) {
                    frame.left = Math.min(x, frame.right - 1);
                } else {
                    frame.right = Math.max(x, frame.left + 1);
                }
                if ((dragCorner & 2) == 0) {
                    frame.top = Math.min(y, frame.bottom - 1);
                } else {
                    frame.bottom = Math.max(y, frame.top + 1);
                }
                invalidate();
                return true;
            default:
                dragCorner = -1;
                return true;
        }
    }
}
