package com.example.appf.bean;

/**
 * 一个下载任务，DownLoadManager 用它作集合的元素类型。
 */
public class DownLoadBean {
}
