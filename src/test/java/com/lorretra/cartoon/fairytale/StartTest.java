/*
 * Checks that opening Start launches the system live-wallpaper chooser, preset to this app's
 * LiveService, and then finishes Start itself.
 */
package com.lorretra.cartoon.fairytale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest
{
    @Test
    public void opensTheChooserOnThisWallpaperAndFinishes()
    {
        Start start = Robolectric.buildActivity(Start.class).setup().get();
        // setup runs the whole create-start-resume cycle, so the chooser must already have been
        // started during launch; the shadow hands back that intent.
        Intent chooser = shadowOf(start).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        assertEquals(new ComponentName("com.lorretra.cartoon.fairytale", LiveService.class.getName()),
            chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        assertTrue(start.isFinishing());
    }
}
