package com.zhy.autolayout;

import android.support.v7.app.AppCompatActivity;

/**
 * Stand-in for the AutoLayout library's AutoLayoutActivity, which no registry here serves. The
 * app uses it only as an AppCompatActivity, so that is all it is; it does no screen scaling.
 */
public class AutoLayoutActivity extends AppCompatActivity {
}
