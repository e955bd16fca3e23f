/*
 * Extracts a zip archive into a folder, one entry at a time. readByZipInputStream walks the
 * entries of a ZipInputStream, rejects any entry whose resolved path lands outside the target
 * folder, creates directories, and streams each file's bytes out through copy. One 8 KB buffer is
 * reused for all entries.
 */
package com.jalvovel.docshow.utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unzips document archives (HTML zips, article bundles).
 */
public class ZipControl {

    /**
     * Extracts every entry of the archive at zipPath into destDir, creating folders as needed.
     */
    public static void readByZipInputStream(String zipPath, String destDir) throws IOException {
        File dest = new File(destDir);
        // The trailing separator makes the prefix test exact. With destDir "/out/dir", an entry
        // resolving to "/out/dir2/x" does not start with "/out/dir/" and is rejected.
        String destPath = dest.getCanonicalPath() + File.separator;
        byte[] buffer = new byte[8192];
        try (ZipInputStream zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipPath)))) {
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                File file = new File(dest, entry.getName());
                // Canonical paths resolve "..", so an entry named "../a.txt" ends up outside
                // destDir and stops the whole extraction with an IOException.
                if (!file.getCanonicalPath().startsWith(destPath)) {
                    throw new IOException("Entry outside the target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // Archives may list a file without a separate entry for its folder, so the parent
                // folders are created here as well.
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    copy(zis, out, buffer);
                }
            }
        }
    }

    private static void copy(InputStream in, OutputStream out, byte[] buffer) throws IOException {
        int read;
        // On a ZipInputStream, read returns -1 at the end of the current entry, not the end of the
        // archive, so each call copies exactly one entry.
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
