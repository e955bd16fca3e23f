/*
 * Checks that a link's host belongs to the active account's domain and keeps the URI and tenant
 * for subclasses. Construction throws IllegalArgumentException for a null URI or host, or for a
 * host outside that domain.
 */
package com.zenvovia.common.link;

import android.net.Uri;

import com.jalvovel.zenvovia.business.R;
import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.network.NetService;
import com.jalvovel.zenvovia.repository.userinfo.UserInfoPrefs;

public class SMUniversalLink {
    protected final Uri uri;
    protected final String tenant;

    protected SMUniversalLink(Uri uri) {
        SMLinkLogger.get().info(null,"SMUniversalLink->constructor()", "uri = " + (uri == null ? "Null" : uri.toString()));

        if (uri == null || uri.getHost() == null)  {
            throw new IllegalArgumentException(AppContext.getString(R.string.runtime_exception_not_valid_link));
        }

        //format is [Tenant].[domain of the active account's host]
        String host = uri.getHost();
        int dotIdx = host.indexOf('.');
        // For "acme.corp.example.com", dotIdx is 4, and ".corp.example.com" must be a suffix of
        // "." plus the active account's host, for example ".us.corp.example.com". "acme.com" fails
        // because it has no second dot, and ".acme.com" fails because of its leading dot.
        boolean matched = dotIdx > 0
                && dotIdx+1 < host.length()
                && host.indexOf('.', dotIdx+1) > dotIdx+1
                && ("." + NetService.hostForTenant(UserInfoPrefs.instance().getActiveAccount()))
                    .endsWith(host.substring(dotIdx));
        if (!matched) {
            throw new IllegalArgumentException(AppContext.getString(R.string.runtime_exception_not_seismic_link));
        }

        this.uri = uri;
            // The tenant is the label before the first dot, "acme" in the example above.
            tenant = host.substring(0, dotIdx);
    }

    public String getTenant() {
        return tenant;
    }

    @Override
    public String toString() {
        return "SMUniversalLink{" +
                "uri=" + uri +
                ", tenant='" + tenant + '\'' +
                '}';
    }
}
