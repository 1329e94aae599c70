/*
 * Turns JSON text from the server into bean objects for scan lookups, cases, car brands, car
 * models and service packages, and loads brand logos over HTTPS. Each parse method works only on
 * its argument and local variables; the singleton from getmJson shares the all and bit fields,
 * which getAllBit writes from a background thread. On a JSONException the scan and case parsers
 * return null, while the brand, model and package parsers return the entries built before the
 * failure, so those three never return null for that cause.
 */
package com.example.appf.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.example.appf.bean.AnLiImage;
import com.example.appf.bean.Car;
import com.example.appf.bean.CarImage;
import com.example.appf.bean.LastCarBean;
import com.example.appf.bean.SaoMaBean;
import com.example.appf.bean.ZhiBaoWarrantyDetailBean;
import com.example.appf.bean.mCaseFile;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses server JSON into beans. Each parser builds its own result; getAllBit gives every call a
 * new list in `all`, and `bit` holds the last logo read.
 */
public class MyJson {
    private static final String TAG = "MyJson";
   /**
    * Public and mutable, so code that assigns it directly replaces the instance that getmJson
    * hands out.
    */
   public static MyJson mJson = null;
    List<Bitmap> all = new ArrayList<>();
    Bitmap bit;
    /**
     * Creates the instance on the first call and returns that same object on later calls; there is
     * no locking around the null check.
     */
    public static   MyJson getmJson() {
        if (mJson == null) {
            mJson = new MyJson();
        }
        return mJson;
    }

