/*
 * Holds one downloadable file for the lists: its name, total size, day, URL, download state and
 * bytes received so far.
 */
package com.example.appf.bean;

import com.example.appf.menum.Down_State;

/**
 * 一个下载的文件。size 是总字节数，progress 是已下载的字节数；在本地找到而未下载完的文件是暂停状态。
 */
public class newFilesBean {
    private String name;
    /**
     * size and progress are int byte counts, so each is limited to Integer.MAX_VALUE.
     */
    private int size;
    private String createTime;
    private String url;
    /**
     * A bean starts out paused, so one built without setState shows as paused until a download
     * updates it.
     */
    private Down_State state = Down_State.PUASE;
    private int progress;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Down_State getState() {
        return state;
    }

    public void setState(Down_State state) {
        this.state = state;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
