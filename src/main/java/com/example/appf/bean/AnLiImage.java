/*
 * Data holder for one case entry: an ID, Title, Cover, CreateTime, a first file name and a list of
 * mCaseFile items, with getters and setters and a toString that prints every field.
 */
package com.example.appf.bean;

import java.util.ArrayList;

public class AnLiImage {
    private int ID;
    private String Title;
    private String Cover;
    private String CreateTime;
    private String fristFileName;
    /**
     * The setter stores and the getter returns this same list reference, so changes made through
     * either show up in this object.
     */
    private ArrayList<mCaseFile> CaseFilse;

    public String getFristFileName() {
        return fristFileName;
    }

    public void setFristFileName(String fristFileName) {
        this.fristFileName = fristFileName;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getCover() {
        return Cover;
    }

    public void setCover(String cover) {
        Cover = cover;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public ArrayList<mCaseFile> getCaseFilse() {
        return CaseFilse;
    }

    public void setCaseFilse(ArrayList<mCaseFile> caseFilse) {
        CaseFilse = caseFilse;
    }

    @Override
    public String toString() {
        return "AnLiImage{" +
                "ID=" + ID +
                ", Title='" + Title + '\'' +
                ", Cover='" + Cover + '\'' +
                ", CreateTime='" + CreateTime + '\'' +
                ", fristFileName='" + fristFileName + '\'' +
                ", CaseFilse=" + CaseFilse +
                '}';
    }
}
