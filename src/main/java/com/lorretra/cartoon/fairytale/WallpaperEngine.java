/*
 * Keeps the wallpaper's settings in static fields, which loadSettings fills from lwp.properties
 * and the "lwp_settings" preferences, and turns the template named by "default" into a list of
 * WallpaperItem objects. onCreate loads settings, sounds and items, then registers the receiver so
 * later broadcasts rebuild the items. onVisibilityChanged starts the update and slideshow threads
 * and the accelerometer, and drawFrame keeps reposting itself through the handler while running is
 * true. The items vector is only ever replaced as a whole, never edited, and every reader copies
 * the reference to a local and checks it for null.
 */
package com.lorretra.cartoon.fairytale;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;
import java.util.Vector;

/**
 * Draws the items of the current template, moves them on its own thread, plays the touch and
 * shake sounds and opens Settings on quick taps. The static fields are the settings that the
 * Settings screen writes.
 */
@SuppressWarnings("deprecation")
public final class WallpaperEngine extends WallpaperService.Engine implements SensorEventListener
{
    /**
     * drawFrame waits 1000 / fps ms between frames, so 25 gives 40 ms; it must stay above zero
     * because it is a divisor.
     */
    static int fps = 25;
    /**
     * Read from the "step" preference as a string; the value is kept when the key is missing or
     * not a whole number.
     */
    static int stepRate = 25;
    /**
     * Bit 0x01 plays the touch sound and bit 0x04 the shake sound.
     */
    static int soundFlags = 0x01;
    /**
     * 0 opens Settings on a double tap, 1 on a triple tap.
     */
    static int shortcutMode = 0;
    /**
     * When false, onTouchEvent returns right after the touch sound, so taps are never counted.
     */
    static boolean quickSettings = true;
    /**
     * These two come from photo.interval and photo.order in lwp.properties, not from the
     * preferences.
     */
    static int photoInterval = 5;
    static int photoOrder = 0;
    /**
     * Set from the display metrics in onCreate, then replaced by the surface size in
     * onSurfaceChanged; WallpaperItem.preload multiplies its fractions by these.
     */
    static int screenWidth = 0;
    static int screenHeight = 0;
    static String currentLwp = "fairytale";
    /**
     * Stays null until the first loadSettings; getTemplates, getTemplateCount and buildItems all
     * expect it to be set.
     */
    static Properties settingsProps = null;

    final LiveService service;
    /**
     * Written in onVisibilityChanged and onDestroy; drawFrame reposts only while it is true, and
     * buildItems starts a slideshow only while it is true.
     */
    volatile boolean running = false;
    Thread updateThread = null;
    Thread slideshowThread = null;
    Vector<WallpaperItem> items = null;
    PhotoLoader photoLoader = null;
    SoundPool soundPool = null;
    /**
     * SoundPool ids in the order of the "sounds" property: index 0 is played on touch, index 1 on
     * shake.
     */
    private final Vector<Integer> sounds = new Vector<Integer>();
    private String lwpPath = null;
    /**
     * Created on the thread that builds the engine, so drawTask runs on that thread's looper.
     */
    private final Handler handler = new Handler();
    private final FrameDrawTask drawTask = new FrameDrawTask(this);
    private final TemplateReceiver receiver = new TemplateReceiver(this);
    private SensorManager sensorManager = null;
    private long lastTap = 0L;
    private int taps = 0;
    private long lastShake = 0L;

    WallpaperEngine(LiveService s)
    {
        // Engine is an inner class of WallpaperService, so its enclosing service instance has to
        // be passed explicitly.
        s.super();
        service = s;
    }

