/*
 * Writes a small JSON dump holding the user name from the current UserContext to AppInfo.json. It
 * does this only on the qa channel and only when a user context exists. The file work runs on the
 * RxJava io scheduler, so dumpAppInfo returns at once.
 */
package com.jalvovel.zenvovia.debug;

import com.google.gson.JsonObject;
import com.jalvovel.zenvovia.SeismicApp;
import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.foundation.util.UIViewUtils;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class AppInfoDebugger {

    public static void dumpAppInfo() {
        // only in qa build
        if (!"qa".equals(AppContext.getSeismicChannel())) {
            return;
        }
        UserContext userContext = SeismicApp.instance().getUserContext();
        if (userContext == null) {
            return;
        }

        Schedulers.io().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                OutputStream os = null;
                try {
                    JsonObject jObj = new JsonObject();
                    jObj.addProperty("UserName", userContext.getUserInfo().getUserName());

                    File dir = AppContext.instance().getExternalCacheDir();
                    // Without an external cache directory, the dump is skipped after a toast.
                    if (dir == null) {
                        UIViewUtils.showToast(AppContext.instance(), "ExternalCacheDir not exists.");
                        return;
                    }
                    // The file goes in the parent of the external cache directory, and any earlier
                    // dump is deleted first so the new one replaces it.
                    File file = new File(dir.getParentFile().getPath() + "/AppInfo.json");
                    if (file.exists()) {
                        file.delete();
                    }
                    os = new FileOutputStream(file);
                    // getBytes uses the default charset, which on Android is UTF-8.
                    os.write(jObj.toString().getBytes());
                } catch (Throwable t) {
                    // Failures are only printed; the caller is never told of them.
                    t.printStackTrace();
                } finally {
                    if (os != null) {
                        try {
                            os.close();
                        } catch (Throwable e) {
                            // ignore close failure
                        }
                    }
                }
            }
        });
    }

}
