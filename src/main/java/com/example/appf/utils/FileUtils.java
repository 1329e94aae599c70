/*
 * Opens a file in an app chosen by the MIME type that its extension maps to.
 */
package com.example.appf.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;

public class FileUtils {

    /**
     * 用手机上能打开该类型的应用打开文件，类型由扩展名得出。
     */
    public static void openFile(Context context, File file) {
        String name = file.getName();
        // The text after the last dot is lowercased; for example, manual.PDF gives pdf and then
        // application/pdf. A name with no dot uses the whole name.
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(name.lastIndexOf('.') + 1).toLowerCase());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is needed when the context is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), type == null ? "*/*" : type);
        context.startActivity(intent);
    }
}