    /**
     * Loads lwp.properties once, then the saved settings of the Settings screen.
     */
    static void loadSettings(Context ctx)
    {
        // The file is read only once; later calls reuse the same object and just overwrite
        // "default" in it.
        if (settingsProps == null)
        {
            try
            {
                Properties props = new Properties();
                InputStream in = new FileInputStream(AppUtils.prepareLwp(currentLwp) + "/lwp.properties");
                props.load(in);
                in.close();
                settingsProps = props;
            }
            catch (Exception e)
            {
                // On any failure, an empty Properties is used instead, so getTemplateCount gives 0
                // and buildItems builds no items.
                settingsProps = new Properties();
            }
        }
        SharedPreferences prefs = ctx.getSharedPreferences("lwp_settings", 0);
        // A missing key gives null, and parseInt(null) throws, so the current value is kept.
        fps = parse(prefs.getString("fps", null), fps);
        stepRate = parse(prefs.getString("step", null), stepRate);
        shortcutMode = parse(prefs.getString("shortcut_mode", null), shortcutMode);
        quickSettings = prefs.getBoolean("quick_settings", quickSettings);
        // Rebuilt from two booleans whose defaults are the current bits, so a missing key keeps
        // its bit; for example 0x01 with sound_shake true becomes 0x05, and any other bits are
        // dropped.
        soundFlags = (prefs.getBoolean("sound_touch", (soundFlags & 0x01) != 0) ? 0x01 : 0)
                   | (prefs.getBoolean("sound_shake", (soundFlags & 0x04) != 0) ? 0x04 : 0);
        String template = prefs.getString("template", "");
        // A non-empty saved template overrides the file's own "default", which is the key
        // buildItems reads.
        if (template.length() > 0) settingsProps.setProperty("default", template);
        photoInterval = parse(settingsProps.getProperty("photo.interval"), photoInterval);
        photoOrder = parse(settingsProps.getProperty("photo.order"), photoOrder);
    }

    /**
     * Any exception, whether from null or from text like "abc", gives the fallback; "12" gives 12.
     */
    private static int parse(String value, int fallback)
    {
        try
        {
            return Integer.parseInt(value);
        }
        catch (Exception e)
        {
            return fallback;
        }
    }

    static Properties getTemplates()
    {
        return settingsProps;
    }

    static int getTemplateCount()
    {
        return parse(settingsProps.getProperty("count"), 0);
    }

    final int getSoundCount()
    {
        return sounds.size();
    }

    /**
     * Gives 0 once onDestroy has cleared items.
     */
    final int getPhotoCount()
    {
        int count = 0;
        Vector<WallpaperItem> list = items;
        for (int i = 0; (list != null) && (i < list.size()); i++) if (list.get(i) instanceof PhotoItem) count++;
        return count;
    }

    /**
     * Builds the items of the template that "default" names, preloads them on a new thread and
     * restarts the slideshow over them.
     */
    final void buildItems()
    {
        // The list is filled locally and then published in one assignment, so draw never sees it
        // half built.
        Vector<WallpaperItem> list = new Vector<WallpaperItem>();
        String template = settingsProps.getProperty("default", "0");
        // With "default" = 2 and "2.items" = "sky, ,photo1", the ids are "sky" and "photo1"; blank
        // entries and a missing property, which splits to one empty string, are skipped.
        for (String id : settingsProps.getProperty(template + ".items", "").split(","))
        {
            id = id.trim();
            if (id.length() == 0) continue;
            // The ".type" check ignores case; any other value, including a missing one, makes a
            // plain WallpaperItem.
            if ("photo".equalsIgnoreCase(settingsProps.getProperty(id + ".type"))) list.add(new PhotoItem(this, settingsProps, id, lwpPath));
            else list.add(new WallpaperItem(settingsProps, id, lwpPath));
        }
        items = list;
        // Each call preloads on a new thread, so bitmaps arrive after buildItems has returned.
        new Thread(new ItemUpdateTask(this)).start();
        // While hidden, no slideshow is started here; onVisibilityChanged(true) starts one later.
        if (running)
        {
            slideshowThread = new Thread(new PhotoSlideshowTask(this));
            slideshowThread.start();
        }
    }

    @Override
    public void onCreate(SurfaceHolder surfaceHolder)
    {
        super.onCreate(surfaceHolder);
        // Without this, onTouchEvent gets no touches.
        setTouchEventsEnabled(true);
        // This must run before the property lookups below, because settingsProps is null until it
        // does.
        loadSettings(service);
        lwpPath = AppUtils.prepareLwp(currentLwp);
        DisplayMetrics metrics = service.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        photoLoader = new PhotoLoader(service);
        // Up to two sounds play at once, on the music stream.
        soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
        for (String name : settingsProps.getProperty("sounds", "").split(","))
        {
            if (name.trim().length() > 0) sounds.add(soundPool.load(lwpPath + "/" + name.trim(), 1));
        }
        sensorManager = (SensorManager) service.getSystemService(Context.SENSOR_SERVICE);
        // Relies on lwpPath and the screen size set above for item paths and preload sizes.
        buildItems();
        IntentFilter filter = new IntentFilter("com.lorretra.cartoon.fairytale.Receiver");
        // From API 33 a receiver can be registered with an export flag; RECEIVER_NOT_EXPORTED
        // keeps broadcasts from other apps out.
        if (Build.VERSION.SDK_INT >= 33) service.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        else service.registerReceiver(receiver, filter);
    }

