/*
 * Drives the real classes through their Android lifecycle under Robolectric and uses save to write
 * each screen out as a bitmap. The wallpaper engine is taken through create, surface change and
 * visible, and is drawn into an offscreen bitmap. Settings then opens the photo settings through
 * its preference's click listener, and the Preview it starts is built from the captured intent.
 */
package com.lorretra.cartoon.fairytale;

import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.Preference;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the program as Android would (not a test: run it with the README's start command): the
 * launcher, the wallpaper drawn at 480x800, Settings and the photo settings screen, each saved as
 * PNG under target/launch/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@SuppressWarnings("deprecation")
public class Launch
{
    @Test
    public void launch() throws Exception
    {
        // mkdirs creates target/launch if needed; save would fail without it.
        new File("target/launch").mkdirs();
        Start start = Robolectric.buildActivity(Start.class).setup().get();
        // Start launches its chooser at once; the printout shows the intent's action, the
        // wallpaper component and whether Start is finishing.
        Intent chooser = shadowOf(start).getNextStartedActivity();
        System.out.println("Start fired " + chooser.getAction() + " for "
            + chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT) + "; finishing: " + start.isFinishing());

        LiveService service = Robolectric.setupService(LiveService.class);
        WallpaperEngine engine = (WallpaperEngine) service.onCreateEngine();
        // These calls are made by hand in the order the system would use: create, size the
        // surface, then become visible.
        engine.onCreate(engine.getSurfaceHolder());
        engine.onSurfaceChanged(engine.getSurfaceHolder(), 0, 480, 800);
        engine.onVisibilityChanged(true);
        // Gives the preload and update threads time to load bitmaps before the frame is drawn.
        Thread.sleep(500L);
        Bitmap frame = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        // Drawn straight into a bitmap, because the engine's own surface cannot be read back.
        engine.draw(new Canvas(frame));
        save(frame, "wallpaper");

        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        save(settings.getWindow().getDecorView(), "settings");
        Preference photoSettings = settings.findPreference("photo_settings");
        // Calls the preference's click listener directly; the Preview is then built from the
        // intent it started.
        photoSettings.getOnPreferenceClickListener().onPreferenceClick(photoSettings);
        Intent previewIntent = shadowOf(settings).getNextStartedActivity();
        Preview preview = Robolectric.buildActivity(Preview.class, previewIntent).setup().get();
        Thread.sleep(500L);
        // Runs whatever the Preview posted to the main looper before its view is captured.
        shadowOf(Looper.getMainLooper()).idle();
        save(preview.getWindow().getDecorView(), "preview");
        // Hiding the wallpaper stops its draw loop and the accelerometer listener.
        engine.onVisibilityChanged(false);
    }

    private static void save(View view, String name) throws Exception
    {
        // The view must already be laid out; a width or height of 0 would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        save(bitmap, name);
    }

    private static void save(Bitmap bitmap, String name) throws Exception
    {
        File file = new File("target/launch/" + name + ".png");
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless, so the quality value of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Saved " + file.getPath());
    }
}
