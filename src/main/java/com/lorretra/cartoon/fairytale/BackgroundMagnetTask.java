package com.lorretra.cartoon.fairytale;

/**
 * Waits for the wallpaper engine, then hands Settings' update task to the UI thread; ends when the
 * activity is destroyed.
 */
final class BackgroundMagnetTask implements Runnable
{
    final Settings settings;

    BackgroundMagnetTask(Settings ref)
    {
        settings = ref;
    }

    @Override
    public final void run()
    {
        // Polls every 200 ms, since the service or its engine may come up later than this screen.
        while (!settings.isDestroyed())
        {
            LiveService service = LiveService.getInstance();
            if ((service != null) && (service.getEngine() != null))
            {
                // Goes through the UI thread because the update configures the preference screen.
                settings.runOnUiThread(settings.updateTask);
                return;
            }
            try
            {
                Thread.sleep(200L);
            }
            catch (InterruptedException e)
            {
                // An interrupt ends the wait without running the update.
                return;
            }
        }
    }
}
