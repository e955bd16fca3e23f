package com.jalvovel.zenvovia.business.Util;

import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.foundation.FileSystemHelper;
import com.jalvovel.zenvovia.foundation.log.SMLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Tells whether a zip holds an HTML site (an index page at its root or in its one top folder).
 */
public class HtmlSiteUtils {

    /**
     * Unpacks the zip into a fresh folder under the app's temp folder; returns that folder, or
     * null when the zip cannot be read.
     */
    public static String UnZipContent(String zipPath) {
        File zipFile = new File(zipPath);
        // The folder name comes from the zip's file name, so the same zip always unpacks into the
        // same folder, e.g. temp dir + "htmlsite_a.zip/".
        String folder = AppContext.getTempDir() + "htmlsite_" + zipFile.getName() + File.separator;
        // Clearing first keeps files from an earlier unpack of the same zip out of the result.
        FileSystemHelper.recursiveDeleteFolder(folder, true);
        FileSystemHelper.ensureFolderExist(folder);
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipFile))) {
            // The trailing separator matters: without it a sibling such as "htmlsite_a.zip2" would
            // pass the prefix check.
            String root = new File(folder).getCanonicalPath() + File.separator;
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File target = new File(folder, entry.getName());
                // Entries may not point outside the folder.
                if (!target.getCanonicalPath().startsWith(root)) {
                    // Such entries are skipped rather than failing the whole unpack.
                    continue;
                }
                if (entry.isDirectory()) {
                    FileSystemHelper.ensureFolderExist(target);
                } else {
                    FileSystemHelper.saveInputStreamToFile(in, target.getPath());
                }
            }
            return folder;
        } catch (IOException e) {
            SMLog.e("HtmlSiteUtils", e, "unzip failed %s", zipPath);
            return null;
        }
    }

    public static boolean currentFileIsHtmlSite(String folderPath) {
        if (folderPath == null) {
            return false;
        }
        File folder = new File(folderPath);
        if (hasIndexPage(folder)) {
            return true;
        }
        // listFiles returns null when the path is not a folder or cannot be read.
        File[] children = folder.listFiles();
        // Only a root holding exactly one entry, a folder, counts; any extra file beside that
        // folder fails the test.
        return children != null && children.length == 1 && children[0].isDirectory() && hasIndexPage(children[0]);
    }

    private static boolean hasIndexPage(File folder) {
        return new File(folder, "index.html").isFile() || new File(folder, "index.htm").isFile();
    }
}
