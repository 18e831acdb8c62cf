// Stand-in for the Umeng analytics SDK: records nothing and sends nothing.
package com.umeng.analytics;

public final class AnalyticsConfig
{
    public static void setAppkey(String appkey)
    {
    }

    public static void setChannel(String channel)
    {
    }
}
