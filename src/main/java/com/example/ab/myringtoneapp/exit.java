package com.example.ab.myringtoneapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Opened by the exit dialog's "Yes" on HomeScreen, which has already finished itself; closing
 * this screen closes the app.
 */
public class exit extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
