/*
 * Drives the Settings preference screen under Robolectric alongside a wallpaper started through
 * the Wallpapers rule. The tests check that edits committed to the screen's shared preferences
 * reach the engine's static fields and its drawing, and that the sections shown follow the running
 * wallpaper's settings. They also check that a wallpaper started after the screen opens is picked
 * up, that entries start their intents, and that a stored open count controls the rate entry.
 */
package com.lorretra.cartoon.fairytale;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@SuppressWarnings("deprecation")
public class SettingsTest
{
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Resets the engine's static settings before each test and stops any wallpaper started with
     * Wallpapers.start after it, so values set in one test do not leak into the next.
     */
    @Rule
    public final Wallpapers wallpapers = new Wallpapers();

    /**
     * Calls the entry's click listener directly instead of performing a real click; a key missing
     * from the screen, or an entry without a listener, ends in a NullPointerException.
     */
    private static void click(Settings settings, String key)
    {
        Preference preference = settings.findPreference(key);
        preference.getOnPreferenceClickListener().onPreferenceClick(preference);
    }

    @Test
    public void changesReachTheRunningWallpaper() throws Exception
    {
        Wallpapers.start();
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        assertEquals("Settings", settings.getTitle().toString());
        assertArrayEquals(new CharSequence[] { "Day", "Night" }, ((ListPreference) settings.findPreference("template")).getEntries());
        assertTrue(((CheckBoxPreference) settings.findPreference("sound_touch")).isChecked());
        assertFalse(((CheckBoxPreference) settings.findPreference("sound_shake")).isChecked());

        SharedPreferences prefs = settings.getPreferenceManager().getSharedPreferences();
        // The engine fields are checked right after commit, without idling the looper, so these
        // keys are expected to apply as the commit happens. With touch off and shake on the flags
        // come to 0x04, and step "fast" gives a rate of 25.
        prefs.edit().putString("fps", "30").putString("step", "fast").putBoolean("sound_touch", false)
            .putBoolean("sound_shake", true).putString("shortcut_mode", "1").putBoolean("quick_settings", false).commit();
        assertEquals(30, WallpaperEngine.fps);
        assertEquals(25, WallpaperEngine.stepRate);
        assertEquals(0x04, WallpaperEngine.soundFlags);
        assertEquals(1, WallpaperEngine.shortcutMode);
        assertFalse(WallpaperEngine.quickSettings);

        prefs.edit().putString("template", "1").commit();
        // Unlike the values above, the template switch only shows after queued main-thread work
        // has run; the bottom-left pixel is then polled until it turns to the night colour.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Wallpapers.NIGHT, Wallpapers.waitForPixel(5, 795, Wallpapers.NIGHT));

        click(settings, "photo_settings");
        Intent preview = shadowOf(settings).getNextStartedActivity();
        assertEquals(Preview.class.getName(), preview.getComponent().getClassName());
        assertEquals(AppUtils.prepareLwp("fairytale"), preview.getStringExtra("lwp"));
    }

    @Test
    public void sectionsFollowTheSoundsAndPhotosOfTheWallpaper()
    {
        // With no wallpaper running, the screen is expected to offer the sound and photo sections
        // but no template choice; it is destroyed before the wallpaper starts.
        ActivityController<Settings> alone = Robolectric.buildActivity(Settings.class).setup();
        assertNotNull(alone.get().findPreference("sound_main"));
        assertNotNull(alone.get().findPreference("photo_settings"));
        assertNull(alone.get().findPreference("template"));
        alone.destroy();

        // Loads the wallpaper's settings and cuts them down to no sounds and a single sky item, so
        // the next screen should drop the sound and photo sections and show the template list.
        WallpaperEngine.loadSettings(app);
        WallpaperEngine.settingsProps.remove("sounds");
        WallpaperEngine.settingsProps.setProperty("0.items", "sky");
        Wallpapers.start();
        Settings bare = Robolectric.buildActivity(Settings.class).setup().get();
        assertNull(bare.findPreference("sound_main"));
        assertNull(bare.findPreference("photo_settings"));
        assertNotNull(bare.findPreference("template"));
    }

    @Test
    public void aLateWallpaperConfiguresTheScreenAndItsEntriesStartTheirIntents() throws Exception
    {
        ActivityController<Settings> controller = Robolectric.buildActivity(Settings.class).setup();
        Settings settings = controller.get();
        WallpaperEngine engine = Wallpapers.start();
        // Polls up to 100 times, 50 ms apart (about five seconds), idling the main looper each
        // round so the already open screen can receive the engine that started after it.
        for (int i = 0; (i < 100) && (settings.engine == null); i++)
        {
            Thread.sleep(50L);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertSame(engine, settings.engine);
        assertEquals(1, settings.photoSlots);
        assertTrue(settings.soundEnabled);
        assertEquals(2, settings.templateCount);

        click(settings, "moreapp");
        Intent more = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals("market://search?q=com.lorretra", more.getDataString());
        click(settings, "share");
        Intent share = shadowOf(settings).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.lorretra.cartoon.fairytale"));
        controller.destroy();
    }

    @Test
    public void rateShowsFromTheFiftyFirstOpeningAndBackCloses()
    {
        // Stores 49 earlier openings; the open count is expected to rise by one per screen, so the
        // 50th screen shows no rate entry and the 51st does.
        app.getSharedPreferences("settings", 0).edit().putInt("runtime", 49).commit();
        assertNull(Robolectric.buildActivity(Settings.class).setup().get().findPreference("rate"));
        Settings fiftyFirst = Robolectric.buildActivity(Settings.class).setup().get();
        assertNotNull(fiftyFirst.findPreference("rate"));
        fiftyFirst.onBackPressed();
        assertTrue(fiftyFirst.isFinishing());
    }
}
