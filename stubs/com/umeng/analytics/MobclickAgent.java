// Stand-in for the Umeng analytics SDK: records nothing and sends nothing.
package com.umeng.analytics;

import android.content.Context;

public final class MobclickAgent
{
    public static void onEvent(Context context, String eventId, String label)
    {
    }

    public static void onPause(Context context)
    {
    }

    public static void onResume(Context context)
    {
    }
}
