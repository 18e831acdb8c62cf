/*
 * Runs the live wallpaper engine under Robolectric on the 480x800 visible surface from the
 * Wallpapers rule, and checks what it draws and how it reacts. The tests cover the default
 * template and item motion at the step rate, an item whose image is missing, wrapping at the
 * edges, the photo slideshow over a folder written by photos, and taps and shakes under the
 * engine's static sound and shortcut settings.
 */
package com.lorretra.cartoon.fairytale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Environment;
import android.view.MotionEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperEngineTest
{
    private final Context app = RuntimeEnvironment.getApplication();

    @Rule
    public final Wallpapers wallpapers = new Wallpapers();

    /**
     * Writes one 40x30 PNG per colour, named photo0.png, photo1.png and so on, under external
     * storage. Each file's modification time is one minute after the previous one's, and the
     * folder is returned.
     */
    static File photos(String folder, int... colors) throws Exception
    {
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        dir.mkdirs();
        for (int i = 0; i < colors.length; i++)
        {
            Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            photo.eraseColor(colors[i]);
            File file = new File(dir, "photo" + i + ".png");
            FileOutputStream out = new FileOutputStream(file);
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            file.setLastModified(1700000000000L + i * 60000L);
        }
        return dir;
    }

    @Test
    public void drawsTheDefaultTemplateAndMovesItsItemsAtStepRate() throws Exception
    {
        WallpaperEngine engine = Wallpapers.start();
        assertEquals(Wallpapers.SKY, Wallpapers.waitForPixel(5, 795, Wallpapers.SKY));
        assertEquals(Wallpapers.SUN, Wallpapers.pixel(372, 100));
        assertEquals(Wallpapers.PLACEHOLDER, Wallpapers.pixel(240, 520));
        assertEquals(0xFFFAFAFA, Wallpapers.pixel(144, 216));

        // Takes the third item of the default template and reads its x again after one second of
        // real time, so the check relies on the engine advancing items in the background.
        WallpaperItem cloud = engine.items.get(2);
        float start = cloud.x;
        Thread.sleep(1000L);
        float moved = cloud.x - start;
        // 0.002 a step at 25 steps a second
        assertTrue("moved " + moved, (moved > 0.01F) && (moved < 0.057F));
        // The remainder check expects a whole number of 0.002 steps; for example, 24 steps give
        // 0.048.
        assertEquals(0.0F, moved % 0.002F, 0.0002F);
    }

    @Test
    public void aMissingImageDisablesItsItemAndItemsWrapAtTheEdges() throws Exception
    {
        WallpaperEngine.loadSettings(app);
        Properties props = WallpaperEngine.settingsProps;
        props.setProperty("0.items", "sky,ghost");
        props.setProperty("ghost.image", "missing.png");
        props.setProperty("ghost.w", "1");
        props.setProperty("ghost.h", "1");
        props.setProperty("ghost.dx", "0.01");
        WallpaperEngine engine = Wallpapers.start();
        // Waits for the sky first, so the engine has already tried to load the missing image; the
        // disabled item is then expected to stay still despite its dx of 0.01.
        assertEquals(Wallpapers.SKY, Wallpapers.waitForPixel(240, 400, Wallpapers.SKY));
        WallpaperItem ghost = engine.items.get(1);
        assertTrue(ghost.isDisabled());
        float x = ghost.x;
        Thread.sleep(200L);
        assertEquals(x, ghost.x, 0.0F);
        // no photo item: the slideshow ends instead of spinning
        engine.slideshowThread.join(1000L);
        assertFalse(engine.slideshowThread.isAlive());

        props.setProperty("a.x", "-0.4");
        props.setProperty("a.y", "0.8");
        props.setProperty("a.w", "0.5");
        props.setProperty("a.h", "0.5");
        props.setProperty("a.dx", "-0.3");
        props.setProperty("a.dy", "0.3");
        // Traces the wrap on a fresh item. x goes from -0.4 to -0.7, wholly past the left edge for
        // a width of 0.5, and is expected at 1.0. y goes from 0.8 to 1.1, past the bottom, and is
        // expected at -0.5, one height above the top.
        WallpaperItem item = new WallpaperItem(props, "a", "/none");
        item.update();
        assertEquals(1.0F, item.x, 0.0F);
        assertEquals(-0.5F, item.y, 0.0F);
    }

    @Test
    public void thePhotoItemShowsTheChosenFolderInTurnWithTheAppliedSettings() throws Exception
    {
        File folder = photos("DCIM/Camera", 0xFFFF0000, 0xFF00FF00);
        // photo_value 50 is expected to halve each photo's colour channels, so red 0xFFFF0000
        // shows as 0xFF800000 and green as 0xFF008000 where the placeholder otherwise appears.
        app.getSharedPreferences("lwp_settings", 0).edit().putBoolean("photo_enabled", true)
            .putString("photo_folder", folder.getPath()).putInt("photo_value", 50).commit();
        WallpaperEngine.loadSettings(app);
        WallpaperEngine.settingsProps.setProperty("photo.interval", "1");
        Wallpapers.start();
        assertEquals(0xFF800000, Wallpapers.waitForPixel(240, 520, 0xFF800000));
        assertEquals(0xFF008000, Wallpapers.waitForPixel(240, 520, 0xFF008000));
    }

    @Test
    public void touchAndShakePlayTheirSoundsAndQuickTapsOpenSettings()
    {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        ShadowSensorManager shadowSensors = shadowOf(sensors);
        shadowSensors.addSensor(accelerometer);
        WallpaperEngine engine = Wallpapers.start();
        String lwp = AppUtils.prepareLwp("fairytale");
        ShadowSoundPool sounds = shadowOf(engine.soundPool);

        // With the reset flags of 0x01 a shake plays nothing, and after the switch to 0x04 a tap
        // plays nothing, so each of these flag values enables only one of the two sounds.
        shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { 30, 0, 0 }).build());
        assertFalse(sounds.wasPathPlayed(lwp + "/shake.wav"));
        WallpaperEngine.soundFlags = 0x04;
        tap(engine, 1000L);
        assertFalse(sounds.wasPathPlayed(lwp + "/touch.wav"));
        shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { 30, 0, 0 }).build());
        assertTrue(sounds.wasPathPlayed(lwp + "/shake.wav"));

        tap(engine, 1300L);
        assertEquals(Settings.class.getName(), shadowOf(engine.service).getNextStartedActivity().getComponent().getClassName());
        WallpaperEngine.soundFlags = 0x01;
        tap(engine, 1400L);
        assertTrue(sounds.wasPathPlayed(lwp + "/touch.wav"));

        // Mode 1 needs a third tap: two taps 200 ms apart open nothing, and a third at 5400 does.
        // With quickSettings false, even three taps 100 ms apart open nothing.
        WallpaperEngine.shortcutMode = 1;
        tap(engine, 5000L);
        tap(engine, 5200L);
        assertNull(shadowOf(engine.service).getNextStartedActivity());
        tap(engine, 5400L);
        assertEquals(Settings.class.getName(), shadowOf(engine.service).getNextStartedActivity().getComponent().getClassName());

        WallpaperEngine.quickSettings = false;
        tap(engine, 9000L);
        tap(engine, 9100L);
        tap(engine, 9200L);
        assertNull(shadowOf(engine.service).getNextStartedActivity());
    }

    /**
     * Sends only a down event at (10, 10), with the given time as both down time and event time,
     * so the test fixes the gaps between taps rather than the real clock.
     */
    private static void tap(WallpaperEngine engine, long time)
    {
        engine.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, 10, 0));
    }
}
