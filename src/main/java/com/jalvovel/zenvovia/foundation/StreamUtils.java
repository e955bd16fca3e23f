/*
 * Reads an input stream to its end, either copying the bytes into a caller's output stream or
 * collecting them in memory and decoding them as text.
 */
package com.jalvovel.zenvovia.foundation;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtils {
    /**
     * Copies in readBufferSize-byte chunks until read returns -1. Neither stream is closed or
     * flushed here, so the caller owns both.
     */
    static void dumpBetweenStream(InputStream in, OutputStream oout, int readBufferSize) throws IOException {
        byte[] buffer = new byte[readBufferSize];
        int length = 0;
        while ((length = in.read(buffer)) != -1) {
            oout.write(buffer, 0, length);
        }
    }

    /**
     * Buffers the whole stream before decoding, so a multi-byte character split across two
     * 1024-byte reads still decodes correctly. An unknown charsetName throws
     * UnsupportedEncodingException, which is an IOException.
     */
    public static String inputStreamToString(InputStream in, String charsetName) throws IOException {
        ByteArrayOutputStream result = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int length;
        while ((length = in.read(buffer)) != -1) {
            result.write(buffer, 0, length);
        }

        // Stream to String
        return result.toString(charsetName);
    }
}
