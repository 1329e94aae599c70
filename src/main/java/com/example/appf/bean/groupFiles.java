/*
 * Groups the files of one day under its date text.
 */
package com.example.appf.bean;

import java.util.ArrayList;

/**
 * 同一天（yyyy/MM/dd）的文件，排序时新的日期在前。
 */
public class groupFiles implements Comparable<groupFiles> {
    private String createTime;
    private ArrayList<newFilesBean> files;

    public groupFiles(String createTime, ArrayList<newFilesBean> files) {
        this.createTime = createTime;
        this.files = files;
    }

    public String getCreateTime() {
        return createTime;
    }

    public ArrayList<newFilesBean> getFiles() {
        return files;
    }

    @Override
    public int compareTo(groupFiles o) {
        // The operands are reversed to give descending order, which relies on yyyy/MM/dd text
        // sorting like dates; for example, 2019/03/05 sorts before 2019/03/04.
        return o.createTime.compareTo(createTime);
    }
}
