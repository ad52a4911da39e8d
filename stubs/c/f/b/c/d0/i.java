// Stand-in for a shrunk helper of the app that finds the file path behind a picked video's Uri.
package c.f.b.c.d0;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Turns a picked video's Uri into the path of its file: a file Uri's own path, or a content Uri's
 * MediaStore DATA column.
 */
public final class i {

    private i() {
    }

    /** The file path behind the Uri, or null if the ContentResolver has none. */
    public static String a(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
            cursor.close();
        }
        return path;
    }
}
