package com.lorretra.cartoon.fairytale;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Rebuilds the wallpaper's items when Settings or the photo settings send
 * com.lorretra.cartoon.fairytale.Receiver.
 */
final class TemplateReceiver extends BroadcastReceiver
{
    final WallpaperEngine engine;

    TemplateReceiver(WallpaperEngine ref)
    {
        engine = ref;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        // Runs on the main thread; buildItems replaces the item list and starts fresh preload and
        // slideshow threads.
        engine.buildItems();
    }
}
