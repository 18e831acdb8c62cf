/*
 * Wraps the engine's drawFrame in a Runnable so it can be posted or scheduled as a task.
 */
package com.lorretra.cartoon.fairytale;

final class FrameDrawTask implements Runnable
{
    final WallpaperEngine engine;

    FrameDrawTask(WallpaperEngine ref)
    {
        engine = ref;
    }

    @Override
    public final void run()
    {
        engine.drawFrame();
    }
}
