package com.example.ab.myringtoneapp;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.Set;

/**
 * Favorite_Ringtone's list: one row per stored name, in the set's own iteration order, which is
 * the order Favorite_Ringtone copies into arr_fav_ringname.
 */
public class favorite_adapter extends ArrayAdapter<String> {

    public favorite_adapter(Context context, Set<String> ringnames) {
        super(context, android.R.layout.simple_list_item_1, new ArrayList<>(ringnames));
    }
}
