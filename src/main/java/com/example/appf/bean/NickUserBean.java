/*
 * Account record with string IDs, account, password, area, a boolean Status and a creation time,
 * plus getters and setters. toString renders the whole object as JSON through Gson.
 */
package com.example.appf.bean;

import com.google.gson.Gson;

public class NickUserBean {
    private String ID;
    private String PartnerID;
    private String Account;
    private String Password;
    private String Area;
    private boolean Status;
    private String CreateTime;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getPartnerID() {
        return PartnerID;
    }

    public void setPartnerID(String partnerID) {
        PartnerID = partnerID;
    }

    public String getAccount() {
        return Account;
    }

    public void setAccount(String account) {
        Account = account;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getArea() {
        return Area;
    }

    public void setArea(String area) {
        Area = area;
    }

    public boolean isStatus() {
        return Status;
    }

    public void setStatus(boolean status) {
        Status = status;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    @Override
    public String toString() {
        // A new Gson is built on every call. Fields are written under their declared names, and
        // Gson leaves out null fields by default, so the boolean Status always appears but unset
        // strings do not.
        return new Gson().toJson(this);
    }
}
