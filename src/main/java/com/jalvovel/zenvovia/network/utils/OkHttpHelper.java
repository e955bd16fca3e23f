/*
 * Holds the JSON media type and adds query parameters to an OkHttp URL builder from a flat key,
 * value, key, value list. A key made by encodedQueryParamKey carries a prefix that makes its value
 * go in already encoded, and a value equal to the skip marker leaves that pair out.
 */
package com.jalvovel.zenvovia.network.utils;

import okhttp3.HttpUrl;
import okhttp3.MediaType;

public class OkHttpHelper
{
    public static final String MIMETypeStr_JSON_UTF8   = "application/json; charset=utf-8";
    public static final MediaType MediaType_JSON_UTF8  = MediaType.parse(MIMETypeStr_JSON_UTF8);

    // Data part value to bypass data part
    public static final String IgnoreThisParam = "fd9ad61f-cc1d-4818-a0f1-9abe8b1a3053";

    // Data part key start with EncodedQP will be treated as encoded query param
    private static final String EncodedQP = "$";

    /**
     * Arguments alternate key then value, so a trailing key with no value is dropped. For example,
     * "a", "1", "$q", "x%20y" adds a=1, which the builder encodes, and q=x%20y as given.
     */
    public static void appendQueryParams(HttpUrl.Builder urlBuilder, String... keyValue)
    {
        String key = null;
        for (String valueItem : keyValue)
        {
            if (key == null)
            {
                key = valueItem;
            }
            else
            {
                if (!IgnoreThisParam.equals(valueItem))
                {
                    if (key.startsWith(EncodedQP))
                    {
                        urlBuilder.addEncodedQueryParameter(key.substring(1), valueItem);
                    }
                    else
                    {
                        urlBuilder.addQueryParameter(key, valueItem);
                    }
                }
                // The key is reset whether or not the pair was skipped, so the next argument is
                // read as a key.
                key = null;
            }
        }
    }

    /**
     * Builds a key that appendQueryParams strips of its first character and adds as an encoded
     * parameter.
     */
    public static String encodedQueryParamKey(String key)
    {
        return EncodedQP + key;
    }
}
