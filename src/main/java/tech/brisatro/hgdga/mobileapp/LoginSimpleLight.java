/*
 * Launcher screen that checks both fields are filled, signs in with Firebase Authentication and,
 * on success, replaces itself with the dashboard. The sign-in result arrives asynchronously in the
 * completion listener, and a failure only shows a toast and leaves the form as it was.
 */
package tech.brisatro.hgdga.mobileapp;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;

/**
 * Launcher screen. Signs the user in with e-mail and password and opens the dashboard.
 */
public class LoginSimpleLight extends AppCompatActivity {

    private EditText mEmail, mPassword;
    private FirebaseAuth fAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_simple_light);

        mEmail = findViewById(R.id.email);
        mPassword = findViewById(R.id.password);
        fAuth = FirebaseAuth.getInstance();

        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String email = mEmail.getText().toString().trim();
                String password = mPassword.getText().toString().trim();

                // Email is checked before password and each check returns, so at most one field
                // error is set per tap.
                if (TextUtils.isEmpty(email)) {
                    mEmail.setError("Email is Required.");
                    return;
                }

                if (TextUtils.isEmpty(password)) {
                    mPassword.setError("Password is Required.");
                    return;
                }

                fAuth.signInWithEmailAndPassword(email, password).addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        startActivity(new Intent(getApplicationContext(), DashboardHgdga.class));
                        // finish removes the login screen from the back stack, so Back from the
                        // dashboard does not return to it.
                        finish();
                    } else {
                        Toast.makeText(LoginSimpleLight.this, "Error! " + task.getException().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
}
