/*
 * Emergency screen: three buttons each open the phone dialer with a fixed short number already
 * filled in, and a home button opens MainActivity. ACTION_DIAL only fills in the number; the user
 * still places the call, so these handlers need no call permission.
 */
package com.example.reporting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public class empage extends AppCompatActivity {
    ImageView polisi, Fire;
    Button homebtn, tamisemi;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empage);
        // getSupportActionBar() returns null when the activity's theme has no action bar, so this
        // call relies on the theme providing one.
        getSupportActionBar().hide();
        homebtn = findViewById(R.id.homebtn);
        polisi = findViewById(R.id.polisibtn);
        Fire = findViewById(R.id.firebtn);
        tamisemi = findViewById(R.id.tamisemi);

        tamisemi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String tamisemi = "116";
                Intent intenttamisemi = new Intent(Intent.ACTION_DIAL);
                // The "tel:" scheme makes the dialer treat the rest as the number, e.g. "tel:116"
                // for this button.
                intenttamisemi.setData(Uri.parse("tel:"+tamisemi));
                startActivity(intenttamisemi);
            }
        });
        homebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Starts MainActivity on top of this screen without finishing it, so Back returns
                // here.
                Intent homepage = new Intent(getApplicationContext(), MainActivity.class);

                startActivity(homepage);
            }
        });

        Fire.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String fire = "114";
                Intent intentfire = new Intent(Intent.ACTION_DIAL);
                intentfire.setData(Uri.parse("tel:"+fire));
                startActivity(intentfire);
            }
        });
        polisi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String police = "112";
                Intent intentpolice = new Intent(Intent.ACTION_DIAL);
                intentpolice.setData(Uri.parse("tel:"+police));
                startActivity(intentpolice);
            }
        });

    }
}
