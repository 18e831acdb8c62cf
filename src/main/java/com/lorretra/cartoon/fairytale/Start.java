/*
 * Opens the system live wallpaper screen for this app and closes itself right away. From SDK 16 it
 * asks for the preview of LiveService directly; older versions lack that action, so they get the
 * generic live wallpaper chooser plus a toast with the app name.
 */
package com.lorretra.cartoon.fairytale;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

public class Start extends Activity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        int wpId = 0;

        Intent lwpIntent = new Intent();
        if (Build.VERSION.SDK_INT >= 16)
        {
            lwpIntent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            String lwpClass = LiveService.class.getCanonicalName();
            ComponentName lwpComp = new ComponentName
            ("com.lorretra.cartoon.fairytale", lwpClass);
            lwpIntent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, lwpComp);
        }
        else
        {
            lwpIntent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
            Toast.makeText(this, R.string.app_name, Toast.LENGTH_LONG).show();
        }
        startActivityForResult(lwpIntent, wpId);

        // Finishing here keeps this launcher activity off the back stack once the wallpaper screen
        // opens.
        finish();
    }
}
