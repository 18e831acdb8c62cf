// Stand-in for the StartApp ad SDK: no ad service is rebuilt here, so init records nothing.
package com.startapp.android.publish;

import android.content.Context;

public final class StartAppSDK
{
    public static void init(Context context, String developerId, String appId, boolean returnAds)
    {
    }
}
