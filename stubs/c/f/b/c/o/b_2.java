package c.f.b.c.o;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/** Stand-in for the shrunk name of material's BottomSheetDialog. */
public class b_2 extends BottomSheetDialog {

    public b_2(Context context) {
        super(context);
    }
}
