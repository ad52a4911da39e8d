// Stand-in for the sign-in service (Google sign-in and Firebase authentication are not rebuilt here).
package com.google.android.gms.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/** The Google sign-in button, here a plain button. */
public class SignInButton extends Button {

    public static final int SIZE_STANDARD = 0;
    public static final int SIZE_WIDE = 1;

    public SignInButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSize(SIZE_STANDARD);
    }

    public void setSize(int size) {
        // Only the text changes with size; the icon-only size and the colour schemes are not
        // drawn.
        setText(size == SIZE_WIDE ? "Sign in with Google" : "Sign in");
    }
}
