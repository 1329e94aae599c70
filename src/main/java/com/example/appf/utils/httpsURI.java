/*
 * Holds the server address constants: full URLs are built once from BASE_URL, while the login,
 * search and store-location constants are bare relative paths with no host, so callers must join
 * them to a base URL.
 */
package com.example.appf.utils;

public class httpsURI {

    public static final String BASE_URL="https://d.appf-service.example:4433";
    /**
     * The full URLs end in a slash so that callers can append a path or parameter directly.
     */
    public static final String SAOMACHAXUNURL=BASE_URL+"/APPF/Car/QueryWarrantyInfo/";//查询二维码
    public static final String INSERTZHIBAOURL=BASE_URL+"/APPF/Car/AddWarrantyDetail/";//提交二维码质保信息
    public static final String ALLANLIDATA=BASE_URL+"/Nick/Car/QueryCase/";//案例查询
    public static final String IMAGEURL=BASE_URL+"/APPF/Car/QueryCaseFile/";//查询图片请求路径
    public static final String  NICKURL=BASE_URL+"/APPF/";//Nick路径
    public static final String  VIDEOURL=BASE_URL+"/Nick/Video/";//Nick路径
    public static final String  FILEURL=BASE_URL+"/APPF/Document/";//营销物料


    //登录接口---
    public static final String  LOGIN="User/Login";//登录接口---
    public static final String  PWASSWORDUPDATA="User/UpdatePassword";//密码修改接口---

    //搜索車款接口
    public static final String SEARCHCARINFO="Car/SaerchCar";

   //开关接口
    public static final String SEARCHKEY1="Saerch";


    //4个地址
    public  static  final  String ShopList="Bss/QueryStoreList";//门店列表
    public  static  final  String Province="Bss/QueryStoreProvince";//省
    public static final String City="Bss/QueryStoreCity";//市
    public static final String District="Bss/QueryStoreCounty";//区




}
