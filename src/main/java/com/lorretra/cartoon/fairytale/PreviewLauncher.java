/*
 * Handles a click on the photo settings entry by opening Preview on the prepared current
 * wallpaper, with editing off.
 */
package com.lorretra.cartoon.fairytale;

import android.content.Intent;
import android.preference.Preference;

final class PreviewLauncher implements Preference.OnPreferenceClickListener
{
    final Settings settings;

    PreviewLauncher(Settings settings)
    {
    	this.settings = settings;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference)
    {
        String path = AppUtils.prepareLwp(WallpaperEngine.currentLwp);
        // A null path from prepareLwp means nothing opens, yet the click is still reported as
        // handled.
        if (path != null)
        {
            Intent preview = new Intent(settings, Preview.class);
            preview.putExtra("lwp", path);
            preview.putExtra("edit", "0");
            settings.startActivity(preview);
        }
        return true;
    }
}
