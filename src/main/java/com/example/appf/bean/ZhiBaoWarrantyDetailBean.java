/*
 * Holds one warranty record as sixteen string fields. HttpsClient.postJson serializes it with
 * Gson, which reads the fields directly and not through the accessors. So the capitalized field
 * names are the JSON keys sent, and renaming a field changes the payload. Fields that are never
 * set stay null, and a default Gson leaves them out of the JSON.
 */
package com.example.appf.bean;

/**
 * 质保单详情。字段名与接口的 JSON 键相同，Gson 按字段提交。
 */
public class ZhiBaoWarrantyDetailBean {
    /**
     * Id and WarrantyID have setters but no getters here, so their values leave the object through
     * Gson's field access.
     */
    private String Id;
    private String WarrantyID;
    private String CustomerName;
    private String CustomerSex;
    private String CustomerContact;
    private String CarModel;
    private String CarNumber;
    private String CarColor;
    private String StoreName;
    private String StoreContact;
    private String SalePart;
    private String VIN;
    /**
     * Dates are kept as plain text, so no parsing or format check happens on this side.
     */
    private String SaleTime;
    private String EXP;
    /**
     * Price is a String, so Gson emits it as a JSON string rather than a number.
     */
    private String Price;
    private String Remarks;

    public void setId(String id) {
        Id = id;
    }

    public void setWarrantyID(String warrantyID) {
        WarrantyID = warrantyID;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    public String getCustomerSex() {
        return CustomerSex;
    }

    public void setCustomerSex(String customerSex) {
        CustomerSex = customerSex;
    }

    public String getCustomerContact() {
        return CustomerContact;
    }

    public void setCustomerContact(String customerContact) {
        CustomerContact = customerContact;
    }

    public String getCarModel() {
        return CarModel;
    }

    public void setCarModel(String carModel) {
        CarModel = carModel;
    }

    public String getCarNumber() {
        return CarNumber;
    }

    public void setCarNumber(String carNumber) {
        CarNumber = carNumber;
    }

    public String getCarColor() {
        return CarColor;
    }

    public void setCarColor(String carColor) {
        CarColor = carColor;
    }

    public String getStoreName() {
        return StoreName;
    }

    public void setStoreName(String storeName) {
        StoreName = storeName;
    }

    public String getStoreContact() {
        return StoreContact;
    }

    public void setStoreContact(String storeContact) {
        StoreContact = storeContact;
    }

    public String getSalePart() {
        return SalePart;
    }

    public void setSalePart(String salePart) {
        SalePart = salePart;
    }

    public String getVIN() {
        return VIN;
    }

    /**
     * The parameter shadows the field, which is why this.VIN is needed; a bare VIN = VIN would
     * assign the parameter to itself.
     */
    public void setVIN(String VIN) {
        this.VIN = VIN;
    }

    public String getSaleTime() {
        return SaleTime;
    }

    public void setSaleTime(String saleTime) {
        SaleTime = saleTime;
    }

    public String getEXP() {
        return EXP;
    }

    /**
     * Same shadowing as setVIN: without this, the field would stay unchanged.
     */
    public void setEXP(String EXP) {
        this.EXP = EXP;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }
}
