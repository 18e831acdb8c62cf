// Stand-in for the StartApp ad SDK: there are no ads here, so every load fails and nothing shows.
package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;

public class StartAppAd implements Ad
{
    public StartAppAd(Context context)
    {
    }

    public void loadAd(AdEventListener listener)
    {
        listener.onFailedToReceiveAd(this);
    }

    public boolean showAd()
    {
        return false;
    }

    public void onPause()
    {
    }

    public void onResume()
    {
    }

    public static void showSlider(Activity activity)
    {
    }
}
