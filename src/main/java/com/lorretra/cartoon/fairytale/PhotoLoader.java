package com.lorretra.cartoon.fairytale;

import android.content.Context;

import java.io.File;
import java.util.Vector;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Lists the photos of the chosen folder ("photo_folder") and decodes them one at a time on its
 * own thread for the photo items.
 */
final class PhotoLoader extends ThreadPoolExecutor
{
    private final Context context;
    private final Vector<File> photos = new Vector<File>();
    private int position = 0;

    PhotoLoader(Context context)
    {
        // One worker and an unbounded queue, so decodes run one at a time in the order asked.
        super(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
        this.context = context;
    }

    final int getQueueSize()
    {
        return getQueue().size();
    }

    final void reset()
    {
        // position is kept, so ordered stepping goes on from where it was in the new list.
        photos.clear();
    }

    final void scan()
    {
        String folder = context.getSharedPreferences("lwp_settings", 0).getString("photo_folder", null);
        if (folder != null) photos.addAll(AppUtils.listPhotos(new File(folder)));
    }

    /**
     * Hands the item the next photo, in order or at random as photoOrder says, and decodes it.
     */
    final void load(PhotoItem item)
    {
        // The folder is rescanned only after reset empties the list; a changed photo_folder takes
        // effect then.
        if (photos.isEmpty()) scan();
        if (photos.isEmpty()) return;
        // Order 1 picks at random and may repeat a photo; otherwise photos go by name and wrap
        // around.
        int index = (WallpaperEngine.photoOrder == 1) ? AppUtils.randomInt(photos.size()) : (position++ % photos.size());
        item.nextPath = photos.get(index).getPath();
        execute(item);
    }
}
