/*
 * Picks a content type for a file from its name using the JDK's file-name map. It falls back to a
 * generic binary type when the name is null or its extension is not known.
 */
package com.jalvovel.zenvovia.network.utils;

import java.net.FileNameMap;
import java.net.URLConnection;

import okhttp3.MediaType;

public class HttpUtils {

    /**
     * The MIME type that the file name's extension suggests, else application/octet-stream.
     */
    public static MediaType guessMimeType(String fileName) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentType = fileName == null ? null : fileNameMap.getContentTypeFor(fileName.replace("#", ""));
        if (contentType == null) {
            contentType = "application/octet-stream";
        }
        return MediaType.parse(contentType);
    }
}
