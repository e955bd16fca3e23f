/*
 * Universal Image Loader downloader that builds each HTTP connection as the base class does, then
 * sets every header that AuthManager creates for the credential's unique key. The headers are
 * fetched again for each connection.
 */
package com.nostra13.universalimageloader.core.download;

import android.content.Context;

import com.jalvovel.zenvovia.repository.auth.AuthManager;
import com.jalvovel.zenvovia.repository.auth.UserCredential;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Map;

/**
 * Image downloader for Universal Image Loader whose network requests carry the auth headers
 * (Authorization: Bearer token) of the given credential.
 */
public class AuthImageDownloader extends BaseImageDownloader {

    private final UserCredential credential;

    public AuthImageDownloader(Context context, UserCredential credential) {
        super(context);
        this.credential = credential;
    }

    public AuthImageDownloader(Context context, int connectTimeout, int readTimeout, UserCredential credential) {
        super(context, connectTimeout, readTimeout);
        this.credential = credential;
    }

    @Override
    protected HttpURLConnection createConnection(String url, Object extra) throws IOException {
        HttpURLConnection conn = super.createConnection(url, extra);
        // Asking AuthManager on every connection means each image request carries the headers as
        // they are at that moment, not as they were when the downloader was built.
        Map<String, String> headers = AuthManager.getInstance().createAuthData(credential.getUniqueKey()).getHeaders();
        for (Map.Entry<String, String> header : headers.entrySet()) {
            conn.setRequestProperty(header.getKey(), header.getValue());
        }
        return conn;
    }
}
