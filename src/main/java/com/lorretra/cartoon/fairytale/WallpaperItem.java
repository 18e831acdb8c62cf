package com.lorretra.cartoon.fairytale;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.Properties;

/**
 * One picture of a template. Place and size are fractions of the screen, read from
 * "<id>.x .y .w .h"; it moves by "<id>.dx .dy" each step and wraps at the screen edges.
 */
class WallpaperItem
{
    private final String type;
    private final String imagePath;
    float x, y, w, h;
    private final float dx, dy;
    private final boolean hidden;
    private boolean disabled = false;
    private Bitmap bitmap = null;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    WallpaperItem(Properties props, String id, String folder)
    {
        type = props.getProperty(id + ".type", "image");
        imagePath = folder + "/" + props.getProperty(id + ".image", "");
        x = number(props, id + ".x");
        y = number(props, id + ".y");
        w = number(props, id + ".w");
        h = number(props, id + ".h");
        dx = number(props, id + ".dx");
        dy = number(props, id + ".dy");
        hidden = Boolean.parseBoolean(props.getProperty(id + ".hidden", "false"));
    }

    private static float number(Properties props, String key)
    {
        // A missing key gives 0; a non-numeric value throws out of the constructor.
        return Float.parseFloat(props.getProperty(key, "0"));
    }

    /**
     * Loads the image at its size on the screen; the item is disabled when that fails.
     */
    final void preload()
    {
        // Size in pixels from the fractions: w 0.5 on a 480 wide screen loads 240 px. The screen
        // size must be known first.
        bitmap = AppUtils.loadBitmap(imagePath, Math.round(w * WallpaperEngine.screenWidth), Math.round(h * WallpaperEngine.screenHeight), true);
        disabled = (bitmap == null);
    }

    final void update()
    {
        x += dx;
        y += dy;
        // An item leaving past one edge comes back fully outside the opposite edge: past x 1 it
        // restarts at -w.
        if (x > 1) x = -w;
        else if (x + w < 0) x = 1;
        if (y > 1) y = -h;
        else if (y + h < 0) y = 1;
    }

    final boolean isHidden()
    {
        return hidden;
    }

    final boolean isDisabled()
    {
        return disabled;
    }

    final String getType()
    {
        return type;
    }

    final RectF getFrame(Canvas canvas)
    {
        int sw = canvas.getWidth();
        int sh = canvas.getHeight();
        // Scaled by the canvas, not the static screen size, so any canvas gets the same layout.
        return new RectF(x * sw, y * sh, (x + w) * sw, (y + h) * sh);
    }

    void draw(Canvas canvas)
    {
        if (bitmap != null) canvas.drawBitmap(bitmap, null, getFrame(canvas), paint);
    }
}
