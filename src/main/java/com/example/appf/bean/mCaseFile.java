/*
 * Describes one file of a case as filled from the service's data. Its download address and its
 * downloaded byte count are both derived from FileName.
 */
package com.example.appf.bean;

import com.example.appf.dataUtils.NetData;
import com.example.appf.utils.httpsURI;

import java.io.File;
import java.io.Serializable;

/**
 * 案例的一个文件。FileSize 是接口给的总字节数；下载地址和已下载的字节数由文件名得出。
 */
public class mCaseFile implements Serializable {
    private int ID;
    private int CaseId;
    private String FileName;
    private String Parameter;
    private String FileSize;
    private String mFileName;//所属案例的标题

    public void setID(int ID) {
        this.ID = ID;
    }

    public void setCaseId(int caseId) {
        CaseId = caseId;
    }

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }

    public void setParameter(String parameter) {
        Parameter = parameter;
    }

    public String getFileSize() {
        return FileSize;
    }

    public void setFileSize(String fileSize) {
        FileSize = fileSize;
    }

    public void setmFileName(String mFileName) {
        this.mFileName = mFileName;
    }

    public String getFileUrl() {
        // FileName is placed between the image base address and a fixed trailing segment;
        // DownloadTest expects this exact form as the service's fileUrl.
        return httpsURI.IMAGEURL + FileName + "/PremiumShield/";
    }

    //已下载到 NetData.FILEPATH 的字节数
    public String getFileSumSize() {
        // File.length returns 0 for a missing file, so a file not yet downloaded reports "0".
        return new File(NetData.FILEPATH, FileName).length() + "";
    }
}
