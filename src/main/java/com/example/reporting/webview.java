/*
 * Posts the phone number saved at login to RipotiUrl as soon as the screen is created, and expects
 * a JSON array of objects that carry id and maelezo. Each object becomes a harrasment, and the
 * list is shown in the ListView through Myadapter. Parsing stops at the first bad entry: the error
 * is toasted, and the entries read before it are still shown.
 */
package com.example.reporting;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the reports sent from the phone number saved at login, one Myadapter row each.
 */
public class webview extends AppCompatActivity {

    ListView listview;
    /**
     * Read while onCreate builds the request, so any new value must be set before onCreate runs.
     */
    String RipotiUrl = "https://reports.example/hrsapp/ripoti.php";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        listview = findViewById(R.id.listview);
        // If no phone was saved, this defaults to an empty string, and the request still goes out.
        final String phone = getSharedPreferences(loginregister.MyPREFERENCES, Context.MODE_PRIVATE)
                .getString("phonenumber", "");

        StringRequest ripoti = new StringRequest(com.android.volley.Request.Method.POST, RipotiUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The list is created before parsing so that the adapter is set even when
                        // parsing fails; a reply that is not a JSON array gives an empty list.
                        List<harrasment> reports = new ArrayList<>();
                        try {
                            JSONArray array = new JSONArray(response);
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject report = array.getJSONObject(i);
                                // getString throws JSONException when a key is missing, which ends
                                // the loop at that entry.
                                reports.add(new harrasment(report.getString("id"), report.getString("maelezo")));
                            }
                        } catch (JSONException e) {
                            Toast.makeText(webview.this,"Err " + e.toString(), Toast.LENGTH_SHORT).show();
                        }
                        listview.setAdapter(new Myadapter(webview.this, reports));
                    }
                },
                new Response.ErrorListener(){
                    @Override
                    public void onErrorResponse(VolleyError error){
                        // On a network failure no adapter is set at all, so the list stays blank.
                        Toast.makeText(webview.this,"Err " + error.toString(), Toast.LENGTH_SHORT).show();
                    }
                }){
            @Override
            protected Map<String,String> getParams() throws AuthFailureError {
                Map<String,String> data = new HashMap<>();
                data.put("phone", phone);
                return data;
            }
        };
        Volley.newRequestQueue(webview.this).add(ripoti);
    }
}
