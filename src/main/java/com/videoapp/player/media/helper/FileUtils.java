/*
 * Gets a file path from a Uri in one of two ways: file Uris return their own path directly, and
 * every other Uri is queried through the content resolver.
 */
package com.videoapp.player.media.helper;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Turns a picked video's Uri into the path of its file: a file Uri's own path, or a content Uri's
 * MediaStore DATA column.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /** The file path behind the Uri, or null if the ContentResolver has none. */
    public static String getPath(Context context, Uri uri) {
        // A file Uri's path is already the file path, so no query is needed.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        // Only the DATA column is requested. A provider without that column makes
        // getColumnIndexOrThrow throw IllegalArgumentException.
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        // query may return null, and an empty cursor leaves path null. In both cases the method
        // returns null.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
            cursor.close();
        }
        return path;
    }
}
