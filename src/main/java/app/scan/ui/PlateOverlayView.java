/*
 * Draws the scanning overlay above the camera preview, but only while tab 0 is selected. It draws
 * a centred guide rectangle with accent-coloured corner marks, then a box and label for each
 * recognized line. Lines that matched a target get alert colours and a siren prefix. Detection
 * boxes are scaled from the analysed frame size into the guide rectangle, not into the whole view.
 * Detections and frame size are read from the activity through a WeakReference, and nothing is
 * drawn once that reference is cleared.
 */
package app.scan.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;

import com.obrovan.platerecognizer.MainActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class PlateOverlayView extends View {
    public final WeakReference<MainActivity> activityRef;
    /**
     * These paints are built once in the constructor. framePaint, fillPaint and textPaint style
     * unmatched lines, while borderPaint and alertFillPaint style matched ones.
     */
    public final Paint alertFillPaint;
    public final Paint borderPaint;
    public final Paint fillPaint;
    public final Paint framePaint;
    public final Paint textPaint;

    public PlateOverlayView(MainActivity activity) {
        super(activity);
        this.activityRef = new WeakReference<>(activity);
        Paint paint = new Paint();
        this.framePaint = paint;
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(dpToPx(activity, 2));
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);

        Paint paint2 = new Paint();
        this.fillPaint = paint2;
        paint2.setColor(Color.argb(30, 255, 255, 255));
        paint2.setStyle(Paint.Style.FILL);

        Paint paint3 = new Paint();
        this.borderPaint = paint3;
        paint3.setColor(MainActivity.alertColor);
        paint3.setStrokeWidth(dpToPx(activity, 4));
        paint3.setStyle(Paint.Style.STROKE);
        paint3.setAntiAlias(true);

        Paint paint4 = new Paint();
        this.alertFillPaint = paint4;
        paint4.setColor(Color.argb(60, 220, 38, 38));
        paint4.setStyle(Paint.Style.FILL);

        Paint paint5 = new Paint();
        this.textPaint = paint5;
        paint5.setColor(Color.WHITE);
        paint5.setTextSize(dpToPx(activity, 14));
        paint5.setTypeface(Typeface.DEFAULT_BOLD);
        paint5.setAntiAlias(true);
        paint5.setShadowLayer(4.0f, 1.0f, 1.0f, Color.BLACK);
    }

    public static int dpToPx(Context context, int dp) {
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, and the float result is truncated. For example, 2
        // dp at density 2.75 gives 5.5, which becomes 5 px.
        return (int) TypedValue.applyDimension(1, dp, context.getResources().getDisplayMetrics());
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        MainActivity activity = (MainActivity) activityRef.get();
        if (activity == null || activity.selectedTab != 0) {
            return;
        }

        int viewW = getWidth();
        int viewH = getHeight();
        // The preview's size is used once it is non-zero; before the preview is laid out, this
        // view's own size stands in.
        if (activity.previewView.getWidth() > 0) {
            viewW = activity.previewView.getWidth();
        }
        if (activity.previewView.getHeight() > 0) {
            viewH = activity.previewView.getHeight();
        }

        Paint guidePaint = new Paint();
        guidePaint.setColor(Color.argb(60, 255, 255, 255));
        guidePaint.setStrokeWidth(dpToPx(getContext(), 1));
        guidePaint.setStyle(Paint.Style.STROKE);

        // The guide box is 80% of the width and 30% of the height, centred and shifted 20 dp down.
        // For example, a 1000x2000 px view at density 2 gives an 800x600 box at x 100, y 740.
        int cropW = (int) (viewW * 0.8f);
        int cropX = (viewW - cropW) / 2;
        int cropH = (int) (viewH * 0.3f);
        int cropY = (viewH - cropH) / 2 + dpToPx(getContext(), 20);
        canvas.drawRect(cropX, cropY, cropX + cropW, cropY + cropH, guidePaint);

        int cornerLen = dpToPx(getContext(), 20);
        Paint cp = new Paint();
        cp.setColor(MainActivity.accentColor);
        cp.setStrokeWidth(dpToPx(getContext(), 3));
        cp.setStyle(Paint.Style.STROKE);

        float left = cropX;
        float top = cropY;
        float right = cropX + cropW;
        float bottom = cropY + cropH;

        // Each corner gets two strokes of cornerLen running inward along its two edges.
        canvas.drawLine(left, top, left + cornerLen, top, cp);
        canvas.drawLine(left, top, left, top + cornerLen, cp);
        canvas.drawLine(right, top, right - cornerLen, top, cp);
        canvas.drawLine(right, top, right, top + cornerLen, cp);
        canvas.drawLine(left, bottom, left + cornerLen, bottom, cp);
        canvas.drawLine(left, bottom, left, bottom - cornerLen, cp);
        canvas.drawLine(right, bottom, right - cornerLen, bottom, cp);
        canvas.drawLine(right, bottom, right, bottom - cornerLen, cp);

        // Source frame size of the detections; falls back to a 4:3 guess from the view height
        ArrayList<RecognizedLine> lines = activity.detections;
        // frameWidth and frameHeight hold the last analysed image's width and height, as set
        // by OcrResultListener.
        float sw = activity.frameWidth > 0 ? activity.frameWidth : (1.333f * viewH);
        // For example, before any frame and with viewH 1000, sw is 1333.0 and sh is 1000.
        float sh = activity.frameHeight > 0 ? activity.frameHeight : viewH;
        float cropBoxLeft = left;
        float cropBoxTop = top;

        for (RecognizedLine line : lines) {
            // Lines without a bounding box are skipped because they have no position to map.
            if (line.box == null || line.plateText.isEmpty()) {
                continue;
            }
            // Box coordinates are mapped proportionally from frame pixels into the guide
            // rectangle. For example, with a 640x480 frame and an 800x600 guide at (100, 740), a
            // box at left 320, top 240 lands at x 100 + 0.5*800 = 500 and y 740 + 0.5*600 = 1040.
            float sx = cropBoxLeft + ((line.box.left / sw) * cropW);
            float sy = cropBoxTop + ((line.box.top / sh) * cropH);
            float sw2 = (line.box.width() / sw) * cropW;
            float sh2 = (line.box.height() / sh) * cropH;

            if (line.matched) {
                canvas.drawRect(sx, sy, sx + sw2, sy + sh2, this.alertFillPaint);
                canvas.drawRect(sx, sy, sx + sw2, sy + sh2, this.borderPaint);
                // Matched labels use this larger 20 dp alert-coloured paint, created on each draw,
                // and sit 10 dp above the box. Unmatched labels use textPaint and sit 4 dp above.
                Paint tp = new Paint();
                tp.setColor(MainActivity.alertColor);
                tp.setTextSize(dpToPx(getContext(), 20));
                tp.setTypeface(Typeface.DEFAULT_BOLD);
                tp.setAntiAlias(true);
                tp.setShadowLayer(6.0f, 2.0f, 2.0f, Color.BLACK);
                canvas.drawText("🚨 " + line.plateText, sx, sy - dpToPx(getContext(), 10), tp);
                continue;
            }

            canvas.drawRect(sx, sy, sx + sw2, sy + sh2, this.fillPaint);
            canvas.drawRect(sx, sy, sx + sw2, sy + sh2, this.framePaint);
            canvas.drawText(line.plateText, sx, sy - dpToPx(getContext(), 4), this.textPaint);
        }
    }
}
