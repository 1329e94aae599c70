/*
 * Holds static state shared between screens: two integer lists behind getters and setters, a
 * download map and a download list, and helpers for the activity transition animations.
 */
package com.example.appf.utils;

import android.app.Activity;

import com.example.appf.R;
import com.example.appf.bean.groupFiles;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class mApplicationData {
    public static List<Integer> getAllPricePosition() {
        return allPricePosition;
    }

    public static void setAllPricePosition(List<Integer> allPricePosition) {
        mApplicationData.allPricePosition = allPricePosition;
    }

    /**
     * Null until its setter is called; the setter stores the caller's list reference.
     */
    public static  List<Integer>allPricePosition;

    public static List<Integer> getAllSe() {
        return allSe;
    }

    public static void setAllSe(List<Integer> allSe) {
        mApplicationData.allSe = allSe;
    }

    public static List<Integer> allSe;

    public static final String IMAGEURL= "https://d.appf-service.example:4433/APPF/Bss/QueryImg/";


    /**
     * Created empty when the class loads and shared by every caller.
     */
    public  static HashMap<String, String>AllDownMap=new HashMap<>();
    public static ArrayList<groupFiles>AllDownTread=new ArrayList<>();

    /**
     * overridePendingTransition takes effect only when called right after startActivity or finish.
     */
    public static void ActivityOut(Activity activity) {
        activity.overridePendingTransition(R.anim.back_activity_in, R.anim.back_activity_out);
    }

    public static void ActivityIn(Activity activity) {
        activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

}
