/*
 * Returns true when the service monitor reports the service available. Otherwise it shows a short
 * connection-lost toast on the application context and returns false, so callers can stop early.
 */
package com.zenvovia.common.util;

import android.widget.Toast;

import com.zenvovia.common.R;
import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;

public class ToastUtil {

    public static boolean alertNetworkConnection() {
        if (!SeismicServiceMonitor.isServiceAvailable()) {
            Toast toast = Toast.makeText(AppContext.instance(), R.string.error_connection_lost_txt, Toast.LENGTH_SHORT);
            toast.show();
            return false;
        }
        return true;
    }


}
