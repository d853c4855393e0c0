package com.example.ab.myringtoneapp;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * HomeScreen's list: one row per entry of ringname, showing the name. ringtone is parallel to it.
 */
public class homescreen_adapter extends ArrayAdapter<String> {

    public homescreen_adapter(Context context, Integer[] ringtone, String[] ringname) {
        super(context, android.R.layout.simple_list_item_1, ringname);
    }
}
