/*
 * Report form: kwaniba reads four text fields and posts them with Volley under the keys mn, enb,
 * smb and jniab, then reacts to the server's reply. imageChooser opens the system picker for any
 * image type, and onActivityResult shows the chosen picture in selectedPick when the result is OK
 * and the request code matches SELECT_PICTURE. The two flows share only the activity's views.
 */
package com.example.reporting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

public class niabaripoti extends AppCompatActivity {

    TextView maelezoniaba, eneoniaba,simuniaba, jinaniaba;
    Button tumaniaba, upload;
    /**
     * Endpoint the four form fields are posted to.
     */
    String NiabaUrl ="https://reports.example/hrsapp/niaba.php";

    /**
     * Request code passed to startActivityForResult in imageChooser and checked in
     * onActivityResult; the two uses must stay equal for the preview to update.
     */
    int SELECT_PICTURE = 200;

    ImageView selectedPick;

    private static int RESULT_LOAD_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_niabaripoti);

        maelezoniaba = findViewById(R.id.niabamaelezo);
        eneoniaba = findViewById(R.id.eneomaelezo);
        simuniaba = findViewById(R.id.simumaelezo);
        jinaniaba = findViewById(R.id.jinaniaba);
        tumaniaba = findViewById(R.id.tumaniaba);
        upload = findViewById(R.id.upload);
        selectedPick = findViewById(R.id.imageView3);

        upload.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                imageChooser();
            }
        });


        tumaniaba.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                kwaniba();
            }
        });
    }
    /**
     * Reads the fields at click time, so the values sent are whatever is on screen when tumaniaba
     * is pressed.
     */
    private void kwaniba(){
        final String mn = maelezoniaba.getText().toString();
        final String enb = eneoniaba.getText().toString();
        final String smb = simuniaba.getText().toString();
        final String jniab = jinaniaba.getText().toString();



        // input checks

        if (TextUtils.isEmpty(mn)){
            Toast.makeText(this,"Enter location please", Toast.LENGTH_SHORT).show();
        }
        if (TextUtils.isEmpty(enb)){
            Toast.makeText(this,"enter location", Toast.LENGTH_SHORT).show();
        }

        // The request is built only in the else branch, so an empty jniab sends nothing.
        if (TextUtils.isEmpty(jniab)){
            Toast.makeText(this,"phone number please", Toast.LENGTH_SHORT).show();

        }else{
            // upload config
            StringRequest niabareport = new StringRequest(com.android.volley.Request.Method.POST, NiabaUrl,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // Only "success" goes back to the menu. Any other reply is shown as an
                            // error.
                            if (response.equals("success")) {
                                Toast.makeText(niabaripoti.this,"Thanks for reporting", Toast.LENGTH_LONG).show();
                                Intent backmenu = new Intent(getApplicationContext(), menus.class);

                                // This activity is not finished, so it stays on the back stack
                                // beneath the new menus screen.
                                startActivity(backmenu);
                            } else {
                                // The raw server reply follows "Err ", e.g. a reply "x" shows "Err
                                // x".
                                Toast.makeText(niabaripoti.this,"Err " + response, Toast.LENGTH_SHORT).show();
                            }
                        }
                    },
                    new Response.ErrorListener(){
                        @Override
                        public void onErrorResponse(VolleyError error){
                            // VolleyError.toString gives the error's class name and message, so
                            // timeouts and error statuses show different texts.
                            Toast.makeText(niabaripoti.this,"Err " + error.toString(), Toast.LENGTH_SHORT).show();
                        }
                    }){
                @Override
                protected Map<String,String> getParams() throws AuthFailureError {
                    Map<String,String> data = new HashMap<>();
                    // pass to data
                    data.put("mn", mn);
                    data.put("enb",enb);
                    data.put("smb", smb);
                    data.put("jniab", jniab);
                    return data;
                }
            };
            // A new queue per submission; pressing tumaniaba twice sends two separate reports.
            Volley.newRequestQueue(niabaripoti.this).add(niabareport);

        }}

    void imageChooser() {

        // create an instance of the
        // intent of the type image
        Intent i = new Intent();
        i.setType("image/*");
        i.setAction(Intent.ACTION_GET_CONTENT);

        // pass the constant to compare it
        // with the returned requestCode
        startActivityForResult(Intent.createChooser(i, "Select Picture"), SELECT_PICTURE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick returns RESULT_CANCELED and is ignored, leaving any earlier preview in
        // place.
        if (resultCode == RESULT_OK) {

            // compare the requestCode with the
            // SELECT_PICTURE constant
            if (requestCode == SELECT_PICTURE) {
                // Get the url of the image from data
                Uri selectedImageUri = data.getData();
                if (null != selectedImageUri) {
                    // update the preview image in the layout
                    selectedPick.setImageURI(selectedImageUri);
                    // The URI text is appended right after "Image" with no space.
                    Toast.makeText(this, "Image" + selectedImageUri.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
