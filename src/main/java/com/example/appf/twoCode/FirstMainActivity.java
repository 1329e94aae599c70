/*
 * Shows the activity_first_main layout when created; it keeps no state and handles no input.
 */
package com.example.appf.twoCode;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.example.appf.R;

public class FirstMainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_main);


    }
}
