/*
 * Shop record holding an ID, Province, City, County, Name, Address, a Contact and ContactName, an
 * int Status and a CreateTime, with getters and setters. toString renders it as JSON through Gson.
 */
package com.example.appf.bean;

import com.google.gson.Gson;

/**
 * 商铺信息
 */

public class ShopListBean {

    private int ID;
    private String Province;
    private String City;
    private String County;
    private String Name;
    private String Address;
    private String Contact;
    private String ContactName;
    /**
     * An int here, while NickUserBean keeps its Status as a boolean.
     */
    private int Status;
    private String CreateTime;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getProvince() {
        return Province;
    }

    public void setProvince(String province) {
        Province = province;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getCounty() {
        return County;
    }

    public void setCounty(String county) {
        County = county;
    }

    public String getContact() {
        return Contact;
    }

    public void setContact(String contact) {
        Contact = contact;
    }

    public String getContactName() {
        return ContactName;
    }

    public void setContactName(String contactName) {
        ContactName = contactName;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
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
        return new Gson().toJson(this);
    }
}