    //    解析扫码
    public SaoMaBean parseSaoMaRequestJson(String Data) {
        // Every getter below throws JSONException on a missing key or a value of the wrong type,
        // so the caller gets either a fully filled bean or null, never a partial one.
        SaoMaBean mSaoMaBean = new SaoMaBean();
        try {
            JSONObject mObjectALL = new JSONObject(Data);
            mSaoMaBean.setId(mObjectALL.getInt("Id"));
            mSaoMaBean.setArea(mObjectALL.getString("Area"));
            mSaoMaBean.setAgency(mObjectALL.getString("Agency"));
            mSaoMaBean.setProductName(mObjectALL.getString("ProductName"));
            mSaoMaBean.setProductNumber(mObjectALL.getString("ProductNumber"));
            mSaoMaBean.setGP(mObjectALL.getString("GP"));
            mSaoMaBean.setSale(mObjectALL.getBoolean("IsSale"));
            // getString throws or returns a string and never returns null, so this block runs
            // whenever the key exists; if WarrantyDetail is not an object, getJSONObject throws
            // and the whole method returns null.
            if (mObjectALL.getString("WarrantyDetail") != null) {
                JSONObject mZhiBaoObject = mObjectALL.getJSONObject("WarrantyDetail");
                ZhiBaoWarrantyDetailBean mZhiBaoWarrantyDetailBeen = new ZhiBaoWarrantyDetailBean();
                // Every warranty field is read as text, including Id and Price, unlike the outer
                // Id, which is read as an int.
                mZhiBaoWarrantyDetailBeen.setId(mZhiBaoObject.getString("Id"));
                mZhiBaoWarrantyDetailBeen.setWarrantyID(mZhiBaoObject.getString("WarrantyID"));
                mZhiBaoWarrantyDetailBeen.setCustomerName(mZhiBaoObject.getString("CustomerName"));
                mZhiBaoWarrantyDetailBeen.setCustomerSex(mZhiBaoObject.getString("CustomerSex"));
                mZhiBaoWarrantyDetailBeen.setCustomerContact(mZhiBaoObject.getString("CustomerContact"));
                mZhiBaoWarrantyDetailBeen.setCarModel(mZhiBaoObject.getString("CarModel"));
                mZhiBaoWarrantyDetailBeen.setCarNumber(mZhiBaoObject.getString("CarNumber"));
                mZhiBaoWarrantyDetailBeen.setCarColor(mZhiBaoObject.getString("CarColor"));
                mZhiBaoWarrantyDetailBeen.setStoreName(mZhiBaoObject.getString("StoreName"));
                mZhiBaoWarrantyDetailBeen.setStoreContact(mZhiBaoObject.getString("StoreContact"));
                mZhiBaoWarrantyDetailBeen.setSalePart(mZhiBaoObject.getString("SalePart"));
                mZhiBaoWarrantyDetailBeen.setVIN(mZhiBaoObject.getString("VIN"));
                mZhiBaoWarrantyDetailBeen.setSaleTime(mZhiBaoObject.getString("SaleTime"));
                mZhiBaoWarrantyDetailBeen.setEXP(mZhiBaoObject.getString("EXP"));
                mZhiBaoWarrantyDetailBeen.setPrice(mZhiBaoObject.getString("Price"));
                mZhiBaoWarrantyDetailBeen.setRemarks(mZhiBaoObject.getString("Remarks"));
                mSaoMaBean.setZhiBaoWarrantyDetailBeen(mZhiBaoWarrantyDetailBeen);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.i(TAG, "parseSaoMaRequestJson: exp=" + e);
            return null;
        }

        return mSaoMaBean;
    }

    //解析案例数据，同一创建日期的案例文件合并到一项
    public ArrayList<AnLiImage> parseAnLiJsonData(String AnLIJsonData) {
        // Cases are merged by calendar day: if case A and then case B both fall on day D, A is
        // kept with its files, B's files are appended to A's list, and B's Id, Title and Cover are
        // dropped.
        ArrayList<AnLiImage> mAnLiImagearrayList = new ArrayList<>();
        List<mCaseFile> mCaseFileList = new ArrayList<>();
        try {
            JSONObject mCList = new JSONObject(AnLIJsonData);
            JSONArray mCasesArray = mCList.getJSONArray("CList");
            int cLength = mCasesArray.length();
            for (int i = 0; i < cLength; i++) {
                JSONObject mCaseObject = mCasesArray.getJSONObject(i);
                AnLiImage mAnLiImage = new AnLiImage();
                mAnLiImage.setID(mCaseObject.getInt("Id"));
                mAnLiImage.setTitle(mCaseObject.getString("Title"));
                mAnLiImage.setCover(mCaseObject.getString("Cover"));
                // The first file name is set from the case title, not from any file entry.
                mAnLiImage.setFristFileName(mCaseObject.getString("Title"));
                // Date(String) parses through Date.parse; text it cannot parse throws
                // IllegalArgumentException, which the JSONException handler below does not catch,
                // so it reaches the caller.
                String mAnLICreateTime = new SimpleDateFormat("yyyy/MM/dd").format(new Date(mCaseObject.getString("CreateTime")));
                int sameDayIndex = -1;
                boolean sameDay = false;
                // Linear scan over the items kept so far, stopping at the first one with the same
                // day string; each kept item already has its day set by the line below before it
                // is added.
                for (int s = 0; s < mAnLiImagearrayList.size(); s++) {
                    if (mAnLiImagearrayList.get(s).getCreateTime().equals(mAnLICreateTime)) {
                        sameDay = true;
                        sameDayIndex = s;
                        break;
                    }
                }

                mAnLiImage.setCreateTime(mAnLICreateTime);
                // getString never returns null, so this runs whenever CaseFiles exists; a missing
                // CaseFiles key throws and makes the method return null.
                if (mCaseObject.getString("CaseFiles") != null) {
                    ArrayList<mCaseFile> mFiles = new ArrayList<>();
                    JSONArray mFilesJSONArray = mCaseObject.getJSONArray("CaseFiles");
                    for (int f = 0; f < mFilesJSONArray.length(); f++) {
                        JSONObject mFiles_Object = mFilesJSONArray.getJSONObject(f);
                        mCaseFile mCaseFile1 = new mCaseFile();
                        mCaseFile1.setID(mFiles_Object.getInt("Id"));
                        mCaseFile1.setCaseId(mFiles_Object.getInt("CaseId"));
                        mCaseFile1.setFileName(mFiles_Object.getString("FilePath"));
                        if (mFiles_Object.getString("Parameter") != null) {
                            mCaseFile1.setParameter(mFiles_Object.getString("Parameter"));
                        }
                        if (mFiles_Object.getString("FileSize") != null) {
                            mCaseFile1.setFileSize(mFiles_Object.getString("FileSize"));
                        }
                        // Each file keeps its own case's title, so files merged into an earlier
                        // day's item still carry the title of the case they came from.
                        mCaseFile1.setmFileName(mCaseObject.getString("Title"));
                        // The earlier item's file list must be the mutable ArrayList stored at
                        // setCaseFilse when that item was added.
                        if (sameDayIndex != -1 && sameDay) {
                            mAnLiImagearrayList.get(sameDayIndex).getCaseFilse().add(mCaseFile1);
                        } else {
                            mFiles.add(mCaseFile1);
                        }
                    }
                    // For a merged case mFiles stays empty, and this bean is then discarded
                    // because sameDay is true.
                    mAnLiImage.setCaseFilse(mFiles);
                }

                if (!sameDay) {
                    mAnLiImagearrayList.add(mAnLiImage);
                }

            }


        } catch (JSONException e) {
            e.printStackTrace();
            Log.i(TAG, "paresAnLiImage: Exception=" + e);
            return null;
        }
        return mAnLiImagearrayList;
    }

    //解析车品牌列表
    public List<CarImage> parseCarImage(String data) {
        // A failure at entry n leaves entries 0 to n-1 in the returned list.
        List<CarImage> CarImageAll = new ArrayList<>();
        try {

            JSONObject CBList = new JSONObject(data);
            // If CbList is not an array, the cast throws ClassCastException, which the
            // JSONException handler does not catch.
            JSONArray CBS = (JSONArray) CBList.get("CbList");

            for (int i = 0; i < CBS.length(); i++) {
                CarImage carImage = new CarImage();
                JSONObject item = (JSONObject) CBS.get(i);
                carImage.setCid(item.getInt("Id"));
                carImage.setBrand(item.getString("Brand"));
                carImage.setBrandCn(item.getString("BrandCn"));
                carImage.setCarImg(item.getString("CarImg"));
                carImage.setLogoImg(item.getString("LogoImg"));

                CarImageAll.add(carImage);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return CarImageAll;

    }

    //解析车型列表
    public List<Car> parseCar(String data) {
        // As in parseCarImage, a failing entry stops the loop and the entries already built are
        // returned.
        List<Car> carArray = new ArrayList<>();
        try {
            JSONObject mCList = new JSONObject(data);
            JSONArray mCarArray = (JSONArray) mCList.get("CList");
            for (int i = 0; i < mCarArray.length(); i++) {
                Car mCars = new Car();
                JSONObject items = (JSONObject) mCarArray.get(i);
                mCars.setID(items.getInt("ID"));
                mCars.setYear(items.getInt("Year"));
                mCars.setModel(items.getString("Model"));
                mCars.setSubModel(items.getString("SubModel"));
                // The Make field is stored through setCarName.
                mCars.setCarName(items.getString("Make"));
                mCars.setSeries(items.getString("Series"));
                carArray.add(mCars);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return carArray;
    }

    //查询logo
    public List<Bitmap> getAllBit(final List<CarImage> images) {
        // Fetches each logo by POST on a new thread, sending LogoImg as FileName. A failed image
        // is printed and skipped. The list is returned when the thread starts and grows as logos
        // are decoded, so it is synchronized.
        final List<Bitmap> logos = all = Collections.synchronizedList(new ArrayList<Bitmap>());
        Thread loader = new Thread(new Runnable() {
            @Override
            public void run() {
                // The caller's list is read on the loader thread, so it must not be changed while
                // loading runs.
                for (CarImage im : images) {
                    try (InputStream inputStream = HttpsClient.getHttpsClient().postFormStream("https://d.appf-images.example:4433/DPCApp/Car/QueryImg", "FileName", im.getLogoImg(), "FileType", "SunTek")) {
                        // BitmapFactory.decodeStream returns null when the bytes are not an image,
                        // so null entries can be added and bit can become null.
                        logos.add(bit = BitmapFactory.decodeStream(inputStream));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        loader.start();
        // Code that iterates the returned synchronized list must hold its lock while iterating,
        // because logos may still be added.
        return logos;
    }

    //解析车专业服务
    public List<LastCarBean> parseLastCarJson(String data) {
        // The list is never null; a JSONException keeps the packages parsed before the failing
        // one.
        List<LastCarBean> lastCarBeen = new ArrayList<>();
        try {
            JSONObject mCList = new JSONObject(data);
            JSONArray PackageList = (JSONArray) mCList.get("PackageList");
            for (int i = 0; i < PackageList.length(); i++) {
                JSONObject LastCar = (JSONObject) PackageList.get(i);
                LastCarBean mLastCarBean = new LastCarBean();
                mLastCarBean.setId(LastCar.getInt("Id"));
                mLastCarBean.setCarId(LastCar.getInt("CarId"));
                mLastCarBean.setType(LastCar.getInt("Type"));
                mLastCarBean.setDescrption(LastCar.getString("Descrption"));
                mLastCarBean.setShowImg(LastCar.getString("ShowImg"));
                mLastCarBean.setSetImg(LastCar.getString("SetImg"));
                mLastCarBean.setPrice(LastCar.getString("Price"));
                mLastCarBean.setName(LastCar.getString("Name"));
                // Each PartList entry becomes a child bean of the package; a part's BId is stored
                // as its Id. A JSON null PartList gives the package no parts.
                if (LastCar.get("PartList") != null) {
                    List<LastCarBean> parents = new ArrayList<>();
                    JSONArray PartList = LastCar.isNull("PartList") ? new JSONArray() : (JSONArray) LastCar.get("PartList");
                    for (int p = 0; p < PartList.length(); p++) {
                        JSONObject Part = (JSONObject) PartList.get(p);
                        LastCarBean parent = new LastCarBean();
                        parent.setId(Part.getInt("BId"));
                        // AId is set only on part beans, not on the package bean.
                        parent.setAId(Part.getInt("AId"));
                        parent.setCarId(Part.getInt("CarId"));
                        parent.setType(Part.getInt("Type"));
                        parent.setDescrption(Part.getString("Descrption"));
                        parent.setShowImg(Part.getString("ShowImg"));
                        parent.setSetImg(Part.getString("SetImg"));
                        parent.setPrice(Part.getString("Price"));
                        parent.setName(Part.getString("Name"));
                        parents.add(parent);
                    }
                    // A package whose PartList is JSON null still gets an empty list here.
                    mLastCarBean.setParentCar(parents);
                }

                lastCarBeen.add(mLastCarBean);


            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return lastCarBeen;
    }
}
