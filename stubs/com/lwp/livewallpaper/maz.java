// Stand-in for the maker's ad-id helper: the ids are empty, and detect tells whether a network is up.
package com.lwp.livewallpaper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

@SuppressWarnings("deprecation")
public final class maz
{
    public static String apid = "";
    public static String chid = "";
    public static String cID = "";
    public static String dID = "";
    public static String eID = "";

    public static boolean detect(Context context)
    {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = (cm == null) ? null : cm.getActiveNetworkInfo();
        return (info != null) && info.isConnected();
    }
}
