/*
 * Base of an event batch: it holds the app and device context that Gson writes next to the events,
 * plus a nested "context" object carrying the tenant. All values are captured when an instance is
 * constructed, so a batch keeps the account that was active at that moment even if the user
 * switches later. equalsForMerge() decides whether two batches may be combined, and validate()
 * requires a tenant.
 */
package com.jalvovel.zenvovia.business.centralevents;

import android.os.Build;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.jalvovel.zenvovia.business.R;
import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.repository.userinfo.UserInfoPrefs;

import java.util.Locale;

public abstract class CentralEventContextData {

    /**
     * Tenant snapshot taken in the constructor, serialized under the key "context".
     */
    private static class DynamicContextData{
        public final String tenant;

        public DynamicContextData(){
            tenant = UserInfoPrefs.instance().getActiveAccount();
        }

         /**
          * TextUtils.equals treats two null tenants as equal, so two batches built with no active
          * account still count as mergeable.
          */
         boolean equalsForMerge(Object o) {
            if (this == o) return true;
            if (o == null) return false;
            if (!(o instanceof DynamicContextData)) return false;
            DynamicContextData other = (DynamicContextData) o;
            if (!TextUtils.equals(tenant, other.tenant)) {
                return false;
            }
            return true;
        }
    }

    @SerializedName("application")
    private String application = "Android";
    @SerializedName("applicationVersion")
    private String applicationVersion = AppContext.versionName();
    @SerializedName("device")
    private String device = "Phone";
    @SerializedName("operatingSystem")
    private String operatingSystem = "Android";
    /**
     * For example, release "11" with SDK 30 gives "11, 30". Locale.US keeps the digits in ASCII.
     */
    @SerializedName("operatingSystemDetail")
    private String operatingSystemDetail = String.format(Locale.US, "%s, %d", Build.VERSION.RELEASE, Build.VERSION.SDK_INT);

    @SerializedName("context")
    private final DynamicContextData dynamicContextData = new DynamicContextData();

    /**
     * Requires exactly the same runtime class, not just a shared superclass, and then the same
     * tenant. Fields such as the version and the device are not compared.
     */
    public boolean equalsForMerge(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (getClass() != o.getClass()) return false;
        CentralEventContextData other = (CentralEventContextData) o;
        if (!dynamicContextData.equalsForMerge(other.dynamicContextData)) {
            return false;
        }
        return true;
    }

    public void validate() {
        if (TextUtils.isEmpty(dynamicContextData.tenant)) {
            throw new IllegalArgumentException(AppContext.getString(R.string.runtime_exception_non_tenant));
        }
    }
}
