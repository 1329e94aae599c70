/*
 * Lets DiffUtil compare two lists of day groups. Groups with equal date text count as the same
 * item. Their contents are unchanged only when both hold the same number of files, and the files
 * match position by position in name, state and progress.
 */
package com.example.appf.utils;

import android.support.v7.util.DiffUtil;

import com.example.appf.bean.groupFiles;
import com.example.appf.bean.newFilesBean;

import java.util.List;

/**
 * 比较两份按日期分组的文件：同一天是同一项，文件的名称、状态和进度都相同时内容不变。
 */
public class DiffutilsCallback extends DiffUtil.Callback {
    private List<groupFiles> newList;
    private List<groupFiles> oldList;

    /**
     * The new list is the first argument and the old list the second.
     */
    public DiffutilsCallback(List<groupFiles> newList, List<groupFiles> oldList) {
        this.newList = newList;
        this.oldList = oldList;
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return oldList.get(oldItemPosition).getCreateTime().equals(newList.get(newItemPosition).getCreateTime());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        List<newFilesBean> oldFiles = oldList.get(oldItemPosition).getFiles();
        List<newFilesBean> newFiles = newList.get(newItemPosition).getFiles();
        // A different file count is enough to mark the group changed, without comparing the files.
        if (oldFiles.size() != newFiles.size()) {
            return false;
        }
        for (int i = 0; i < oldFiles.size(); i++) {
            newFilesBean o = oldFiles.get(i);
            newFilesBean n = newFiles.get(i);
            // Size and URL are not compared, so a change to only those leaves the row as it is;
            // state is an enum, so != compares identity.
            if (!o.getName().equals(n.getName()) || o.getState() != n.getState() || o.getProgress() != n.getProgress()) {
                return false;
            }
        }
        return true;
    }
}
