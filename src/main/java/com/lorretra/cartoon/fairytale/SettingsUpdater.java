package com.lorretra.cartoon.fairytale;

/**
 * Runs on the UI thread once the wallpaper engine appeared: takes it as Settings.onCreate does and
 * configures the sections.
 */
final class SettingsUpdater implements Runnable
{
    final Settings settings;

    SettingsUpdater(Settings ref)
    {
        settings = ref;
    }

    @Override
    public final void run()
    {
        LiveService service = LiveService.getInstance();
        // The service or engine may be gone again by the time this runs, so it is checked again.
        if ((service == null) || (service.getEngine() == null)) return;
        settings.engine = service.getEngine();
        // Sound options are offered only when the engine has sounds.
        settings.soundEnabled = (settings.engine.getSoundCount() > 0);
        settings.photoSlots = settings.engine.getPhotoCount();
        settings.templates = WallpaperEngine.getTemplates();
        settings.templateCount = WallpaperEngine.getTemplateCount();
        // Runs last, after every field it reads has been set.
        settings.configurePreferences();
    }
}