    @Override
    public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height)
    {
        super.onSurfaceChanged(holder, format, width, height);
        // Bitmaps that are already loaded keep their old size; getFrame scales them to the canvas
        // when drawing.
        screenWidth = width;
        screenHeight = height;
        drawFrame();
    }

    @Override
    public void onVisibilityChanged(boolean visible)
    {
        running = visible;
        if (visible)
        {
            // Each time the wallpaper becomes visible, fresh threads are started; earlier ones are
            // not joined here.
            updateThread = new Thread(new FrameUpdateLoop(this));
            updateThread.start();
            slideshowThread = new Thread(new PhotoSlideshowTask(this));
            slideshowThread.start();
            // On a device without an accelerometer this is null, and no shake sound plays.
            Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (accelerometer != null) sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
            drawFrame();
        }
        else
        {
            // This clears a pending frame; with running now false, drawFrame would not repost
            // anyway.
            handler.removeCallbacks(drawTask);
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onDestroy()
    {
        running = false;
        handler.removeCallbacks(drawTask);
        sensorManager.unregisterListener(this);
        service.unregisterReceiver(receiver);
        photoLoader.shutdownNow();
        soundPool.release();
        // draw and getPhotoCount treat null as an empty list.
        items = null;
        super.onDestroy();
    }

    /**
     * Draws one frame when the surface gives a canvas, then, while visible, again in 1000 / fps ms.
     */
    final void drawFrame()
    {
        // Removing the pending task first means calls from onSurfaceChanged or onVisibilityChanged
        // don't start a second loop.
        handler.removeCallbacks(drawTask);
        SurfaceHolder holder = getSurfaceHolder();
        // Gives null when the surface isn't ready; the frame is then skipped but still
        // rescheduled.
        Canvas canvas = holder.lockCanvas();
        if (canvas != null)
        {
            try
            {
                draw(canvas);
            }
            finally
            {
                // The finally releases the canvas even if an item's draw throws.
                holder.unlockCanvasAndPost(canvas);
            }
        }
        // Integer division: 25 fps gives 40 ms and 30 fps gives 33 ms.
        if (running) handler.postDelayed(drawTask, 1000 / fps);
    }

    final void draw(Canvas canvas)
    {
        // Opaque black clears the previous frame before the items are drawn.
        canvas.drawColor(0xFF000000);
        Vector<WallpaperItem> list = items;
        for (int i = 0; (list != null) && (i < list.size()); i++)
        {
            WallpaperItem item = list.get(i);
            if ((!item.isHidden()) && (!item.isDisabled())) item.draw(canvas);
        }
    }

    private void playSound(int index)
    {
        // Indices with no loaded sound are ignored; with one sound loaded, the shake sound is
        // silent.
        if (index < sounds.size()) soundPool.play(sounds.get(index), 1.0F, 1.0F, 0, 0, 1.0F);
    }

    /**
     * A touch plays the first sound; with quickSettings, shortcutMode + 2 taps each within half a
     * second of the last open Settings.
     */
    @Override
    public void onTouchEvent(MotionEvent event)
    {
        if (event.getAction() != MotionEvent.ACTION_DOWN) return;
        if ((soundFlags & 0x01) != 0) playSound(0);
        if (!quickSettings) return;
        // With shortcutMode 0, a tap at 1000 ms sets taps to 1 and a tap at 1300 ms sets it to 2,
        // which opens Settings; a gap of 500 ms or more starts again at 1.
        taps = (event.getEventTime() - lastTap < 500L) ? taps + 1 : 1;
        lastTap = event.getEventTime();
        if (taps >= shortcutMode + 2)
        {
            taps = 0;
            Intent settings = new Intent(service, Settings.class);
            // Starting an activity from a service needs NEW_TASK.
            settings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            service.startActivity(settings);
        }
    }

    /**
     * More than twice the earth's gravity counts as a shake and plays the second sound, at most
     * once a second.
     */
    @Override
    public void onSensorChanged(SensorEvent event)
    {
        float[] v = event.values;
        // This is the acceleration's magnitude in units of g, about 1.0 at rest.
        double force = Math.sqrt(v[0] * v[0] + v[1] * v[1] + v[2] * v[2]) / SensorManager.GRAVITY_EARTH;
        long now = System.currentTimeMillis();
        if ((force > 2.0) && ((soundFlags & 0x04) != 0) && (now - lastShake > 1000L))
        {
            lastShake = now;
            playSound(1);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy)
    {
    }
}
