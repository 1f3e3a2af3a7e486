/*
 * Chooser between two report forms: yangu opens andikaReport and Niaba opens niabaripoti. Neither
 * handler finishes this screen, so Back from either form returns here.
 */
package com.example.reporting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

public class postchoice extends AppCompatActivity {
Button yangu, Niaba;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_postchoice);
        yangu = findViewById(R.id.yangu);
        Niaba= findViewById(R.id.niaba);

        yangu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Carries no extras, so andikaReport receives nothing from this screen.
                Intent andika = new Intent(getApplicationContext(), andikaReport.class);

                startActivity(andika);
            }
        });
        Niaba.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // niabaripoti likewise receives no extras; its own fields supply everything it
                // sends.
                Intent niaba= new Intent(getApplicationContext(), niabaripoti.class);

                startActivity(niaba);
            }
        });
    }
}
