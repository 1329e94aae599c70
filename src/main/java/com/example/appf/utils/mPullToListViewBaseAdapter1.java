/*
 * A ListView adapter shows one row per LastCarBean, with its name, a yuan price, an English label
 * and an image, and keeps a shared selection of ids in mApplicationData. The constructor stores
 * the lists in static fields and resets both shared id lists. The static methods add and
 * isTaocanAdd therefore work on the lists of the most recently built adapter, and one must exist
 * before they are called. add updates allSe, the ids whose rows show the selected image, then
 * rebuilds allPricePosition from it. getView reads allSe whenever rows are redrawn. showImage,
 * setImage and allCar are read by the same position, so they must line up.
 */
package com.example.appf.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.appf.R;
import com.example.appf.bean.LastCarBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class mPullToListViewBaseAdapter1 extends BaseAdapter {

    Context context;
    LayoutInflater layoutin;
    /**
     * Image source loaded for an unselected row, indexed like allCar.
     */
    static List<String> showImage;
    /**
     * Image source loaded instead when the row's id is in allSe, indexed like allCar.
     */
    static List<String> setImage;
    static List<LastCarBean> allCar;
    /**
     * Points at the holder of the row getView is filling, and piPeiEName writes through it, so
     * that method is valid only right after getView has set it.
     */
    static ViewHolder viewHolder;
    int count;
    /**
     * Both queues are emptied before add returns, so each call starts with nothing pending.
     */
    static List<Integer> removeSe;//用于移除选中的id
    static List<Integer> removePrice;//用于移除价格的id

    /**
     * Replacing both shared lists with new empty ones drops any selection made through an earlier
     * adapter.
     */
    public mPullToListViewBaseAdapter1(Context context, List<String> showImage, List<String> setImage, List<LastCarBean> allCar) {
        layoutin = LayoutInflater.from(context);
        this.context = context;
        this.showImage = showImage;
        this.setImage = setImage;
        this.allCar = allCar;
        removeSe = new ArrayList<Integer>();
        removePrice = new ArrayList<>();
        mApplicationData.setAllSe(new ArrayList<Integer>());
        mApplicationData.setAllPricePosition(new ArrayList<Integer>());
    }

    @Override
    public int getCount() {
        return allCar.size();
    }

    @Override
    public Object getItem(int position) {
        return allCar.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        this.count = position;

        // A row is inflated and its views looked up only when no recycled view is given; otherwise
        // the holder cached in the view's tag is reused.
        if (convertView == null) {
            convertView = layoutin.inflate(R.layout.tuq_listview_itme2, null);
            viewHolder = new ViewHolder();
            viewHolder.bujianName = convertView.findViewById(R.id.buName2);
            viewHolder.price = convertView.findViewById(R.id.buPrice2);
            viewHolder.bujianEName = convertView.findViewById(R.id.buEName2);
            viewHolder.showImage = convertView.findViewById(R.id.showImage2);
            viewHolder.diImage = convertView.findViewById(R.id.diImage2);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.bujianName.setText(allCar.get(position).getName());
        viewHolder.price.setText("￥ " + allCar.get(position).getPrice());

        // The default image loads first; if the id matches any entry in allSe, a second load of
        // setImage into the same view replaces it.
        Glide.with(context).load(showImage.get(position)).into(viewHolder.showImage);

        if (mApplicationData.getAllSe().size() > 0) {
            for (int i = 0; i < mApplicationData.getAllSe().size(); i++) {
                if (allCar.get(position).getId()
                        == mApplicationData.getAllSe().get(i)
                ) {
                    Glide.with(context).load(setImage.get(position)).into(viewHolder.showImage);
                }
            }
        }

        // The divider is hidden only on the last row and set visible otherwise, because a recycled
        // row may still carry the hidden state.
        if (position == allCar.size() - 1) {
            viewHolder.diImage.setVisibility(View.GONE);
        } else {
            viewHolder.diImage.setVisibility(View.VISIBLE);
        }
        // Runs after viewHolder points at this row's holder, since piPeiEName writes through the
        // static field.
        piPeiEName(allCar.get(position).getName());
        return convertView;
    }

    /**
     * A name with no case clears the English label, so a recycled row keeps no old text. A null
     * name throws from the switch.
     */
    private void piPeiEName(String name) {
        switch (name) {
            case "整车":
                viewHolder.bujianEName.setText("Body Kit (Whole vehicle)");
                break;
            case "左车身套装":
                viewHolder.bujianEName.setText("Body Kit (Left only)");
                break;
            case "右车身套装":
                viewHolder.bujianEName.setText("Body Kit (Right only)");
                break;
            case "前车身套装":
                viewHolder.bujianEName.setText("Body Kit (Front only)");
                break;
            case "前杠":
                viewHolder.bujianEName.setText("Front Bumper Kit");
                break;
            case "后杠":
                viewHolder.bujianEName.setText("Rear Bumper Kit");
                break;
            case "机盖":
                viewHolder.bujianEName.setText("Hood Kit");
                break;
            case "左前叶子板":
                viewHolder.bujianEName.setText("Front Fender Kit (Left only)");
                break;
            case "右前叶子板":
                viewHolder.bujianEName.setText("Front Fender Kit (Right only)");
                break;
            case "右后叶子板":
                viewHolder.bujianEName.setText("Rear Fender Kit (Right only)");
                break;
            case "左后叶子板":
                viewHolder.bujianEName.setText("Rear Fender Kit (Left only)");
                break;
            case "左门组合":
                viewHolder.bujianEName.setText("Door Kit (Left only)");
                break;
            case "右门组合":
                viewHolder.bujianEName.setText("Door Kit (Right only)");
                break;
            case "左侧裙":
                viewHolder.bujianEName.setText("Rocker Panel Kit (Left only)");
                break;
            case "右侧裙":
                viewHolder.bujianEName.setText("Rocker Panel Kit (Right only)");
                break;
            case "车顶":
                viewHolder.bujianEName.setText("Roof Kit");
                break;
            case "后盖组合":
                viewHolder.bujianEName.setText("Trunk Lid Kit");
                break;
            case "后视镜":
                viewHolder.bujianEName.setText("Mirror Kit");
                break;
            default:
                viewHolder.bujianEName.setText("");
                break;

        }


    }

    public static List<Integer> getAllPricePosition() {
        return mApplicationData.getAllPricePosition();
    }

    /**
     * Attached to each row with setTag, so findViewById runs only when a row is inflated.
     */
    private class ViewHolder {
        TextView bujianName;
        TextView price;
        TextView bujianEName;//英文名
        ImageView showImage;
        ImageView diImage;//底边，判断上下
    }

    /**
     * Toggles the item at position in the shared selection. Example: part id 5 whose parent
     * package is id 9, nothing selected. The else branch gives allSe [5, 9] and allPricePosition
     * [5, 9]. 9 is a parent of selected 5, so it is queued and allPricePosition ends as [5].
     * Clicking 5 again queues 5 and 9 in removeSe. It adds them back and then removes them,
     * leaving both lists empty.
     */
    public static void add(int position) {
        if (mApplicationData.getAllSe().size() != 0) {
            // A clicked id that is already in allPricePosition is queued for removal from both
            // lists.
            for (int i = 0; i < mApplicationData.getAllPricePosition().size(); i++) {

                if (mApplicationData.getAllPricePosition().size() > 0) {
                    if (mApplicationData.getAllPricePosition().get(i) == allCar.get(position).getId()) {
                        removePrice.add(mApplicationData.getAllPricePosition().get(i));
                        removeSe.add(mApplicationData.getAllPricePosition().get(i));
                    }
                }
            }
            // If the clicked id is already selected, its parent packages still in allSe are queued
            // too, and then the id itself.
            for (int i = 0; i < mApplicationData.getAllSe().size(); i++) {

                if (mApplicationData.getAllSe().size() > 0) {
                    if (mApplicationData.getAllSe().get(i) == allCar.get(position).getId()) {
                        if (allCar.get(position).getParentCar().size() > 0) {
                            List<LastCarBean> parent = allCar.get(position).getParentCar();
                            for (int j = 0; j < mApplicationData.getAllSe().size(); j++) {
                                for (LastCarBean c : parent) {
                                    if (mApplicationData.getAllSe().get(j) == c.getId()) {
                                        removeSe.add(mApplicationData.getAllSe().get(j));
                                        removePrice.add(mApplicationData.getAllSe().get(j));
                                    }
                                }
                            }
                        }
                        removeSe.add(mApplicationData.getAllSe().get(i));
                        removePrice.add(mApplicationData.getAllSe().get(i));
                    }
                }
            }


            // Every item that lists the clicked one among its parents is queued for removal from
            // allSe only, so choosing a package drops items chosen under it.
            for (LastCarBean car : allCar) {
                if (car.getParentCar().size() > 0) {//里面有id大的套餐
                    for (LastCarBean c2 : car.getParentCar()) {
                        if (c2.getId() == allCar.get(position).getId()) {
                            removeSe.add(car.getId());
                        }
                    }

                }
            }

            if (mApplicationData.getAllPricePosition().size() > 0) {
                // Clicking the whole-vehicle item, the one piPeiEName labels as whole vehicle,
                // empties both selections before that item is added.
                if (allCar.get(position).getName().equals("整车")) {
                    mApplicationData.getAllSe().clear();
                    mApplicationData.getAllPricePosition().clear();
                }


                // A copy is walked, because a chosen whole vehicle empties the list inside the loop.
                for (int id : new ArrayList<>(mApplicationData.getAllPricePosition())) {
                    for (LastCarBean c : allCar) {
                        if (c.getId() == id) {
                            // A whole vehicle that is already selected is dropped together with
                            // every pending removal, so the new click replaces it.
                            if (c.getName().equals("整车")) {
                                removeSe.clear();
                                removePrice.clear();
                                mApplicationData.getAllSe().clear();
                                mApplicationData.getAllPricePosition().clear();
                            }
                        }
                    }
                }
            }


            // The clicked id is added even when it is queued. The removal pass below then takes it
            // out again, which is how a second click turns an item off.
            mApplicationData.getAllSe().add(allCar.get(position).getId());

            /**
             * 一个部件含有两个套餐的问题
             */
            isTaocanAdd(position);


            if (mApplicationData.getAllSe().size() > 0) {
                distinctAllSe();
            }
            // The queue can hold one id several times, so it is deduplicated first. After
            // distinctAllSe each id appears once in allSe, so at most one match per id is removed.
            // remove(j) takes an int, so it removes by index, not by value.
            if (removeSe.size() > 0) {//移除
                HashSet h = new HashSet(removeSe);
                removeSe.clear();
                removeSe.addAll(h);
                for (int i : removeSe) {
                    for (int j = 0; j < mApplicationData.getAllSe().size(); j++) {
                        if (i == mApplicationData.getAllSe().get(j)) {//移除
                            mApplicationData.getAllSe().remove(j);
                        }
                    }
                }

                removeSe.clear();
            }


        } else {
            // First selection: the id goes into both lists, and its parent packages go only into
            // allSe.
            mApplicationData.getAllSe().add(allCar.get(position).getId());
            mApplicationData.getAllPricePosition().add(allCar.get(position).getId());
            isTaocanAdd(position);

        }
        if (mApplicationData.getAllSe().size() > 0) {
            distinctAllSe();
        }

        // allPricePosition is rebuilt as a copy of allSe and then loses every parent package of a
        // selected item. A part's packages are therefore highlighted but kept out of this list.
        mApplicationData.getAllPricePosition().clear();
        mApplicationData.getAllPricePosition().addAll(mApplicationData.getAllSe());

        //用mApplicationData.getAllPricePosition()去获取removePrice

        for (int i : mApplicationData.getAllPricePosition()) {

            for (LastCarBean car : allCar) {
                if (car.getParentCar().size() > 0) {


                    if (car.getId() == i) {

                        for (LastCarBean c : car.getParentCar()) {
                            removePrice.add(c.getId());
                        }
                    }

                }
            }

        }
        // Same pass as for removeSe: deduplicate the queue, then remove each match from
        // allPricePosition by index.
        if (removePrice.size() > 0) {
            HashSet h = new HashSet(removePrice);
            removePrice.clear();
            removePrice.addAll(h);
            // Debug lines go through mToast.sys and print only while it is enabled.
            mToast.getmToast().sys("price=" + mApplicationData.getAllPricePosition().toString());
            mToast.getmToast().sys("allse=" + mApplicationData.getAllSe().toString());
            mToast.getmToast().sys("reme2" + removePrice.toString());

            for (int i : removePrice) {
                for (int j = 0; j < mApplicationData.getAllPricePosition().size(); j++) {
                    if (i == mApplicationData.getAllPricePosition().get(j)) {//移除
                        mApplicationData.getAllPricePosition().remove(j);
                    }
                }
            }
            removePrice.clear();
        }


        if (mApplicationData.getAllPricePosition().size() > 0) {
            distinctAllPricePosition();
        }

        mToast.getmToast().sys(mApplicationData.getAllPricePosition().toString());
        mToast.getmToast().sys(mApplicationData.getAllSe().toString());


    }

    /**
     * 点击一个部件的时候，判断一个部件是否在几个套餐中的
     */

    public static void isTaocanAdd(int position) {
        // Adds the id of each parent package of the item to allSe without checking for repeats;
        // callers collapse duplicates with distinctAllSe.
        if (allCar.get(position).getParentCar() != null) {
            for (LastCarBean car : allCar.get(position).getParentCar()) {


                mApplicationData.getAllSe().add(car.getId());

            }

        }
    }

    /**
     * Rewrites the list in place through a HashSet, so the shared list object stays the same but
     * its order becomes the set's iteration order.
     */
    public static void distinctAllSe() {
        List<Integer> allSe = mApplicationData.getAllSe();
        HashSet set = new HashSet(allSe);
        mApplicationData.getAllSe().clear();
        mApplicationData.getAllSe().addAll(set);
    }

    /**
     * Same in-place deduplication, applied to allPricePosition.
     */
    public static void distinctAllPricePosition() {
        List<Integer> allSe = mApplicationData.getAllPricePosition();
        HashSet set = new HashSet(allSe);
        mApplicationData.getAllPricePosition().clear();
        mApplicationData.getAllPricePosition().addAll(set);
    }


}
