package com.lorretra.cartoon.fairytale;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.Vector;

/**
 * Static helpers for files, bitmaps and photo folders; they use Main's instance as their Context.
 */
final class AppUtils
{
    /**
     * One generator shared by every caller of randomInt.
     */
    private static final Random random = new Random();

    /**
     * Copies assets/<name>/ into the files folder and returns that folder's path, or null on failure.
     */
    static String prepareLwp(String name)
    {
        try
        {
            Context ctx = Main.getInstance();
            AssetManager assets = ctx.getAssets();
            File folder = new File(ctx.getFilesDir(), name);
            // An existing folder is reused, and files of the same name in it are overwritten.
            folder.mkdirs();
            byte[] buffer = new byte[8192];
            for (String file : assets.list(name))
            {
                InputStream in = assets.open(name + "/" + file);
                OutputStream out = new FileOutputStream(new File(folder, file));
                // Copies in 8 KB chunks until read returns -1 at the end of the asset.
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                out.close();
                in.close();
            }
            return folder.getPath();
        }
        catch (Exception e)
        {
            // Any I/O failure gives null, even if some files were already copied.
            return null;
        }
    }

    /**
     * Decodes with a power-of-two sample size down to about w x h, scaled to exactly w x h when
     * exact is set; null on failure.
     */
    static Bitmap loadBitmap(String path, int w, int h, boolean exact)
    {
        try
        {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // A bounds-only pass reads the size without allocating any pixels.
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, opts);
            // A missing or unreadable file leaves the size unset, so the result is null before any
            // decoding.
            if ((opts.outWidth <= 0) || (opts.outHeight <= 0)) return null;
            opts.inSampleSize = 1;
            while ((opts.outWidth / (opts.inSampleSize * 2) >= w) && (opts.outHeight / (opts.inSampleSize * 2) >= h)) opts.inSampleSize *= 2;
            opts.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
            if ((bitmap != null) && exact && ((bitmap.getWidth() != w) || (bitmap.getHeight() != h)))
            {
                // Stretches to exactly w x h without keeping the aspect ratio.
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, w, h, true);
                // Frees the larger first decode at once instead of waiting for the collector.
                bitmap.recycle();
                bitmap = scaled;
            }
            return bitmap;
        }
        catch (OutOfMemoryError e)
        {
            // OutOfMemoryError is not an Exception, so it needs its own catch; a photo too large
            // to decode gives null.
            return null;
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /**
     * Returns the source rectangle of an sw x sh image in [0..3] and its destination in a dw x dh
     * area in [4..7]. Mode 1 crops the centre to fill the area; mode 0 fits the whole image inside.
     */
    static int[] fitRects(int mode, int sw, int sh, int dw, int dh)
    {
        // For a 1000 x 500 image in a 400 x 400 area, mode 1 gives scale 0.8: source 250,0,750,500
        // and destination 0,0,400,400. Mode 0 gives scale 0.4: the whole source and destination
        // 0,100,400,300.
        float scale = (mode == 1) ? Math.max((float) dw / sw, (float) dh / sh) : Math.min((float) dw / sw, (float) dh / sh);
        // Clamped so rounding never reaches past the source or the area.
        int cw = Math.min(sw, Math.round(dw / scale));
        int ch = Math.min(sh, Math.round(dh / scale));
        int fw = Math.min(dw, Math.round(sw * scale));
        int fh = Math.min(dh, Math.round(sh * scale));
        return new int[] { (sw - cw) / 2, (sh - ch) / 2, (sw + cw) / 2, (sh + ch) / 2,
                           (dw - fw) / 2, (dh - fh) / 2, (dw + fw) / 2, (dh + fh) / 2 };
    }

    /**
     * Returns 0 to n - 1; n must be positive or nextInt throws.
     */
    static int randomInt(int n)
    {
        return random.nextInt(n);
    }

    static String formatDate(String pattern, Date date)
    {
        // A new formatter per call, so callers on different threads share no state; month and day
        // names follow the device locale.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * Lists the folders under external storage that hold photos, newest photo as thumbnail; null
     * when there are none.
     */
    static Vector<PhotoFolder> fetch(Context ctx)
    {
        Vector<PhotoFolder> folders = new Vector<PhotoFolder>();
        collectFolders(Environment.getExternalStorageDirectory(), folders);
        // Null, not an empty list, when nothing is found; callers must check.
        return folders.isEmpty() ? null : folders;
    }

    /**
     * Depth first: a folder comes before its subfolders, and subfolders come in name order.
     */
    private static void collectFolders(File dir, Vector<PhotoFolder> folders)
    {
        Vector<File> photos = listPhotos(dir);
        if (!photos.isEmpty())
        {
            File newest = photos.get(0);
            // Ties keep the first photo by name.
            for (File photo : photos) if (photo.lastModified() > newest.lastModified()) newest = photo;
            folders.add(new PhotoFolder(dir.getPath(), photos.size(), newest.lastModified(), newest.getPath()));
        }
        File[] files = dir.listFiles();
        // listFiles gives null for an unreadable folder, which ends this branch.
        if (files == null) return;
        Arrays.sort(files);
        // Hidden folders are skipped together with everything beneath them.
        for (File file : files) if (file.isDirectory() && !file.isHidden()) collectFolders(file, folders);
    }

    /**
     * The jpg and png files of a folder, sorted by name.
     */
    static Vector<File> listPhotos(File dir)
    {
        Vector<File> photos = new Vector<File>();
        File[] files = dir.listFiles();
        if (files == null) return photos;
        Arrays.sort(files);
        for (File file : files)
        {
            // Locale.US keeps the extension match independent of the device language; ".JPG"
            // matches too.
            String name = file.getName().toLowerCase(Locale.US);
            if (file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"))) photos.add(file);
        }
        return photos;
    }
}
