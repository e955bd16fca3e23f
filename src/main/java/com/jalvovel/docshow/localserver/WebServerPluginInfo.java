/*
 * Declares, for each MIME type it serves, a web server plugin and its index file names.
 */
package com.jalvovel.docshow.localserver;

public interface WebServerPluginInfo {
    String[] getMimeTypes();
    WebServerPlugin getWebServerPlugin (String mimeType);
    String[] getIndexFilesForMimeType(String mimeType);
}
