/*
 * Builds a plain-text ACTION_SEND intent and routes it through a chooser titled with the share
 * string.
 */
package com.lorretra.cartoon.fairytale;

import android.content.Intent;
import android.preference.Preference;

/**
 * Shares the app's name and store address through a chooser.
 */
@SuppressWarnings("deprecation")
final class ShareClickListener implements Preference.OnPreferenceClickListener
{
    final Settings settings;

    ShareClickListener(Settings ref)
    {
        settings = ref;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference)
    {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        // The text is the app name, a space, then store_url with the package name appended with no
        // separator.
        share.putExtra(Intent.EXTRA_TEXT, settings.getString(R.string.app_name) + " " + settings.getString(R.string.store_url) + settings.getPackageName());
        settings.startActivity(Intent.createChooser(share, settings.getString(R.string.share)));
        // Returning true marks the click as handled.
        return true;
    }
}
