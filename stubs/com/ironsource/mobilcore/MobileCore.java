// Stand-in for the MobileCore ad SDK: there is no offer wall here, so showOfferWall confirms at once.
package com.ironsource.mobilcore;

import android.app.Activity;

public final class MobileCore
{
    public enum LOG_TYPE { DEBUG }

    public enum AD_UNITS { OFFERWALL, STICKEEZ }

    public static void init(Activity activity, String devHash, LOG_TYPE logType, AD_UNITS... adUnits)
    {
    }

    public static void showStickee(Activity activity)
    {
    }

    public static void showOfferWall(Activity activity, CallbackResponse callback)
    {
        callback.onConfirmation(CallbackResponse.TYPE.CONFIRMED);
    }
}
