/*
 * Data holder with a cid, Brand and BrandCn, plus two image fields LogoImg and CarImg. It has
 * getters, setters and a toString that prints all five fields.
 */
package com.example.appf.bean;

public class CarImage {
    /**
     * The fields are package-private, so classes in the same package can read them directly.
     */
    int cid;
    String Brand;
    String LogoImg;
    String CarImg;
    String BrandCn;

    public String getBrandCn() {
        return BrandCn;
    }

    public void setBrandCn(String brandCn) {
        BrandCn = brandCn;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public String getBrand() {
        return Brand;
    }

    public void setBrand(String brand) {
        Brand = brand;
    }

    public String getLogoImg() {
        return LogoImg;
    }

    public void setLogoImg(String logoImg) {
        LogoImg = logoImg;
    }

    public String getCarImg() {
        return CarImg;
    }

    public void setCarImg(String carImg) {
        CarImg = carImg;
    }

    @Override
    public String toString() {
        return "CarImage{" +
                "cid=" + cid +
                ", Brand='" + Brand + '\'' +
                ", LogoImg='" + LogoImg + '\'' +
                ", CarImg='" + CarImg + '\'' +
                ", BrandCn='" + BrandCn + '\'' +
                '}';
    }
}
