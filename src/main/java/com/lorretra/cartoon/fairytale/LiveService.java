/*
 * Publishes itself through a static instance from onCreate until onDestroy, so other screens can
 * poll getInstance() and then getEngine(); getInstance gives null outside that span.
 */
package com.lorretra.cartoon.fairytale;

import android.service.wallpaper.WallpaperService;

/**
 * The live wallpaper service; keeps the engine it made last for the Settings screen.
 */
public class LiveService extends WallpaperService
{
    private static LiveService instance = null;
    private WallpaperEngine engine = null;

    static LiveService getInstance()
    {
        return instance;
    }

    final WallpaperEngine getEngine()
    {
        return engine;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        instance = this;
    }

    @Override
    public Engine onCreateEngine()
    {
        // Overwrites any earlier engine, so only the latest is returned.
        engine = new WallpaperEngine(this);
        return engine;
    }

    @Override
    public void onDestroy()
    {
        instance = null;
        super.onDestroy();
    }
}
