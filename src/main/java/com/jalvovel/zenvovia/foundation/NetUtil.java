/*
 * Reports the state of the device's active network through the system ConnectivityManager. Every
 * public method asks for the active NetworkInfo, using an Android context taken from
 * AppContext.instance() on first use and kept in a static field. getConnectingNetworkType gives a
 * coarse type and also counts a network that is still connecting. getNetworkType needs a finished
 * connection and maps a mobile subtype to a generation. The two boolean checks differ in the same
 * way.
 */
package com.jalvovel.zenvovia.foundation;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

@SuppressWarnings("unused")
public class NetUtil
{
    private static Context context;
    private static NetworkInfo activeNetworkInfo() {
        if (context==null) {
            context = AppContext.instance();
        }
        ConnectivityManager con = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Null when no network is active, and every caller checks for that.
        return con.getActiveNetworkInfo();
    }
    public static NetType getConnectingNetworkType() {
        NetworkInfo networkInfo = activeNetworkInfo();

        // A network that is still being set up counts here, unlike in getNetworkType.
        if (networkInfo!=null && networkInfo.isConnectedOrConnecting()) {
            switch (networkInfo.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    return NetType.Wifi;
                case ConnectivityManager.TYPE_MOBILE:
                    return NetType.Mobile;
                default:
                    return NetType.Unknown;
            }
        }
        return NetType.None;
    }
    public static NetWorkType getNetworkType() {
        NetworkInfo networkInfo = activeNetworkInfo();

        NetWorkType netWorkType = null;
        if (networkInfo!=null && networkInfo.isConnected()) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                netWorkType= NetWorkType.WIFI;
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                // Known telephony subtypes are grouped into generations; an unlisted subtype stays
                // null unless its name matches below, and then becomes Other.
                switch (networkInfo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        netWorkType = NetWorkType.Mobile2G;
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                        netWorkType = NetWorkType.Mobile3G;
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        netWorkType = NetWorkType.Mobile4G;
                        break;
                    default: {
                        String subtypeName = networkInfo.getSubtypeName();

                        /*非常规网络*/
                        if (subtypeName != null &&
                                (subtypeName.equalsIgnoreCase("TD-SCDMA") ||
                                        subtypeName.equalsIgnoreCase("WCDMA") ||
                                        subtypeName.equalsIgnoreCase("CDMA2000"))) {
                            netWorkType = NetWorkType.Mobile3G;
                        }
                        break;
                    }
                }//end switch subType
            }//end mobile network subType
            // Reached by a mobile subtype that matched nothing and by any connection type other
            // than Wi-Fi and mobile.
            if (netWorkType == null) {
                netWorkType = NetWorkType.Other;
            }
            // The enum constant is one shared object, so this text is kept on it for the whole
            // process and holds whatever the last call stored.
            netWorkType.setTypeInfo(networkInfo.getTypeName() + "[" + networkInfo.getSubtypeName() + "]");
        } else {
            // Also used when there is no active network at all.
            netWorkType = NetWorkType.NotReachable;
        }

        return netWorkType;
    }

    public static boolean isNetworkConnectedOrConnecting()
    {
        NetworkInfo netInfo = activeNetworkInfo();

        return (netInfo!=null && netInfo.isConnectedOrConnecting());
    }

    public static boolean isNetworkConnected()
    {
        NetworkInfo netInfo = activeNetworkInfo();

        return (netInfo!=null && netInfo.isConnected());
    }

    /**
     * Coarse answer of getConnectingNetworkType; None means no network is active or connecting.
     */
    public enum NetType
    {
        None,
        Wifi,
        Mobile,
        Unknown
    }
}
