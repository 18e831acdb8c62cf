package com.lorretra.cartoon.fairytale;

import android.app.Application;

/**
 * The application; static helpers use its instance as their Context.
 */
public class Main extends Application
{
    /**
     * 0 sends the real screen size with each request; 1 to 3 pick fixed sizes.
     */
    static int screenMode = 0;
    static boolean shouldExit = false;
    private static Main instance = null;

    static Main getInstance()
    {
        return instance;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        // Application.onCreate runs before any activity or service, so helpers like AppUtils can
        // rely on this instance.
        instance = this;
    }
}
