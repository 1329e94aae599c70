/*
 * Serializable car record holding an ID, a Year and four text fields. clear() resets all six
 * fields to 0 or null so the same instance can be reused, and get() joins them tab-separated.
 */
package com.example.appf.bean;

import java.io.Serializable;

public class Car implements Serializable {
    /**
     * The fields are package-private, so other classes in com.example.appf.bean can read them
     * without the getters.
     */
    int ID;
    int Year;
    String CarName;
    String Model;
    String subModel;
    String series;

    public void clear(){
        ID=0;
        Year=0;
        CarName=null;
        Model=null;
        subModel=null;
        series=null;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getYear() {
        return Year;
    }

    public void setYear(int year) {
        Year = year;
    }

    public String getCarName() {
        return CarName;
    }

    public void setCarName(String carName) {
        CarName = carName;
    }

    public String getModel() {
        return Model;
    }

    public void setModel(String model) {
        Model = model;
    }

    public String getSubModel() {
        return subModel;
    }

    public void setSubModel(String subModel) {
        this.subModel = subModel;
    }

    public String getSeries() {
        return series;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    @Override
    public String toString() {
        // Example: ID 5 and Year 2015 give text starting "5, Year=2015, CarName='…'" and ending in
        // "}".
        return ID+", Year=" + Year +
                ", CarName='" + CarName + '\'' +
                ", Model='" + Model + '\'' +
                ", subModel='" + subModel + '\'' +
                ", series='" + series + '\'' +
                '}';
    }

    /**
     * Order is CarName, Model, Year, subModel, series; a null field appears as "null", e.g.
     * "X\tY\t2015\tnull\tnull".
     */
    public String get() {
        return CarName+"\t"+Model+"\t"+Year+"\t"+subModel+"\t"+series;
    }
}
