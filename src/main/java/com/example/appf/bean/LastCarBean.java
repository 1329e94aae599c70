/*
 * Data record with public fields plus getters and setters; parentCar holds further LastCarBean
 * objects, so records can nest. setPrice takes text, not a number, and rounds it to two decimals.
 * toString prints every field, including the nested list.
 */
package com.example.appf.bean;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

/**
 * 用于车资料。
 */

public class LastCarBean {

    /**
     * The fields are public, so code can bypass the setters; writing Price directly skips the
     * rounding in setPrice.
     */
    public int Id;
    public int AId;
    public int CarId;
    public int Type;
    public String Name;
    public String EName;
    public String Descrption;
    public String ShowImg;
    public String SetImg;
    public float Price;
    /**
     * toString prints this list, and each element's toString prints its own parentCar, so the
     * whole nested tree is written; a record that reaches itself again would recurse until the
     * stack overflows.
     */
    public List<LastCarBean> parentCar;

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public int getCarId() {
        return CarId;
    }

    public void setCarId(int CarId) {
        this.CarId = CarId;
    }

    public int getType() {
        return Type;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getDescrption() {
        return Descrption;
    }

    public void setDescrption(String Descrption) {
        this.Descrption = Descrption;
    }

    public String getShowImg() {
        return ShowImg;
    }

    public void setShowImg(String ShowImg) {
        this.ShowImg = ShowImg;
    }

    public String getSetImg() {
        return SetImg;
    }

    public void setSetImg(String SetImg) {
        this.SetImg = SetImg;
    }

    public float getPrice() {
        return Price;
    }

    /**
     * Takes text and keeps two decimals. For example, "3.456" becomes "3.46" and is stored as
     * 3.46f, and "7" becomes "7.00" and is stored as 7.0f, in any device locale. Non-numeric text
     * throws NumberFormatException before Price changes.
     */
    public void setPrice(String Price) {
        // Parsing comes first, so bad text throws before any formatting is done.
        float v = Float.parseFloat(Price);
        // The ".00" pattern needs no integer digit, so 0.5 formats as ".50", which
        // Float.parseFloat still reads back as 0.5.
        DecimalFormat decimalFormat=new DecimalFormat(".00", new DecimalFormatSymbols(Locale.US));
        // The US symbols always give a "." separator; a locale using "," would produce text that
        // Float.parseFloat cannot read.
        String format = decimalFormat.format(v);
        this.Price = Float.parseFloat(format);
    }

    public int getAId() {
        return AId;
    }

    public void setAId(int AId) {
        this.AId = AId;
    }

    public List<LastCarBean> getParentCar() {
        return parentCar;
    }

    public void setParentCar(List<LastCarBean> parentCar) {
        this.parentCar = parentCar;
    }

    public String getEName() {
        return EName;
    }

    public void setEName(String EName) {
        this.EName = EName;
    }

    @Override
    public String toString() {
        return "LastCarBean{" +
                "Id=" + Id +
                ", AId=" + AId +
                ", CarId=" + CarId +
                ", Type=" + Type +
                ", Name='" + Name + '\'' +
                ", EName='" + EName + '\'' +
                ", Descrption='" + Descrption + '\'' +
                ", ShowImg='" + ShowImg + '\'' +
                ", SetImg='" + SetImg + '\'' +
                ", Price=" + Price +
                ", parentCar=" + parentCar +
                '}';
    }
}
