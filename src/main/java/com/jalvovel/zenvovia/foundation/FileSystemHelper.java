/*
 * Static helpers for files and folders addressed by path strings. Null paths are answered with
 * null or false instead of an exception. Deletion recurses through recursiveDeleteFolder, and
 * copyFile streams through saveInputStreamToFile, which creates missing parent folders.
 */
package com.jalvovel.zenvovia.foundation;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

/**
 * File and folder helpers working on paths; failures are reported through the return value.
 */
public class FileSystemHelper {

    /**
     * Null stays null; "a/b" becomes "a/b/" and "a/b/" is left as it is, so repeated calls add
     * only one separator.
     */
    public static String appendSeparatorIfNecessary(String path) {
        if (path == null || path.endsWith(File.separator)) {
            return path;
        }
        return path + File.separator;
    }

    public static File safeNewFile(String path) {
        return path == null ? null : new File(path);
    }

    public static boolean isPathExist(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean ensureFolderExist(String path) {
        return path != null && ensureFolderExist(new File(path));
    }

    public static boolean ensureFolderExist(File folder) {
        // True when the path is already a directory or mkdirs created it with its parents; false
        // when a plain file occupies the path.
        return folder != null && (folder.isDirectory() || folder.mkdirs());
    }

    /**
     * Creates the path as a folder when nothing exists there yet.
     */
    public static boolean ensureFileExist(String path) {
        // Also returns true when a plain file already exists there, without touching it.
        return path != null && (new File(path).exists() || new File(path).mkdirs());
    }

    public static boolean deleteFile(String path) {
        return path != null && deleteFile(new File(path));
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            // recursiveDeleteFolder returns nothing, so success is judged by whether the folder is
            // gone; any child that cannot be deleted leaves it and gives false.
            recursiveDeleteFolder(file.getPath(), true);
            return !file.exists();
        }
        return file.delete();
    }

    /**
     * Deletes the files in the folder; subfolders too when includeSubFolders. The folder stays.
     */
    public static void deleteAllFilesInFolder(String folderPath, boolean includeSubFolders) {
        // listFiles gives null when the path is not a folder or cannot be read, and then nothing
        // is deleted.
        File[] files = folderPath == null ? null : new File(folderPath).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile()) {
                file.delete();
            } else if (includeSubFolders) {
                recursiveDeleteFolder(file.getPath(), true);
            }
        }
    }

    /**
     * Deletes everything under the folder, and the folder itself when deleteSelf.
     */
    public static void recursiveDeleteFolder(String folderPath, boolean deleteSelf) {
        if (folderPath == null) {
            return;
        }
        File folder = new File(folderPath);
        // For a plain file path listFiles is null, so only deleteSelf acts and deletes that file.
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    recursiveDeleteFolder(file.getPath(), true);
                } else {
                    file.delete();
                }
            }
        }
        if (deleteSelf) {
            // Runs after the children are gone because File.delete fails on a non-empty folder;
            // failures here are silent.
            folder.delete();
        }
    }

    public static boolean copyFile(String srcPath, String destPath) {
        File src = safeNewFile(srcPath);
        // Folders and missing sources are rejected before any destination is opened.
        if (src == null || !src.isFile() || destPath == null) {
            return false;
        }
        try (InputStream in = new FileInputStream(src)) {
            saveInputStreamToFile(in, destPath);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Writes the stream to the file (replacing it), creating its folder if needed.
     */
    public static void saveInputStreamToFile(InputStream in, String filePath) throws IOException {
        File file = new File(filePath);
        if (file.getParentFile() != null) {
            // The result of making the folder is ignored; if it could not be made, opening the
            // stream below throws.
            ensureFolderExist(file.getParentFile());
        }
        // An existing file is truncated. The input stream is not closed here; the caller owns it,
        // as copyFile does with its try block.
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }

    /**
     * Appends the whole text of the file, line by line, to the builder.
     */
    public static boolean readTextFileWholeContent(File file, StringBuilder content) {
        // Decodes as UTF-8. readLine drops "\n" or "\r\n", and every line gets '\n' back, so
        // "a\r\nb" appends "a\nb\n". Text read before an error stays in the builder.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                content.append(line).append('\n');
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
