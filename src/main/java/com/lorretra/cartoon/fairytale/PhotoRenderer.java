package com.lorretra.cartoon.fairytale;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a photo into a frame with the photo settings: tint, hue, saturation, value, turn, pan and
 * scale, a white frame and the photo hidden. The preview shows it as a View; the wallpaper's
 * PhotoItem draws through it with the applied values.
 */
public final class PhotoRenderer extends View
{
    /**
     * ARGB colour laid over the photo.
     */
    int tintColor;
    /**
     * 0..359 degrees around the colour wheel.
     */
    int hue;
    /**
     * 0 keeps the colours, 100 doubles them.
     */
    int saturation;
    /**
     * Brightness in percent.
     */
    int value;
    /**
     * Turn in degrees.
     */
    int offset;
    /**
     * -50..50, percent of the frame.
     */
    int panX, panY;
    /**
     * 0..2.
     */
    float scale;
    boolean frameShown, photoHidden;
    private Bitmap photo = null;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    /**
     * The tint is a plain fill over the photo; the default tint 0 has zero alpha and draws nothing
     * visible.
     */
    private final Paint tintPaint = new Paint();
    private final Paint framePaint = new Paint();

    public PhotoRenderer(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        framePaint.setColor(0xFFFFFFFF);
        framePaint.setStyle(Paint.Style.STROKE);
        // The stroke is centred on the frame's edge, so 4 px fall inside and 4 px outside.
        framePaint.setStrokeWidth(8.0F);
        // Loaded here, so both the preview and PhotoItem start from the applied values.
        load();
    }

    /**
     * Reads the applied values from lwp_settings.
     */
    final void load()
    {
        SharedPreferences prefs = getContext().getSharedPreferences("lwp_settings", 0);
        tintColor = prefs.getInt("photo_tint", 0);
        hue = prefs.getInt("photo_hue", 0);
        saturation = prefs.getInt("photo_saturation", 0);
        value = prefs.getInt("photo_value", 100);
        offset = prefs.getInt("photo_offset", 0);
        panX = prefs.getInt("photo_panx", 0);
        panY = prefs.getInt("photo_pany", 0);
        scale = prefs.getFloat("photo_scale", 1.0F);
        frameShown = prefs.getBoolean("photo_frame", false);
        photoHidden = prefs.getBoolean("photo_hidden", false);
        invalidate();
    }

    /**
     * Saves the values and tells the wallpaper to rebuild its items with them.
     */
    final void apply()
    {
        // commit() writes synchronously, so the values are stored before the broadcast asks the
        // wallpaper to rebuild.
        getContext().getSharedPreferences("lwp_settings", 0).edit()
            .putInt("photo_tint", tintColor).putInt("photo_hue", hue).putInt("photo_saturation", saturation)
            .putInt("photo_value", value).putInt("photo_offset", offset).putInt("photo_panx", panX)
            .putInt("photo_pany", panY).putFloat("photo_scale", scale).putBoolean("photo_frame", frameShown)
            .putBoolean("photo_hidden", photoHidden).commit();
        getContext().sendBroadcast(new Intent("com.lorretra.cartoon.fairytale.Receiver"));
    }

    final int getTintColor()
    {
        return tintColor;
    }

    final void setTintColor(int color)
    {
        tintColor = color;
        invalidate();
    }

    final void setHue(int degrees)
    {
        hue = degrees;
        invalidate();
    }

    final void setSaturation(int percent)
    {
        saturation = percent;
        invalidate();
    }

    final void setValue(int percent)
    {
        value = percent;
        invalidate();
    }

    final void setOffset(int degrees)
    {
        offset = degrees;
        invalidate();
    }

    final void setPanX(int percent)
    {
        panX = percent;
        invalidate();
    }

    final void setPanY(int percent)
    {
        panY = percent;
        invalidate();
    }

    final void setScale(float factor)
    {
        scale = factor;
        invalidate();
    }

