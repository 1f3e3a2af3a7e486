/*
 * Main menu shown after login: four buttons open the profile, the webview screen, the report-type
 * chooser, or a fresh login screen. Only the logout button finishes this screen; the other three
 * leave it on the back stack so Back returns here.
 */
package com.example.reporting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

public class menus extends AppCompatActivity {
    Button Akaunti, ondoka, Ripoti, RipotiZangu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menus);
        Akaunti = findViewById(R.id.Akaunti);
        ondoka = findViewById(R.id.ondoka);
        Ripoti = findViewById(R.id.ripoti);
        RipotiZangu=findViewById(R.id.ripotizangu);

        Akaunti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent myprofile = new Intent(getApplicationContext(), profile.class);

                startActivity(myprofile);
            }
        });

        ondoka.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent loginpage = new Intent(getApplicationContext(), loginregister.class);

                startActivity(loginpage);
                // finish removes the menu from the back stack, so Back from the new login screen
                // does not come back to it.
                finish();
            }
        });
        RipotiZangu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the webview activity with a plain intent carrying no extras.
                Intent reportspage = new Intent(getApplicationContext(), webview.class);

                startActivity(reportspage);
            }
        });

        Ripoti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // postchoice then offers the andikaReport and niabaripoti forms.
                Intent writepage = new Intent(getApplicationContext(), postchoice.class);

                startActivity(writepage);
            }
        });

    }
}
