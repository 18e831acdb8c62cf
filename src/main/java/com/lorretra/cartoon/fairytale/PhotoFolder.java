/*
 * Holds one photo folder's path, item count, last-modified time and selection flag, and builds a
 * 128 by 128 thumbnail once in the constructor. If loading or drawing fails the thumbnail stays
 * null, which FolderListAdapter shows as an empty image.
 */
package com.lorretra.cartoon.fairytale;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public final class PhotoFolder
{
    private boolean selected;
    private String path;
    private int count;
    private long lastModified;
    private String thumbnailPath;
    private Bitmap thumbnail;

    public PhotoFolder(String path, int count, long lastModified, String thumbnailPath)
    {
        this.path = path;
        this.count = count;
        this.lastModified = lastModified;
        this.thumbnailPath = thumbnailPath;
        try
        {
            Bitmap thumbImg = AppUtils.loadBitmap(this.thumbnailPath, 256, 256, false);
            // fitRects returns eight values: the source rectangle in the loaded image, then the
            // destination rectangle inside the 128 by 128 square.
            int[] rect = AppUtils.fitRects(1, thumbImg.getWidth(), thumbImg.getHeight(), 128, 128);
            this.thumbnail = Bitmap.createBitmap(128, 128, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(this.thumbnail);
            Paint p = new Paint();
            p.setDither(true);
            p.setAntiAlias(true);
            p.setFilterBitmap(true);
            // The same paint draws the bitmap, where style and stroke are ignored; the 10 px
            // stroke of drawRect is centred on the canvas edges, so about 5 px of white border
            // shows.
            p.setStyle(Paint.Style.STROKE);
            p.setStrokeWidth(10.0F);
            p.setColor(0xFFFFFFFF);
            Rect srcRect = new Rect(rect[0], rect[1], rect[2], rect[3]);
            Rect dstRect = new Rect(rect[4], rect[5], rect[6], rect[7]);
            canvas.drawBitmap(thumbImg, srcRect, dstRect, p);
            canvas.drawRect(0.0F, 0.0F, 128.0F, 128.0F, p);
            // The loaded image is recycled once copied, leaving only the small RGB_565 thumbnail
            // in memory.
            thumbImg.recycle();
        }
        catch (OutOfMemoryError e)
        {
        }
        catch (Exception e)
        {
        }
    }

    public final void setSelected(boolean status)
    {
        selected = status;
    }
    public final boolean isSelected()
    {
        return selected;
    }

    public final String getPath()
    {
        return path;
    }

    public final String getThumbnailPath()
    {
        return thumbnailPath;
    }

    public final int getCount()
    {
        return count;
    }

	public final long getLastModified() {
        return lastModified;
	}

	public final Bitmap getThumbnail() {
        return thumbnail;
	}
}
