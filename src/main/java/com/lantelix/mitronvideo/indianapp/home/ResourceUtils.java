/*
 * Finds a drawable by its resource name at run time, through the identifier table of the calling
 * context's package.
 */
package com.lantelix.mitronvideo.indianapp.home;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public final class ResourceUtils {

    private ResourceUtils() {
    }

    /** The app's drawable of that resource name. */
    public static Drawable getDrawableByName(String name, Context context) {
        // getIdentifier returns 0 for an unknown name, and that 0 is passed to getDrawable
        // unchecked.
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return ContextCompat.getDrawable(context, id);
    }
}
