/*
 * Password reset form: the user enters a token they were sent and the new password twice, and
 * UpdatePass checks them before posting Token and password with Volley. Checks run in order, token
 * first and passwords second, so only the first failing one shows a toast. A reply of "success"
 * opens the login screen and "fail" reports the token as not found.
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

public class verification_code extends AppCompatActivity {

    Button ChangeButton;
    EditText passone,passtwo,tokensent;

    /**
     * Endpoint receiving the new password and the token.
     */
    String UpdateUrl = "https://reports.example/hrsapp/newpass.php";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification_code);

        ChangeButton = findViewById(R.id.ChangeButton);
        passone = findViewById(R.id.passoneone);
        passtwo = findViewById(R.id.passtwotwo);
        tokensent = findViewById(R.id.tokensent);

        ChangeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
        // Called on each click; every click that passes the checks sends a new request.
        UpdatePass();
            }
        });
    }
    private void UpdatePass(){

        // Values are read untrimmed, so spaces count toward the token length and the password
        // match.
        final String Token = tokensent.getText().toString();
        final String pone = passone.getText().toString();
        final String ptwo = passtwo.getText().toString();

        //conditions for input fields
        if (TextUtils.isEmpty(Token) ||  Token.length() < 4){
            // Rejects a token shorter than four characters: "123" stops here, while "1234" passes
            // on to the password check.
            Toast.makeText(this,"Jaza kodi Ulizotumiwa",Toast.LENGTH_SHORT).show();
        }

        // The request goes out only when the token is filled in and both passwords are non-empty
        // and equal.
        else if (TextUtils.isEmpty(pone) ||  TextUtils.isEmpty(ptwo) || !pone.equals(ptwo)){
            Toast.makeText(this,"Jaza nywila hakika zinafanana",Toast.LENGTH_SHORT).show();
        }
        // upload request to server
        else{
            // getParams reads Token and ptwo, final locals captured by this anonymous subclass.
            StringRequest passUpdate = new StringRequest(com.android.volley.Request.Method.POST, UpdateUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    if (response.equals("success")) {
                        Toast.makeText(verification_code.this, "password Changed", Toast.LENGTH_SHORT).show();
                        Intent changepassword = new Intent(getApplicationContext(), loginregister.class);
                        // Login opens on top; this screen is not finished, so Back returns to it.
                        startActivity(changepassword);
                    }

                    // Any reply other than "success" and "fail" is shown as an error.
                    else if (response.equals("fail")){
                        Toast.makeText(verification_code.this, "Token not found",Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(verification_code.this, "Err " + response, Toast.LENGTH_SHORT).show();
                    }

                }
            }, new Response.ErrorListener()
                    {
                            @Override
                            public void onErrorResponse(VolleyError volleyError){
                        Toast.makeText(verification_code.this, "Err " + volleyError.toString(), Toast.LENGTH_SHORT).show();
                        }
                            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> data = new HashMap<>();
                    //pass values to the server
                    data.put("password", ptwo);
                    data.put("Token", Token);

                    return data;
                }
            };
            // New queue per submission; Volley delivers the reply on the main thread, so the
            // listeners may show toasts and start activities.
            Volley.newRequestQueue(verification_code.this).add(passUpdate);
        }
    }
}
