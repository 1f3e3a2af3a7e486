/*
 * Collects a description and a location from the form and posts them with Volley to AndikaUrl,
 * along with the phone number stored under "phonenumber" in the loginregister.MyPREFERENCES
 * preferences. An empty description is refused with a toast, and no request is built. If the reply
 * is exactly "success", the user is thanked and menus opens. Any other reply, or a network error,
 * is shown as a toast that starts with "Err ".
 */
package com.example.reporting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

/**
 * Form for the user's own report. It sends the description, the location and the phone number
 * saved at login to AndikaUrl.
 */
public class andikaReport extends AppCompatActivity {

    EditText andikamaelezo, andikaeneo;
    Button tumaripoti;
    /**
     * An instance field that is read when andika() builds the request, so a new value takes effect
     * on the next send.
     */
    String AndikaUrl = "https://reports.example/hrsapp/andika.php";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_andika_report);
        andikamaelezo = findViewById(R.id.andikamaelezo);
        andikaeneo = findViewById(R.id.andikaeneo);
        tumaripoti = findViewById(R.id.tumaripoti);

        tumaripoti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                andika();
            }
        });
    }

    private void andika(){
        final String maelezo = andikamaelezo.getText().toString();
        final String eneo = andikaeneo.getText().toString();
        // If no phone was saved, this falls back to an empty string, and the report is still sent
        // with an empty phone field.
        final String phone = getSharedPreferences(loginregister.MyPREFERENCES, Context.MODE_PRIVATE)
                .getString("phonenumber", "");

        // Only the description is checked; an empty location is sent as an empty string.
        if (TextUtils.isEmpty(maelezo)){
            Toast.makeText(this,"Enter description please", Toast.LENGTH_SHORT).show();
        }else{
            StringRequest report = new StringRequest(com.android.volley.Request.Method.POST, AndikaUrl,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // The whole body is compared, so "success" with a trailing newline or
                            // spaces goes to the error branch.
                            if (response.equals("success")) {
                                Toast.makeText(andikaReport.this,"Thanks for reporting", Toast.LENGTH_LONG).show();
                                // This form is not finished, so Back from menus returns to it with
                                // its fields still filled.
                                Intent backmenu = new Intent(getApplicationContext(), menus.class);
                                startActivity(backmenu);
                            } else {
                                Toast.makeText(andikaReport.this,"Err " + response, Toast.LENGTH_SHORT).show();
                            }
                        }
                    },
                    new Response.ErrorListener(){
                        @Override
                        public void onErrorResponse(VolleyError error){
                            Toast.makeText(andikaReport.this,"Err " + error.toString(), Toast.LENGTH_SHORT).show();
                        }
                    }){
                // Volley calls getParams when it encodes the POST body, so the values captured at
                // click time are sent as the form fields maelezo, eneo and phone.
                @Override
                protected Map<String,String> getParams() throws AuthFailureError {
                    Map<String,String> data = new HashMap<>();
                    data.put("maelezo", maelezo);
                    data.put("eneo", eneo);
                    data.put("phone", phone);
                    return data;
                }
            };
            // Each send creates a new request queue instead of sharing one.
            Volley.newRequestQueue(andikaReport.this).add(report);
        }
    }
}
