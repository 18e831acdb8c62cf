package com.lorretra.cartoon.fairytale;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.util.Properties;

/**
 * A photo frame item: shows the user's photos through the applied photo settings while
 * "photo_enabled" is set, else its own placeholder image. Runs on the PhotoLoader's thread to
 * decode the photo it was handed.
 */
final class PhotoItem extends WallpaperItem implements Runnable
{
    final WallpaperEngine engine;
    final PhotoRenderer renderer;
    /**
     * Written by PhotoLoader.load and read on the loader thread; volatile makes the write visible
     * there.
     */
    volatile String nextPath = null;
    /**
     * Replaced whole from the loader thread while draw reads it, so draw takes one local copy.
     */
    private volatile Bitmap photo = null;

    PhotoItem(WallpaperEngine engine, Properties props, String id, String folder)
    {
        super(props, id, folder);
        this.engine = engine;
        renderer = new PhotoRenderer(engine.service, null);
    }

    final void showNext()
    {
        // With photos off, the placeholder returns at once; with them on, the old photo stays
        // until the next decode ends.
        if (engine.service.getSharedPreferences("lwp_settings", 0).getBoolean("photo_enabled", false)) engine.photoLoader.load(this);
        else photo = null;
    }

    @Override
    public final void run()
    {
        // Decodes to at least the item's size on screen, w and h scaling the screen size.
        Bitmap bitmap = AppUtils.loadBitmap(nextPath, Math.round(w * WallpaperEngine.screenWidth), Math.round(h * WallpaperEngine.screenHeight), false);
        // A failed decode keeps the current photo.
        if (bitmap != null) photo = bitmap;
    }

    @Override
    final void draw(Canvas canvas)
    {
        Bitmap current = photo;
        if (current == null) super.draw(canvas);
        else
        {
            Rect frame = new Rect();
            getFrame(canvas).round(frame);
            renderer.drawPhoto(canvas, current, frame);
        }
    }
}
