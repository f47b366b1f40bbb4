/*
 * Supplies list rows like CustomListView, but each getView call inflates custom_row_white and
 * writes into textCustomTextWhite; the stopwatch fragment attaches it while its darkTheme field is
 * "on".
 */
package com.lordania.stopwatch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class CustomListViewWhite extends ArrayAdapter<String> {
    public CustomListViewWhite(Context context, String[] nomor){
        // The row layout goes to the superclass too, yet getView inflates a new row on every call
        // instead of reusing convertView.
        super(context, R.layout.custom_row_white, nomor);

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        View customView = layoutInflater.inflate(R.layout.custom_row_white, parent, false);

        String singleNomor = getItem(position);
        TextView textCustomText = customView.findViewById(R.id.textCustomTextWhite);

        textCustomText.setText(singleNomor);

        return customView;
    }
}
