/*
 * Defines a pluggable handler for a NanoHTTPD local server: it is set up with parameters, asked
 * whether it handles a URI under a root directory, and then builds the response for a resolved
 * file.
 */
package com.jalvovel.docshow.localserver;

import fi.iki.elonen.NanoHTTPD;

import java.io.File;
import java.util.Map;

public interface WebServerPlugin {
    public void initialize(Map<String, String> parms);

    public NanoHTTPD.Response serveFile(
            String uri,
            Map<String, String> headers,
            NanoHTTPD.IHTTPSession session,
            File file,
            String mimeType);

    boolean canServeUri(String uri, File rootDir);
}
