package com.jalvovel.zenvovia.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.util.Pair;

import androidx.test.core.app.ApplicationProvider;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.robolectric.shadows.ShadowDownloadManager;

/**
 * The system DownloadManager's part, which Robolectric leaves out: fetches each request the app
 * queued, with the request's headers, into its destination file, marks it done (or failed on an
 * error answer) and broadcasts its completion, as the platform does.
 */
public final class SystemDownloads {
    private SystemDownloads() {
    }

    /** The ids of the requests the app queued (Robolectric keeps them in a private map). */
    @SuppressWarnings("unchecked")
    private static java.util.List<Long> requestIds() {
        try {
            // Reads Robolectric's private field by name; a renamed field ends in an
            // AssertionError.
            java.lang.reflect.Field f = ShadowDownloadManager.class.getDeclaredField("requestMap");
            f.setAccessible(true);
            // Copies the ids under the class lock, so the loop works on a snapshot while app
            // threads may queue more.
            synchronized (ShadowDownloadManager.class) {
                return new java.util.ArrayList<>(((java.util.Map<Long, ?>) f.get(null)).keySet());
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the queued downloads; returns how many it ran. */
    public static int run() {
        Context ctx = ApplicationProvider.getApplicationContext();
        ShadowDownloadManager dm = shadowOf((DownloadManager) ctx.getSystemService(Context.DOWNLOAD_SERVICE));
        int ran = 0;
        for (long id : requestIds()) {
            DownloadManager.Request request = dm.getRequest(id);
            // A request gone since the snapshot is skipped.
            if (request == null) continue;
            ShadowDownloadManager.ShadowRequest r = shadowOf(request);
            // Finished requests are skipped, so repeated calls, as AppDriver.next makes them, run
            // each download once.
            if (r.getStatus() == DownloadManager.STATUS_SUCCESSFUL || r.getStatus() == DownloadManager.STATUS_FAILED) continue;
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(r.getUri().toString()).openConnection();
                // The request's own headers are sent as the app set them.
                for (Pair<String, String> h : r.getRequestHeaders()) c.addRequestProperty(h.first, h.second);
                // Any 2xx status counts as success; every other status fails without writing the
                // file.
                if (c.getResponseCode() / 100 == 2) {
                    File out = new File(r.getDestination().getPath());
                    out.getParentFile().mkdirs();
                    try (InputStream in = c.getInputStream()) {
                        Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    }
                    // A finished download reports its full size both as total and as bytes so far.
                    r.setTotalSize(out.length());
                    r.setBytesSoFar(out.length());
                    r.setStatus(DownloadManager.STATUS_SUCCESSFUL);
                } else {
                    r.setStatus(DownloadManager.STATUS_FAILED);
                }
            } catch (Exception e) {
                e.printStackTrace(System.out);
                r.setStatus(DownloadManager.STATUS_FAILED);
            }
            // Failed requests are counted and broadcast too, as the platform reports completion
            // either way.
            ran++;
            ctx.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        }
        return ran;
    }
}
