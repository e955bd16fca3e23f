/*
 * Provides the JSON media type constant and a helper that adds alternating name/value strings to
 * an OkHttp URL builder, with a marker value that drops a pair and a key prefix that marks a value
 * as already encoded.
 */
package com.jalvovel.zenvovia.gateway;

import okhttp3.HttpUrl;
import okhttp3.MediaType;

public class OkHttpHelper {
    public static final String MIMETypeStr_JSON_UTF8 = "application/json; charset=utf-8";
    public static final MediaType MediaType_JSON_UTF8 = MediaType.parse(MIMETypeStr_JSON_UTF8);

    // 键以此前缀开头时，其值按已编码的参数添加
    private static final String EncodedQP = "$";

    /**
     * Passing this as a value skips its whole pair, so an optional parameter can be left out
     * without changing the argument list.
     */
    public static final String IgnoreThisParam = "fd9ad61f-cc1d-4818-a0f1-9abe8b1a3053";

    /**
     * 适用 `GET` 的 addQueryParams()
     *
     * @param queryPairs arg_1, val_1, arg_2, val_2 ...
     */
    public static void appendQueryParams(HttpUrl.Builder urlBuilder, String... queryPairs) {

        String key = null;
        // An odd trailing key with no value is dropped. Example: ("$q", "a%20b", "x",
        // IgnoreThisParam) adds q=a%20b without re-encoding it and adds nothing for x.
        for (String kv : queryPairs) {
            if (key == null) {
                key = kv;
            } else { // == val
                if (!IgnoreThisParam.equals(kv)) {
                    if (key.startsWith(EncodedQP)) {
                        key = key.substring(EncodedQP.length());
                        urlBuilder.addEncodedQueryParameter(key, kv);
                    } else {
                        urlBuilder.addQueryParameter(key, kv);
                    }
                }
                key = null;
            }
        }
    }

    /**
     * Prefixes the key so that appendQueryParams adds its value without encoding it again.
     */
    public static String encodedQueryParamKey(String queryParamKey) {
        return EncodedQP + queryParamKey;
    }
}
