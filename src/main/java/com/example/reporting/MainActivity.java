package com.example.reporting;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Launcher. It opens the login screen and finishes, so Back does not return here.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent loginpage = new Intent(getApplicationContext(), loginregister.class);
        startActivity(loginpage);
        // Finishing removes the launcher from the back stack. AppTest.start checks isFinishing
        // right after setup.
        finish();
    }
}
