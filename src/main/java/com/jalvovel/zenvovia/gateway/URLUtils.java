/*
 * Returns the part of an API path after its last slash, giving back the whole path when there is
 * no slash or nothing follows the last one, and null for null.
 */
package com.jalvovel.zenvovia.gateway;

public class URLUtils {
    public static String getServiceName(String apiPath) {
        if ( apiPath == null ) {
            return null;
        }
        // Example: "a/Svc" gives "Svc", "Svc" with no slash comes back unchanged, and "a/b/" also
        // comes back whole because nothing follows its last slash.
        int sub = apiPath.lastIndexOf('/');
        if ( sub < 0 ) {
            return apiPath;
        }
        String serviceName = apiPath.substring(sub + 1);
        if ( serviceName.length() == 0 ) {
            return apiPath;
        }
        return serviceName;
    }
}
