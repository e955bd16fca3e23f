/*
 * Signs a string with HMAC-SHA256, keyed by another string, taking both as UTF-8 bytes, and
 * returns the digest as Base64 without line breaks. Checked errors from the algorithm lookup, key
 * setup or encoding are rethrown wrapped in GeneralException.
 */
package com.jalvovel.zenvovia.foundation;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class SignatureHelper {
    private final static String algorithm= "HmacSHA256";
    private static final String encoding = "UTF-8";

    public static String ComputeSignature(final String data,
            final String key) throws GeneralException {
        try {
            Mac mac= Mac.getInstance(algorithm);
            mac.init(new SecretKeySpec(key.getBytes(encoding), algorithm));

            return Base64.encodeToString(mac.doFinal(data.getBytes(encoding)), Base64.NO_WRAP);
        }
        catch (NoSuchAlgorithmException | InvalidKeyException | UnsupportedEncodingException e) {
            throw new GeneralException(e);
        }
    }
}
