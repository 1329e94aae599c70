/*
 * Serializable wrapper around an ArrayList of mCaseFile; the no-argument constructor leaves the
 * list null until setAll is called.
 */
package com.example.appf.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 用于序列化ArrayList数据。
 */

public class ArraListFiles implements Serializable {
    private ArrayList<mCaseFile> all;

    public ArraListFiles(){
        super();
    }
    public ArraListFiles(ArrayList<mCaseFile> all) {
        this.all = all;
    }

    public ArrayList<mCaseFile> getAll() {
        return all;
    }

    public void setAll(ArrayList<mCaseFile> all) {
        this.all = all;
    }
}
