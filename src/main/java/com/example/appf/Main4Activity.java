/*
 * Drives a drill-down car picker: the right ListView offers the choices for the current level
 * (model, then year, then sub-model, then series, then a product line), and the left ListView
 * shows the choices already made. The catalog rows arrive as a serialized list in the launching
 * Intent's bundle. getData loads them, shows the car image and logo through Glide, then calls
 * OnclickRightListView(null, null) to list every model. Each right-list tap sends the entry's
 * level name and value to OnclickRightListView, which records the choice in endCar, rebuilds both
 * lists and replaces both adapters; the back image calls OnclickLeftListView to step back one
 * level. Once a product line is picked, IntentTPCar opens Main5Activity with the matched catalog
 * ID, the product letter and a summary string.
 */
package com.example.appf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.example.appf.bean.Car;
import com.example.appf.bean.ChangeCar;
import com.example.appf.bean.ListCarSerializable;
import com.example.appf.utils.mApplicationData;
import com.example.appf.utils.mOnclickBackImage;
import com.zhy.autolayout.AutoLayoutActivity;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class Main4Activity extends AutoLayoutActivity {
    private static final String TAG = "Main4Activity";
    //控件的定义
    ListView leftList;
    ImageView CarLogo;
    ImageView back;
    ImageView carImage;
    Intent intent;
    ListCarSerializable allImages;
    Bitmap bit;
    Bitmap bit2;
    InputStream is;
    InputStream is2;
    /**
     * Levels already chosen, in order; each entry's name is a level constant and its value the
     * chosen text. Read directly by mLeftListViewadap and by the back handler, which finishes the
     * screen while it is empty.
     */
    List<ChangeCar> mLeftListData;
    /**
     * Options for the current level. OnclickRightListView treats an empty list as the first load
     * and fills it with every model.
     */
    List<ChangeCar> mRightListData;
    /**
     * Full catalog taken from the intent; every level's options are filtered from it.
     */
    List<Car> car;
    ListView rightList;
    /**
     * Collects the choices made so far. Its ID is set only when a level has no deeper data and
     * resolves to a catalog row. The back handler reads it to decide which level to return to,
     * with year 0 meaning no year.
     */
    Car endCar;

    String carName;

    String carimage;
    String carEName;
    String carLogo;
    TextView CarName;
    TextView CarEName;
    TextView textView;
    /**
     * Labels of the three product lines shown at the last level; the LAST case maps each one back
     * to a single letter.
     */
    private ArrayList<String> lastChange;
    /**
     * Level names stored as each ChangeCar's name; the switches in both click handlers match on
     * them, so they must stay distinct.
     */
    final String YEAR = "year";
    final String MODEL = "model";
    final String SUBMODEL = "subModel";
    final String SERIES = "series";
    final String LAST = "lastProduct";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main4);
        // initView must run first: getData writes to views and sets adapters on lists that
        // initView looks up.
        initView();
        getData();

    }

    String TPString = "";

    public void initView() {
        back = findViewById(R.id.back);
        onBack();
        textView = findViewById(R.id.zitiTextView);
        textView.setText("选择车系");
        CarName = findViewById(R.id.CarName);
        CarEName = findViewById(R.id.CarEName);
        CarLogo = findViewById(R.id.CarLogo);
        carImage = findViewById(R.id.carImageView);
        leftList = findViewById(R.id.leftListView);
        rightList = findViewById(R.id.rightListView);

        // Created here so the adapters and the back handler have non-null lists before any data is
        // loaded.
        mLeftListData = new ArrayList<>();
        mRightListData = new ArrayList<>();

        rightList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // The tapped entry's name selects the case in OnclickRightListView, and its value
                // is the choice.
                OnclickRightListView(mRightListData.get(position).getName(), mRightListData.get(position).getValue());
            }
        });
        // Left-list taps do nothing; stepping back goes through the back image.
        leftList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    private void onBack() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLeftListData.size() == 0 || mLeftListData == null) {
                    // With no level chosen yet, the back image calls mFinishActivity.
                    mOnclickBackImage.getmOnclickBackImage(Main4Activity.this).mFinishActivity();
                } else {
                    // Otherwise it returns to the deepest level with a stored choice. A stored
                    // sub-model relists the sub-models for the kept model and year; a year relists
                    // that model's years; otherwise the model list is rebuilt.
                    if (endCar.getSubModel() != null) {
                        OnclickLeftListView(SUBMODEL);
                    } else if (endCar.getYear() != 0) {
                        OnclickLeftListView(YEAR);
                    } else if (endCar.getModel() != null || !endCar.getModel().equals("")) {
                        OnclickLeftListView(MODEL);
                    }
                }
            }
        });
    }

    public void getData() {
        intent = getIntent();
        // Expects a bundle under "car" that holds the serialized catalog and the image, logo and
        // name strings.
        Bundle bundle = intent.getBundleExtra("car");
        allImages = (ListCarSerializable) bundle.getSerializable("listCar");
        car = allImages.getAllcar();
        carimage = bundle.getString("carImage");
        carLogo = bundle.getString("carLogo");
        carName = bundle.getString("carName");
        carEName = bundle.getString("carEName");
        CarName.setText(carName);
        CarEName.setText(carEName);
        lastChange = new ArrayList<>();
        lastChange.add("R 系列");
        lastChange.add("W 系列");
        lastChange.add("T 系列");
        // Loaded as a bitmap so the view can be measured with the new image before fitImage sets
        // its height.
        Glide.with(this).load("https://api.tintshop.example:4433/APPF/Bss/QueryImg/" + carimage + "/Nick2/").asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                carImage.setImageBitmap(resource);
                // UNSPECIFIED specs give the view's preferred size for the bitmap, and fitImage
                // uses it as the aspect ratio.
                int w = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                carImage.measure(w, h);
                int height = carImage.getMeasuredHeight();
                int width = carImage.getMeasuredWidth();
                fitImage(Main4Activity.this, carImage, width, height);
            }
        });
        Glide.with(this).load("https://api.tintshop.example:4433/APPF/Bss/QueryImg/" + carLogo + "/Nick2/")
                .fitCenter()
                .into(CarLogo);
        leftList.setAdapter(new mLeftListViewadap(this));
        rightList.setAdapter(new mRightListViewadap(this));
        // The right list is still empty here, so this call lists every model without reading name
        // or value.
        OnclickRightListView(null, null);

    }

    /**
     * Sets the view's height so the image keeps its measured aspect ratio at the full window
     * width; the width is left as the layout defines it. Example: a 400x200 measurement on a
     * 1080-pixel window gives scale 2.7 and height 540.
     */
    private void fitImage(Activity activity, ImageView imageView, float width, float height) {
        int windowWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
        float scale = windowWidth / width;
        float scaledHeight = scale * height;
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        lp.height = (int) scaledHeight;
        imageView.setLayoutParams(lp);
    }

    /**
     * Keeps the first occurrence of each value in its original order and refills the same list
     * object in place. Every rebuilt entry takes the first entry's name. Example: years 2018,
     * 2019, 2018 become 2018, 2019. An empty list is returned unchanged.
     */
    public List<ChangeCar> removeDuplicateWithOrder(List<ChangeCar> list) {
        if (list.size() == 0) {
            return list;
        }
        Set<String> set = new LinkedHashSet<>();
        for (ChangeCar changeCar : list) {
            set.add(changeCar.getValue());
        }
        // Read before clear, since the list is emptied on the next line.
        String  name = list.get(0).getName();  // 遍历后的name值
        list.clear();
        Iterator<String> iterator = set.iterator();
        while (iterator.hasNext()) {
            ChangeCar car1 = new ChangeCar(name, iterator.next());
            list.add(car1);
        }
        return list;
    }

    /**
     * Product letter chosen at the last level, sent to Main5Activity by IntentTPCar.
     */
    private String product;

    /**
     * Each case records value in endCar, then refills the right list with the next level's values,
     * filtered from car by every choice made so far. When a level has no deeper data, the list
     * becomes the product-line labels and endCar takes the ID of the matching catalog row. The
     * method ends by deduplicating when dedupe is non-zero and setting fresh adapters on both
     * ListViews.
     */
    public void OnclickRightListView(String name, String value) {

        // Created lazily so the first call from getData works before any choice exists.
        if (endCar == null) {
            endCar = new Car();
        }
        if (mLeftListData == null) {
            mLeftListData = new ArrayList<>();
        }
        if (mRightListData == null) {
            mRightListData = new ArrayList<>();
        }
        ChangeCar changeCar;
        // Makes sure the right list is cleared only once, at the first matching row. The previous
        // options are replaced only when the next level has data.
        boolean isRemove = true;
        // dedupe is set to 0 when the right list now holds the product labels or the screen is
        // being left. This skips the de-duplication at the end.
        int dedupe = 1;
        // First load: every catalog model is listed, and repeats are removed at the end.
        if (mRightListData.size() == 0) {
            for (Car car1 : car) {
                changeCar = new ChangeCar(MODEL, car1.getModel());
                mRightListData.add(changeCar);
            }
        } else {

            switch (name) {
                case MODEL:
                    dedupe = 1;
                    changeCar = new ChangeCar(MODEL, value);
                    // The model is added to the left list, and the right list becomes that model's
                    // years.
                    mLeftListData.add(changeCar);
                    mRightListData.clear();
                    endCar.setModel(value);
                    for (Car car1 : car) {
                        if (car1.getModel().equals(value)) {
                            changeCar = new ChangeCar(YEAR, car1.getYear() + "");
                            mRightListData.add(changeCar);
                        }
                    }

                    textView.setText("请选择年份");
                    break;
                case YEAR:
                    dedupe = 1;
                    // Parses safely here because year values were built from getYear() plus an
                    // empty string.
                    endCar.setYear(Integer.parseInt(value));
                    boolean noNextLevel = true;
                    for (Car car1 : car) {
                        if ((car1.getYear() + "").equals(value)) {
                            // A row counts only if it has the chosen year and model and a
                            // non-empty sub-model. Example: rows for model X in 2018 with
                            // sub-models A, A and B give A, B after deduplication.
                            if (car1.getSubModel() != null && !car1.getSubModel().isEmpty() && endCar.getModel().equals(car1.getModel())) {
                                if (isRemove == true) {
                                    mRightListData.clear();
                                    isRemove = false;
                                }
                                noNextLevel = false;
                                changeCar = new ChangeCar(SUBMODEL, car1.getSubModel());
                                mRightListData.add(changeCar);
                            }
                        }
                    }
                    // No sub-model for this model and year, so the list goes straight to product
                    // lines. If several rows match model and year, the last one sets the ID. In
                    // this case the year is not added to the left list.
                    if (noNextLevel) {
                        mRightListData.clear();
                        for (String last : lastChange) {
                            changeCar = new ChangeCar(LAST, last);
                            mRightListData.add(changeCar);
                        }
                        for (Car car1 : car) {
                            if (value.equals(car1.getYear() + "")) {
                                if (endCar.getModel().equals(car1.getModel())) {
                                    endCar.setID(car1.getID());
                                }
                            }
                        }
                        dedupe = 0;
                    } else {
                        // The year goes into the left list only when a sub-model level follows.
                        changeCar = new ChangeCar(YEAR, value);
                        mLeftListData.add(changeCar);
                    }
                    textView.setText("请选择汽车型号");
                    break;
                case SUBMODEL:
                    dedupe = 1;
                    endCar.setSubModel(value);
                    noNextLevel = true;
                    for (Car car1 : car) {
                        if (value.equals(car1.getSubModel())) {
                            // Series come from rows that match the sub-model, the stored year
                            // (compared as text) and the model.
                            if (car1.getSeries() != null && !car1.getSeries().isEmpty() && (car1.getYear() + "").equals(endCar.getYear() + "") && endCar.getModel().equals(car1.getModel())) {
                                if (isRemove) {
                                    mRightListData.clear();
                                    isRemove = false;
                                }
                                noNextLevel = false;
                                changeCar = new ChangeCar(SERIES, car1.getSeries());
                                mRightListData.add(changeCar);
                            }
                        }
                    }
                    if (noNextLevel) {
                        // Still true here, because no row matched; the product labels replace the
                        // list, and the last row that matches sub-model, model and year sets the
                        // ID.
                        if (isRemove) {
                            mRightListData.clear();
                            for (String last : lastChange) {
                                changeCar = new ChangeCar(LAST, last);
                                mRightListData.add(changeCar);
                            }
                            for (Car car1 : car) {
                                if (value.equals(car1.getSubModel())) {
                                    if (endCar.getModel().equals(car1.getModel()) && (endCar.getYear() + "").equals(car1.getYear() + "")) {
                                        endCar.setID(car1.getID());
                                    }
                                }
                            }
                            dedupe = 0;
                        }

                    } else {
                        changeCar = new ChangeCar(SUBMODEL, value);
                        mLeftListData.add(changeCar);
                    }


                    textView.setText("请选择车型");
                    break;
                case SERIES:
                    dedupe = 1;
                    // Last data level: all four choices are known. The right list becomes the
                    // product labels, and the last row that matches series, model, year and
                    // sub-model sets the ID. The series is not added to the left list.
                    endCar.setSeries(value);
                    mRightListData.clear();
                    for (String last : lastChange) {
                        changeCar = new ChangeCar(LAST, last);
                        mRightListData.add(changeCar);
                    }
                    for (Car car1 : car) {
                        if (value.equals(car1.getSeries())) {
                            if (endCar.getModel().equals(car1.getModel())) {
                                if ((endCar.getYear() + "").equals(car1.getYear() + "")) {
                                    if (endCar.getSubModel().equals(car1.getSubModel())) {
                                        endCar.setID(car1.getID());
                                    }
                                }
                            }
                        }
                    }
                    dedupe = 0;
                    break;
                case LAST:
                    dedupe = 0;
                    // A value other than the three labels leaves product as it was.
                    switch (value) {
                        case "R 系列":
                            product = "R";
                            break;
                        case "W 系列":
                            product = "W";
                            break;
                        case "T 系列":
                            product = "T";
                            break;
                    }

                    IntentTPCar(endCar.getID());
                    break;
            }
        }
        // Skipped when the list holds the product labels, which are already distinct.
        if (dedupe != 0) {
            mRightListData = removeDuplicateWithOrder(mRightListData);
        }
        if (mLeftListData != null) {
            // Fresh adapters make both ListViews redraw from the current lists.
            leftList.setAdapter(new mLeftListViewadap(this));
        }
        if (mRightListData != null) {
            rightList.setAdapter(new mRightListViewadap(this));
        }
    }

    /**
     * Steps back to the named level. It clears endCar and both lists, keeps only the choices above
     * that level and adds them back to the left list, then lists that level's options from car.
     * Afterwards both lists are deduplicated and both adapters replaced. A name outside the three
     * cases changes no data but still resets the adapters.
     */
    public void OnclickLeftListView(String name) {
        switch (name) {
            case MODEL:
                mLeftListData.clear();
                mRightListData.clear();
                // Going back to models keeps no choice at all.
                endCar.clear();
                for (Car car1 : car) {
                    ChangeCar changeCar = new ChangeCar(MODEL, car1.getModel());
                    mRightListData.add(changeCar);
                }
                break;
            case YEAR:
                // The model is saved before clear so it can be restored into endCar.
                String model = endCar.getModel();
                endCar.clear();
                endCar.setModel(model);
                mLeftListData.clear();
                mRightListData.clear();
                ChangeCar changeCar = new ChangeCar(MODEL, model);
                mLeftListData.add(changeCar);
                for (Car car1 : car) {
                    if (car1.getModel().equals(model)) {
                        changeCar = new ChangeCar(YEAR, car1.getYear() + "");
                        mRightListData.add(changeCar);
                    }
                }

                break;
            case SUBMODEL:
                // The model and year are kept, and the sub-models for that model and year are
                // listed again.
                String carModel = endCar.getModel();
                int carYear = endCar.getYear();
                endCar.clear();
                endCar.setModel(carModel);
                endCar.setYear(carYear);
                mLeftListData.clear();
                mRightListData.clear();
                ChangeCar model2 = new ChangeCar(MODEL, carModel);
                ChangeCar year = new ChangeCar(YEAR, carYear + "");
                mLeftListData.add(model2);
                mLeftListData.add(year);
                for (Car car1 : car) {
                    if(car1.getModel().equals(carModel) && (car1.getYear() + "").equals(carYear + "")){
                        ChangeCar subModel = new ChangeCar(SUBMODEL, car1.getSubModel());
                        mRightListData.add(subModel);
                    }
                }
                break;
        }
        mRightListData = removeDuplicateWithOrder(mRightListData);
        mLeftListData = removeDuplicateWithOrder(mLeftListData);
        leftList.setAdapter(new mLeftListViewadap(this));
        rightList.setAdapter(new mRightListViewadap(this));
    }

    /**
     * Shows each right-list entry's value. It reads mRightListData directly, so after a list
     * change the callers set a new adapter.
     */
    class mRightListViewadap extends BaseAdapter {
        LayoutInflater layoutin;

        public mRightListViewadap(Context context) {
            layoutin = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return mRightListData.size();
        }

        @Override
        public Object getItem(int position) {
            return mRightListData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = layoutin.inflate(R.layout.xuancherightlist_itme, parent, false);
            }
            TextView carList = convertView.findViewById(R.id.xuancheRightListItme);
            carList.setFocusable(false);
            carList.setText(mRightListData.get(position).getValue());
            return convertView;
        }
    }

    /**
     * Shows the chosen levels. The row's TextView is stored as its tag, so recycled rows skip
     * findViewById.
     */
    class mLeftListViewadap extends BaseAdapter {
        LayoutInflater layoutin;
        int count;
        TextView tv;

        public mLeftListViewadap(Context context) {
            layoutin = LayoutInflater.from(context);

        }

        @Override
        public int getCount() {
            return mLeftListData.size();
        }

        @Override
        public Object getItem(int position) {
            return mLeftListData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            count = position;
            if (convertView == null) {
                convertView = layoutin.inflate(R.layout.xuanchelist_itme, null);
                tv = convertView.findViewById(R.id.xuancheListItme);
                convertView.setTag(tv);
            } else {
                tv = (TextView) convertView.getTag();
            }
            tv.setText(mLeftListData.get(position).getValue());
            return convertView;
        }

    }


    /**
     * Joins year, model, sub-model and series with single spaces and turns unset parts (year 0 or
     * null strings) into empty text. Example: year 2018, model X and no sub-model or series give
     * "2018 X  ".
     */
    public void IntentTPCar(int id) {
        Intent intent = new Intent(this, Main5Activity.class);
        intent.putExtra("ID", id);
        intent.putExtra("productName", product);
        intent.putExtra("TpString", (endCar.getYear() == 0 ? "" : endCar.getYear()) + " " + (endCar.getModel() == null ? "" : endCar.getModel()) + " " + (endCar.getSubModel() == null ? "" : endCar.getSubModel()) + " " + (endCar.getSeries() == null ? "" : endCar.getSeries()));
        startActivity(intent);
        mApplicationData.ActivityIn(this);
    }
}
