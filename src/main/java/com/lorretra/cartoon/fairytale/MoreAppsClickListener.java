/*
 * Preference click handler that opens the more_apps_url string resource with ACTION_VIEW, leaving
 * the choice of app to the system.
 */
package com.lorretra.cartoon.fairytale;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

/**
 * Opens the store's list of the maker's apps.
 */
@SuppressWarnings("deprecation")
final class MoreAppsClickListener implements Preference.OnPreferenceClickListener
{
    final Settings settings;

    MoreAppsClickListener(Settings ref)
    {
        settings = ref;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference)
    {
        settings.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(settings.getString(R.string.more_apps_url))));
        // Returning true marks the click as handled.
        return true;
    }
}
