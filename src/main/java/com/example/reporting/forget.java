/*
 * Posts the trimmed phone number from the form to ForgetUrl and acts on the plain-text reply. On
 * "success" it toasts and opens verification_code; on "fail" it reports an unregistered number;
 * any other reply, or a network error, is toasted with an "Err " prefix. An empty number is
 * refused with a toast before any request.
 */
package com.example.reporting;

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
 * Asks the server to send a reset token to a registered phone, then opens verification_code.
 */
public class forget extends AppCompatActivity {

    EditText forgetphone;
    Button tumaToken;
    /**
     * An instance field that is read when sendToken builds the request, so changing it before the
     * click changes where the token request goes.
     */
    String ForgetUrl = "https://reports.example/hrsapp/forget.php";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget);
        forgetphone = findViewById(R.id.forgetphone);
        tumaToken = findViewById(R.id.tumaToken);

        tumaToken.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendToken();
            }
        });
    }

    private void sendToken(){
        // Surrounding spaces are trimmed, so a field holding only spaces counts as empty in the
        // check below.
        final String phone = forgetphone.getText().toString().trim();

        if (TextUtils.isEmpty(phone)){
            Toast.makeText(this,"enter phone number", Toast.LENGTH_SHORT).show();
        }else{
            // phone is final so the anonymous getParams override can read it when Volley builds
            // the body.
            StringRequest tokenRequest = new StringRequest(com.android.volley.Request.Method.POST, ForgetUrl,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            if (response.equals("success")) {
                                Toast.makeText(forget.this,"Token sent", Toast.LENGTH_SHORT).show();
                                // No extras are put on this intent, so verification_code learns
                                // nothing about the phone from this screen.
                                Intent verify = new Intent(getApplicationContext(), verification_code.class);
                                startActivity(verify);
                            } else if (response.equals("fail")) {
                                Toast.makeText(forget.this,"phone number is not registered", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(forget.this,"Err " + response, Toast.LENGTH_SHORT).show();
                            }
                        }
                    },
                    new Response.ErrorListener(){
                        @Override
                        public void onErrorResponse(VolleyError error){
                            Toast.makeText(forget.this,"Err " + error.toString(), Toast.LENGTH_SHORT).show();
                        }
                    }){
                @Override
                protected Map<String,String> getParams() throws AuthFailureError {
                    Map<String,String> data = new HashMap<>();
                    data.put("phone", phone);
                    return data;
                }
            };
            // Each press creates a new request queue, so repeated taps send independent requests.
            Volley.newRequestQueue(forget.this).add(tokenRequest);
        }
    }
}
