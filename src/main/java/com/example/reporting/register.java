/*
 * Registration screen: sajili trims the name and phone, checks that email, name, phone and
 * password are filled and that both password fields match, then posts fullname, phone, password
 * and email with Volley. The server reply picks the outcome: "success" opens the login screen,
 * "yupo" reports the phone as already in use, and anything else is shown raw. male and female each
 * hide the opposite radio button, and loginText opens the login screen.
 */
package com.example.reporting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

public class register extends AppCompatActivity {
    RadioButton male, female;
    EditText phone, fullname, passwordone, passwordtwo,email;
    TextView loginText;

    /**
     * Endpoint for the registration form.
     */
    public static String Newregurl="https://reports.example/hrsapp/register.php";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        getSupportActionBar().hide();
        email = findViewById(R.id.emailreg);
        loginText = findViewById(R.id.logintext);
        fullname = findViewById(R.id.editTextTextPersonName);
        phone = findViewById(R.id.editTextPhone);
        passwordone = findViewById(R.id.editTextTextPassword);
        passwordtwo = findViewById(R.id.editTextTextPassword2);
        male = findViewById(R.id.male);
        female = findViewById(R.id.female);

        loginText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens login without finishing this screen, so Back returns here.
                Intent loginscreen = new Intent(getApplicationContext(), loginregister.class);
                startActivity(loginscreen);
            }
        });
    }

    // sends the registration form to the server

    public void sajili(View view) {
        // Name and phone are trimmed, so "  " counts as empty for them; the password and email are
        // read untrimmed, so spaces in them count as content.
        final String fullnameHolder = fullname.getText().toString().trim();
        final String phoneHolder = phone.getText().toString().trim();
        final String passHolder = passwordone.getText().toString();
        final String emailHolder = email.getText().toString();

        // Each check shows a toast and stops before the request is sent.
        if (TextUtils.isEmpty(emailHolder)) {
            Toast.makeText(this, "Your Email", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(fullnameHolder)) {
            Toast.makeText(this, "Enter your name", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(phoneHolder)) {
            Toast.makeText(this, "enter phone number", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(passHolder)) {
            Toast.makeText(this, "enter password", Toast.LENGTH_SHORT).show();
            return;
        }
        // Compares against the untrimmed second field, so "abc" and "abc " do not match.
        if (!passHolder.equals(passwordtwo.getText().toString())) {
            Toast.makeText(this, "passwords do not match", Toast.LENGTH_SHORT).show();
            return;
        }


        // The field values are final locals captured by this anonymous subclass and read in
        // getParams when the body is built.
        StringRequest register = new StringRequest(Request.Method.POST, Newregurl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Replies are compared exactly, so any difference in case or whitespace
                        // falls to the last branch.
                        if (response.equals("success")) {
                            Toast.makeText(register.this, "User Registered", Toast.LENGTH_SHORT).show();
                            Intent login = new Intent(getApplicationContext(), loginregister.class);
                            // This screen stays on the back stack beneath the login screen.
                            startActivity(login);

                        } else if(response.equals("yupo")){
                            Toast.makeText(register.this, "phone number is in use", Toast.LENGTH_SHORT).show();
                        }else {
                            // Any other reply is appended directly after "Registered" with no
                            // separator.
                            Toast.makeText(register.this, "Registered" + response, Toast.LENGTH_SHORT).show();
                        }
                    }
                },

                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError volleyError)
                    {
                        // Network failures and HTTP error statuses both land here, with the error
                        // text after "Err ".
                        Toast.makeText(register.this,"Err " + volleyError.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> data = new HashMap<>();
                // key value pairs for the registration fields
                data.put("fullname", fullnameHolder);
                data.put("phone", phoneHolder);
                // Only passwordone is sent, once sajili has checked that passwordtwo matches it.
                data.put("password", passHolder);
                data.put("email", emailHolder);
                return data;
            }
        };
        // A new queue per call, so each call of sajili that passes the checks sends a separate
        // request.
        Volley.newRequestQueue(this).add(register);
    }

    /**
     * Hides the female radio button with GONE, which also frees its layout space.
     */
    public void male(View view) {
        female.setVisibility(View.GONE);
    }

    /**
     * Mirror of male: hides the male radio button the same way.
     */
    public void female(View view) {
        male.setVisibility(View.GONE);
    }
}
