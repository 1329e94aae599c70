package com.example.appf.dataUtils;

import android.os.Environment;

/**
 * Download folders on external storage. Both end with "/" so a file name can be appended.
 */
public class NetData {
    public static final String FILEPATH = Environment.getExternalStorageDirectory() + "/APPF/Document/";
    public static final String FILECACHEPATH = Environment.getExternalStorageDirectory() + "/APPF/Cache/";
}