    final void setFrameShown(boolean frame)
    {
        frameShown = frame;
        invalidate();
    }

    final void setPhotoHidden(boolean hidden)
    {
        photoHidden = hidden;
        invalidate();
    }

    /**
     * Panning only makes sense on a photo enlarged beyond its frame.
     */
    final boolean isPanLocked()
    {
        // A scale of exactly 1 locks panning too.
        return scale <= 1.0F;
    }

    final void setPhoto(Bitmap bitmap)
    {
        photo = bitmap;
        invalidate();
    }

    /**
     * Hue turns the colours around the grey axis, then value scales them.
     */
    private ColorMatrix colorMatrix()
    {
        ColorMatrix matrix = new ColorMatrix();
        // saturation 0 gives 1.0 and keeps the colours; 100 gives 2.0.
        matrix.setSaturation(1.0F + saturation / 100.0F);
        double angle = Math.toRadians(hue);
        float c = (float) Math.cos(angle);
        // Hue 0 gives c = 1, s = 0, t = 0, which is the identity matrix.
        float s = (float) (Math.sin(angle) / Math.sqrt(3.0));
        float t = (1.0F - c) / 3.0F;
        // At 120 degrees the first row is 0, 0, 1, so red takes blue's value, green takes red's
        // and blue takes green's: a pure channel swap.
        matrix.postConcat(new ColorMatrix(new float[] { c + t, t - s, t + s, 0, 0, t + s, c + t, t - s, 0, 0, t - s, t + s, c + t, 0, 0, 0, 0, 0, 1, 0 }));
        ColorMatrix brightness = new ColorMatrix();
        // 100 keeps the brightness and 50 halves it; alpha is left as it is.
        brightness.setScale(value / 100.0F, value / 100.0F, value / 100.0F, 1.0F);
        // postConcat applies each step after the last: saturation, then hue, then value.
        matrix.postConcat(brightness);
        return matrix;
    }

    /**
     * Fills the frame with the centre of the photo, turned, scaled and panned, and tinted.
     */
    final void drawPhoto(Canvas canvas, Bitmap bitmap, Rect frame)
    {
        if (!photoHidden)
        {
            // Mode 1 makes dst fill the whole frame; it starts at 0,0, hence the translate by
            // frame.left and frame.top.
            int[] rect = AppUtils.fitRects(1, bitmap.getWidth(), bitmap.getHeight(), frame.width(), frame.height());
            Rect dst = new Rect(rect[4], rect[5], rect[6], rect[7]);
            canvas.save();
            // Keeps a turned, scaled or panned photo from spilling outside the frame.
            canvas.clipRect(frame);
            // Pan is a percentage of the frame: panX 50 on a 400 px frame moves 200 px right.
            canvas.translate(frame.left + panX * frame.width() / 100.0F, frame.top + panY * frame.height() / 100.0F);
            // Turn and scale pivot on the frame's centre in local coordinates, so panning moves
            // the pivot along with the photo.
            canvas.rotate(offset, frame.width() / 2.0F, frame.height() / 2.0F);
            canvas.scale(scale, scale, frame.width() / 2.0F, frame.height() / 2.0F);
            // A new filter per draw picks up the current hue, saturation and value.
            paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix()));
            canvas.drawBitmap(bitmap, new Rect(rect[0], rect[1], rect[2], rect[3]), dst, paint);
            tintPaint.setColor(tintColor);
            // Drawn under the same transform and clip, so the tint turns, scales and pans with the
            // photo.
            canvas.drawRect(dst, tintPaint);
            canvas.restore();
        }
        // Drawn after restore, so the frame ignores pan, turn and scale.
        if (frameShown) canvas.drawRect(frame, framePaint);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // Nothing is drawn until a photo is set.
        if (photo != null) drawPhoto(canvas, photo, new Rect(0, 0, getWidth(), getHeight()));
    }
}
