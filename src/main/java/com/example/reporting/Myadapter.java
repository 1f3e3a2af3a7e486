/*
 * Adapts a list of harrasment items to list rows: getView inflates custom_list_item for each
 * position and fills its two text views from the item at that position. The list given to the
 * constructor is both handed to ArrayAdapter and kept in arrayListHarrasment, so both read the
 * same items.
 */
package com.example.reporting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public class Myadapter extends ArrayAdapter<harrasment> {

    Context context;
    /**
     * The same list object passed to super; getView indexes it by position, so each position it
     * receives must be below the list's size.
     */
    List<harrasment> arrayListHarrasment;

    public Myadapter(@NonNull Context context, @NonNull List<harrasment> objects) {
        super(context, R.layout.custom_list_item, objects);
        this.context= context;
        this.arrayListHarrasment = objects;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        View view = layoutInflater.inflate(R.layout.custom_list_item,null, true);

        TextView tvid = view.findViewById(R.id.id);
        TextView maelezo = view.findViewById(R.id.maelexobox);


        // The id box shows the item's id and the description box its description.
        tvid.setText(arrayListHarrasment.get(position).getId());
        maelezo.setText(arrayListHarrasment.get(position).getMaelezo());


        return view;

    }
}
