/*
 * Shows the phone number that login saved under "phonenumber" in the MyPrefs preferences file.
 */
package com.example.reporting;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class profile extends AppCompatActivity {
    TextView phonetv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        phonetv = findViewById(R.id.phonetv);
        SharedPreferences preferences = getSharedPreferences(loginregister.MyPREFERENCES, Context.MODE_PRIVATE);

        // Returns the given default when no login has stored a number yet, so the text view then
        // shows no text.
        String userlog= preferences.getString("phonenumber", "");

        phonetv.setText(userlog);
    }
}
