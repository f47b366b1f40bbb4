/*
 * Supplies the rows of a list of strings. Each getView call inflates a fresh custom_row view and
 * puts the string at that position into its textCustomText field.
 */
package com.lordania.stopwatch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class CustomListView extends ArrayAdapter<String> {
    public CustomListView(Context context, String[] nomor){
        // The same row layout is handed to the superclass, but getView inflates its own row on
        // every call and leaves convertView unused.
        super(context, R.layout.custom_row, nomor);

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        View customView = layoutInflater.inflate(R.layout.custom_row, parent, false);

        String singleNomor = getItem(position);
        TextView textCustomText = customView.findViewById(R.id.textCustomText);

        textCustomText.setText(singleNomor);

        return customView;
    }
}
