package com.zenvovia.common.util;

import android.util.Base64;

/**
 * Encodes the user and tenant names that logs carry.
 */
public final class Coder {

    private Coder() {
    }

    /**
     * NO_WRAP keeps the result on one line, with no line breaks and no trailing newline.
     */
    public static String encryptBASE64(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
