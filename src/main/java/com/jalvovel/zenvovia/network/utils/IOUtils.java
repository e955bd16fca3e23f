/*
 * Closes a resource without throwing: null is ignored, and any exception from close is only
 * logged.
 */
package com.jalvovel.zenvovia.network.utils;

import java.io.Closeable;

public class IOUtils {

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception e) {
            OkLogger.printStackTrace(e);
        }
    }
}
