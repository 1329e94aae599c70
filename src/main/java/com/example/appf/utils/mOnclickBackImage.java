/*
 * Wraps an Activity so that a back control can close it through mFinishActivity.
 */
package com.example.appf.utils;

import android.app.Activity;

public class mOnclickBackImage {
    static  com.example.appf.utils.mOnclickBackImage mOnclickBackImage;
    Activity activity;
    public  mOnclickBackImage(Activity activity){
        this.activity=activity;
    }

    /**
     * Nothing in this class assigns the static field, so while it is null each call returns a new
     * wrapper bound to the given activity.
     */
    public static com.example.appf.utils.mOnclickBackImage getmOnclickBackImage(Activity activity) {
        if (mOnclickBackImage==null){
            return  new com.example.appf.utils.mOnclickBackImage(activity);
        }
        return mOnclickBackImage;
    }
    public void mFinishActivity(){
        activity.finish();
    }
}
