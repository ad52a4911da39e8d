package b.i.e;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** Stand-in for the shrunk name of androidx ContextCompat: checkSelfPermission. */
public final class a_2 {

    private a_2() {
    }

    public static int a(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
