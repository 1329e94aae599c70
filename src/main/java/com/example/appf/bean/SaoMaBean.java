/*
 * Product record holding a product number, area, agency, product name, GP, a sale flag and a
 * nested ZhiBaoWarrantyDetailBean, with getters, setters and a text form of the fields.
 */
package com.example.appf.bean;

public class SaoMaBean {

    private int Id;
    private String ProductNumber;
    private String Area;
    private String Agency;
    private String ProductName;
    private String GP;
    private boolean IsSale;

    /**
     * Null unless set; toString then prints "null" in its place, otherwise it embeds that object's
     * own toString.
     */
    private ZhiBaoWarrantyDetailBean zhiBaoWarrantyDetailBeen;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getProductNumber() {
        return ProductNumber;
    }

    public void setProductNumber(String productNumber) {
        ProductNumber = productNumber;
    }

    public String getArea() {
        return Area;
    }

    public void setArea(String area) {
        Area = area;
    }

    public String getAgency() {
        return Agency;
    }

    public void setAgency(String agency) {
        Agency = agency;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getGP() {
        return GP;
    }

    public void setGP(String GP) {
        this.GP = GP;
    }

    /**
     * The accessors are named isSale and setSale, not after the field IsSale, so JavaBeans-style
     * introspection sees a property called "sale".
     */
    public boolean isSale() {
        return IsSale;
    }

    public void setSale(boolean sale) {
        IsSale = sale;
    }

    public ZhiBaoWarrantyDetailBean getZhiBaoWarrantyDetailBeen() {
        return zhiBaoWarrantyDetailBeen;
    }

    public void setZhiBaoWarrantyDetailBeen(ZhiBaoWarrantyDetailBean zhiBaoWarrantyDetailBeen) {
        this.zhiBaoWarrantyDetailBeen = zhiBaoWarrantyDetailBeen;
    }

    @Override
    public String toString() {
        return "SaoMaBean{" +
                "Id=" + Id +
                ", Area='" + Area + '\'' +
                ", Agency='" + Agency + '\'' +
                ", ProductName='" + ProductName + '\'' +
                ", GP='" + GP + '\'' +
                ", IsSale=" + IsSale +
                ", zhiBaoWarrantyDetailBeen=" + zhiBaoWarrantyDetailBeen +
                '}';
    }
}
