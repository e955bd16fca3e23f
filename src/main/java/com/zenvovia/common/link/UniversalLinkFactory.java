/*
 * Picks the link class by path prefix. "/Link/" gives SMContentUniversalLink, and "/share/" or
 * "/shareComment/" gives WSContentUniversalLink with the user info. A null URI, an empty path or
 * any other path gives null.
 */
package com.zenvovia.common.link;

import android.net.Uri;
import android.text.TextUtils;

import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.EntityClientUserInfo;

public class UniversalLinkFactory {

    private UniversalLinkFactory() {
    }

    /**
    * Returns null if no valid universal link can be constructed from the uri.
    */
    public static SMContentUniversalLink createLink(Uri uri, UserCredential credential, EntityClientUserInfo userInfo) {
        SMLinkLogger.get().info(null,"UniversalLinkFactory->createLink", "uri = " + (uri == null ? "Null" : uri.toString()));

        if (uri == null) {
            return null;
        }

        String path = uri.getPath();
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        // The prefix tests are case-sensitive. Constructor exceptions, such as a bad host, too few
        // segments or an unknown product code, reach the caller instead of becoming null.
        if (path.startsWith(SMContentUniversalLink.UniversalLinkPrefix)) {
            return new SMContentUniversalLink(uri, credential);
        }

        if (path.startsWith("/share/") || path.startsWith("/shareComment/")) {
            return new WSContentUniversalLink(uri, credential, userInfo);
        }


        return null;
    }
}
