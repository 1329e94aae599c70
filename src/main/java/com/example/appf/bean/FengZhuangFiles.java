/*
 * Pairs a list of AnLiImage entries with one createTime string. The list is stored and returned as
 * the same reference, and toString nests each entry's own toString.
 */
package com.example.appf.bean;

import java.util.ArrayList;

public class FengZhuangFiles {

    //版本时间
    private String createTime;

    /**
     * Null until setAll is called, and getAll returns null until then.
     */
    private ArrayList<AnLiImage> all;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public ArrayList<AnLiImage> getAll() {
        return all;
    }

    public void setAll(ArrayList<AnLiImage> all) {
        this.all = all;
    }

    @Override
    public String toString() {
        return "FengZhuangFiles{" +
                "createTime='" + createTime + '\'' +
                ", all=" + all +
                '}';
    }
}
