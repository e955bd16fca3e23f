/*
 * Streams files under one root directory to local HTTP clients through NanoHTTPD. The constructor
 * builds a user agent string from the http.agent system property plus a random UUID. serve refuses
 * any request whose user-agent header differs from it, resolves the URI against the root, and
 * refuses paths that canonicalize outside the root. A directory falls back to an index file, and
 * the chosen file is streamed with a MIME type guessed from its name.
 */
package com.jalvovel.docshow.localserver;

import fi.iki.elonen.NanoHTTPD;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.UUID;

/**
 * Serves the files of one unzipped document (an HTML zip or article bundle) to the viewer's
 * WebView from a local port. Only requests that carry this server's user agent string, which the
 * viewer gives its WebView, are answered.
 */
public class SimpleWebServer extends NanoHTTPD {

    private static final String[] INDEX_FILES = {"index.html", "index.htm"};

    private final File rootDir;
    private final boolean quiet;
    private final String userAgentString;

    /**
     * Port 0 takes any free port; getListeningPort tells which after start().
     */
    public SimpleWebServer(String host, int port, File wwwroot, boolean quiet) {
        super(host, port);
        this.rootDir = wwwroot;
        this.quiet = quiet;
        String agent = System.getProperty("http.agent");
        // A new UUID per instance makes the string differ between servers. With http.agent "X" the
        // result is "X SimpleWebServer/<uuid>"; with no property it is just
        // "SimpleWebServer/<uuid>".
        this.userAgentString = (agent == null ? "" : agent + " ") + "SimpleWebServer/" + UUID.randomUUID();
    }

    public String getUserAgentString() {
        return userAgentString;
    }

    @Override
    public Response serve(IHTTPSession session) {
        String uri = session.getUri();
        if (!quiet) {
            System.out.println(session.getMethod() + " '" + uri + "'");
        }
        // The match must be exact. A request without the header yields null, which never equals
        // the string, so it is refused too.
        if (!userAgentString.equals(session.getHeaders().get("user-agent"))) {
            return newFixedLengthResponse(Response.Status.FORBIDDEN, MIME_PLAINTEXT, "FORBIDDEN");
        }
        try {
            // Canonicalizing resolves ".." segments and symbolic links, so a URI such as
            // "/../other" ends up outside the root and is caught by the check below.
            File file = new File(rootDir, uri).getCanonicalFile();
            String rootPath = rootDir.getCanonicalPath();
            // The separator is added before the prefix test so that a sibling such as
            // "/data/root2" is not taken as inside "/data/root". The root itself is accepted so
            // that "/" reaches the index lookup.
            if (!file.getPath().equals(rootPath) && !file.getPath().startsWith(
                    rootPath.endsWith(File.separator) ? rootPath : rootPath + File.separator)) {
                return newFixedLengthResponse(Response.Status.FORBIDDEN, MIME_PLAINTEXT, "FORBIDDEN");
            }
            if (file.isDirectory()) {
                // index.html is tried before index.htm. A directory with neither stays a directory
                // and gets the 404 below.
                for (String index : INDEX_FILES) {
                    File indexFile = new File(file, index);
                    if (indexFile.isFile()) {
                        file = indexFile;
                        break;
                    }
                }
            }
            if (!file.isFile()) {
                return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Error 404, file not found.");
            }
            String mimeType = getMimeTypeForFile(file.getName());
            return newFixedLengthResponse(Response.Status.OK, mimeType, new FileInputStream(file), file.length());
        } catch (IOException e) {
            // Canonicalizing and opening the file can both throw; the exception message becomes
            // the body of the 500 reply.
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, e.getMessage());
        }
    }
}
