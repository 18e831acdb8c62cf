package com.lorretra.cartoon.fairytale;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

/**
 * Test rule: puts the wallpaper's settings back before each test and stops the wallpaper after it;
 * starts the wallpaper as the system does (service, engine, 480x800 surface, visible) and reads
 * pixels of the frames it draws.
 */
final class Wallpapers extends ExternalResource
{
    /**
     * Colours of the default template: SKY is the background, and PLACEHOLDER is the empty photo
     * slot at (240, 520).
     */
    static final int SKY = 0xFF6EB4F0;
    static final int NIGHT = 0xFF141846;
    static final int SUN = 0xFFFFC828;
    static final int PLACEHOLDER = 0xFFC85A8C;
    /**
     * Static so that the static start() and the rule's after() share them; after() does nothing if
     * start never ran.
     */
    private static ServiceController<LiveService> controller = null;
    private static WallpaperEngine engine = null;

    @Override
    protected void before()
    {
        // These fields are static and outlive a test, so each is set back here before the next
        // one.
        WallpaperEngine.settingsProps = null;
        WallpaperEngine.fps = 25;
        WallpaperEngine.stepRate = 25;
        WallpaperEngine.soundFlags = 0x01;
        WallpaperEngine.shortcutMode = 0;
        WallpaperEngine.quickSettings = true;
    }

    static WallpaperEngine start()
    {
        // Same order as the system: service, engine, onCreate, surface size, then visible.
        controller = Robolectric.buildService(LiveService.class).create();
        engine = (WallpaperEngine) controller.get().onCreateEngine();
        engine.onCreate(engine.getSurfaceHolder());
        engine.onSurfaceChanged(engine.getSurfaceHolder(), 0, 480, 800);
        engine.onVisibilityChanged(true);
        return engine;
    }

    @Override
    protected void after()
    {
        if (controller == null) return;
        // Hidden before it is destroyed, as when the system takes the wallpaper away.
        engine.onVisibilityChanged(false);
        engine.onDestroy();
        controller.destroy();
        controller = null;
    }

    static int pixel(int x, int y)
    {
        // Each call draws a new frame at the surface size straight into a bitmap.
        Bitmap frame = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        engine.draw(new Canvas(frame));
        return frame.getPixel(x, y);
    }

    /**
     * Draws frames for up to five seconds until the pixel has the colour; returns the last one.
     */
    static int waitForPixel(int x, int y, int color) throws InterruptedException
    {
        int found = pixel(x, y);
        // 100 tries × 50 ms is about five seconds.
        for (int i = 0; (i < 100) && (found != color); i++)
        {
            Thread.sleep(50L);
            found = pixel(x, y);
        }
        return found;
    }
}
