/*
 * Turns a shared URI into a file path: file URIs give their path directly, document URIs are
 * resolved by their provider authority and document id, and other content URIs are queried for the
 * media DATA column. Each unresolved case returns null instead of throwing.
 */
package com.zenvovia.common.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

/**
 * Resolves the local file path behind a file or content URI that another app shares with us.
 */
public class UriUtils {

    /**
     * The file path of the uri, or null when it has none on this device (a cloud document such as
     * one from Google Drive, or an unknown provider).
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // Only file and content schemes are handled; any other scheme, or a null scheme, gives
        // null.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (!"content".equalsIgnoreCase(uri.getScheme())) {
            return null;
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            // Document ids have the form "type:rest". For example, "primary:Download/a.pdf" splits
            // into "primary" and "Download/a.pdf", which maps to the external storage directory
            // plus "/Download/a.pdf".
            String[] split = docId.split(":");
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                return "primary".equalsIgnoreCase(split[0]) && split.length > 1
                        ? Environment.getExternalStorageDirectory() + "/" + split[1] : null;
            }
            if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                // Some download ids already carry the path after "raw:", and it is returned
                // without a query.
                if (docId.startsWith("raw:")) {
                    return docId.substring("raw:".length());
                }
                try {
                    // Other download ids must be numeric row ids. A non-numeric id raises
                    // NumberFormatException and ends in null.
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                    return getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            }
            // For example, "image:42" is looked up as _id 42 among external images; any type other
            // than image, video or audio searches the general external files table.
            if ("com.android.providers.media.documents".equals(uri.getAuthority()) && split.length > 1) {
                Uri contentUri;
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    contentUri = MediaStore.Files.getContentUri("external");
                }
                return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
            }
            return null;
        }
        // Drive storage URIs are rejected before any query.
        if (isGoogleDrive(uri)) {
            return null;
        }
        return getDataColumn(context, uri, null, null);
    }

    public static boolean isGoogleDrive(Uri uri) {
        return uri != null && uri.getAuthority() != null && uri.getAuthority().startsWith("com.google.android.apps.docs.storage");
    }

    /**
     * Reads the DATA column of the first row matching the selection. A missing cursor, no row, a
     * missing column, an empty value or any exception gives null, and try-with-resources closes
     * the cursor.
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String column = MediaStore.MediaColumns.DATA;
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                String path = index >= 0 ? cursor.getString(index) : null;
                return TextUtils.isEmpty(path) ? null : path;
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }
}
