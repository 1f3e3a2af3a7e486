/*
 * Login screen: login posts the phone and password as a form with Volley and treats the exact
 * reply "success" as a valid login. On success it stores the phone under "phonenumber" in the
 * MyPrefs preferences, which profile later reads, and opens menus; any other reply or a network
 * error only hides the progress bar and shows a toast. onCreate must run first, since login uses
 * the views and preferences it looks up there. The remaining links open the reset, emergency and
 * registration screens.
 */
package com.example.reporting;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

public class loginregister extends AppCompatActivity {
    TextView tengeneza, unlock;
    Button loginBtn;
    ImageView EmgencyBtn;
    EditText userlogin, userpass;
    SharedPreferences preferences;
    /**
     * Preference file name shared with profile, which reads the stored phone number from the same
     * file.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    ProgressBar progressBar;

    /**
     * Endpoint the login form is posted to.
     */
    public static String weburl="https://reports.example/hrsapp/login.php";

    // request parameter names

    public static String uphone = "phone";
    /**
     * Used as the map keys in getParams below, so changing either value changes the field names
     * the server receives.
     */
    public static String upassword = "password";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loginregister);
        getSupportActionBar().hide();
        EmgencyBtn = findViewById(R.id.emegencyBtn);
        unlock = findViewById(R.id.unlock);
        preferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.INVISIBLE);
        userlogin = findViewById(R.id.simulogin);
        userpass = findViewById(R.id.passlogin);
        tengeneza = findViewById(R.id.tengenezaAkaunti);
        unlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent forgetpage = new Intent(getApplicationContext(), forget.class);

                startActivity(forgetpage);
            }
        });
        EmgencyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent emergencypage = new Intent(getApplicationContext(), empage.class);

                startActivity(emergencypage);
            }
        });
        tengeneza.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent registerpage = new Intent(getApplicationContext(), register.class);

                startActivity(registerpage);
            }
        });
    }
    /**
     * Public and taking a View so it can serve as a click handler; it shows the progress bar
     * before sending, and each reply path hides it again.
     */
    public void login(View view) {
        progressBar.setVisibility(View.VISIBLE);
        final String phone= userlogin.getText().toString();
        final String password= userpass.getText().toString();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, weburl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Exact match only: a reply such as "success " with a trailing space falls
                        // to the wrong-details branch.
                        if (response.equals("success")) {
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putString("phonenumber", phone);
                            // apply writes to disk in the background but updates the in-memory
                            // preferences at once, so profile sees the number straight away.
                            editor.apply();

                            progressBar.setVisibility(View.INVISIBLE);
                            Toast.makeText(loginregister.this, "Welcome..", Toast.LENGTH_SHORT).show();
                            // This screen is not finished, so it stays on the back stack beneath
                            // menus.
                            Intent mainpage = new Intent(getApplicationContext(), menus.class);
                            startActivity(mainpage);

                        }else{
                            progressBar.setVisibility(View.INVISIBLE);
                            Toast.makeText(loginregister.this, "wrong details", Toast.LENGTH_SHORT).show();
                        }
                    }
                },

                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError volleyError)
                    {
                        // Volley delivers both listeners on the main thread, so changing views and
                        // showing toasts here is allowed.
                        progressBar.setVisibility(View.INVISIBLE);
                        Toast.makeText(loginregister.this, "No internet connection", Toast.LENGTH_SHORT).show();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> data = new HashMap<>();

                // key value pairs for the phone number and password
                data.put(uphone, phone);
                data.put(upassword, password);

                return data;
            }
        };
        // A new queue is built on each login call; the request runs in the background and one of
        // the listeners fires later.
        RequestQueue queue = Volley.newRequestQueue(this);
        queue.add(stringRequest);
    }
}
