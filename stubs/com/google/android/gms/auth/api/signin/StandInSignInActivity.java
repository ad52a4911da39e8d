// Stand-in for the sign-in service (Google sign-in and Firebase authentication are not rebuilt here).
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The account picker: the user types a display name and, optionally, a photo Uri. "Sign in"
 * issues a fresh id token, records it, and finishes with RESULT_OK and the account in the result
 * Intent; back finishes with RESULT_CANCELED.
 */
public class StandInSignInActivity extends Activity {

    public static final String EXTRA_ID = "id";
    public static final String EXTRA_ID_TOKEN = "idToken";
    public static final String EXTRA_DISPLAY_NAME = "displayName";
    public static final String EXTRA_PHOTO_URL = "photoUrl";

    /** Every id token issued so far, with the account it was issued to. */
    private static final Map<String, GoogleSignInAccount> issuedTokens = new HashMap<>();

    public EditText nameField;
    public EditText photoField;
    public Button signInButton;

    /** The account an id token was issued to, or null for a token never issued here. */
    public static GoogleSignInAccount accountForIdToken(String idToken) {
        // Tokens live only in this in-process map, so after a restart earlier ones fail Firebase
        // sign-in; Google's are signed tokens checked server-side.
        return issuedTokens.get(idToken);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        nameField = new EditText(this);
        nameField.setHint("Name");
        photoField = new EditText(this);
        photoField.setHint("Photo Uri (optional)");
        signInButton = new Button(this);
        signInButton.setText("Sign in");
        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signIn();
            }
        });
        layout.addView(nameField);
        layout.addView(photoField);
        layout.addView(signInButton);
        setContentView(layout);
    }

    private void signIn() {
        String photo = photoField.getText().toString();
        // The id and the token are fresh UUIDs, so the same name signs in as a new account each
        // time.
        GoogleSignInAccount account = new GoogleSignInAccount(UUID.randomUUID().toString(),
                UUID.randomUUID().toString(), nameField.getText().toString(),
                photo.isEmpty() ? null : Uri.parse(photo));
        issuedTokens.put(account.c_4, account);
        Intent result = new Intent();
        result.putExtra(EXTRA_ID, account.b_4);
        result.putExtra(EXTRA_ID_TOKEN, account.c_4);
        result.putExtra(EXTRA_DISPLAY_NAME, account.displayName);
        result.putExtra(EXTRA_PHOTO_URL, account.photoUrl);
        setResult(RESULT_OK, result);
        finish();
    }
}
