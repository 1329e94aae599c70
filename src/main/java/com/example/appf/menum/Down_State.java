package com.example.appf.menum;

/**
 * Download states, one constant per phase; each constant's meaning is in its own comment.
 */
public enum Down_State {
    DOWNING,    // 下载中
    PUASE,      // 暂停
    SUCCESS,    // 下载成功
    CANCEL      // 取消下载
}
