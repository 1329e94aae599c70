/*
 * Keeps one shared list of download records behind a lazily created single instance. The list is
 * handed in through setAll, and the add and remove helpers work directly on that list.
 */
package com.example.appf.DownDoc;

import com.example.appf.bean.DownLoadBean;

import java.util.ArrayList;

/**
 * 管理下载的任务
 */
public class DownLoadManager {
    /**
     * Stays null until setAll is called, so the add and remove helpers need setAll to have run
     * first.
     */
    private ArrayList<DownLoadBean> all;//所有任务的集合

    private static DownLoadManager instance=null;

    //创建单例对象
    public static DownLoadManager getInstance(){
        // The instance is made on the first call, and every later call returns that same object.
        if (instance == null) {
            instance = new DownLoadManager();
        }
        return instance;
    }

    public void setAll(ArrayList<DownLoadBean> all) {
        this.all = all;
    }

    //移除一个任务
    private void removeDownTask(DownLoadBean task){
        //移除集合中保存的这个任务
        all.remove(task);
    }

    //添加一个任务
    private void addDownTask(DownLoadBean task){
        all.add(task);
    }

}
