/*
 * Shows one row per shop with its name and address. Tapping a row starts PoiKeywordSearchActivity
 * with the stored province value pro and that shop's address. The ViewHolder fields are filled by
 * ButterKnife through ShopListAdapter$ViewHolder_ViewBinding.
 */
package com.example.appf.Adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.appf.R;
import com.example.appf.bean.ShopListBean;
import com.example.appf.map.PoiKeywordSearchActivity;

import java.util.List;

public class ShopListAdapter extends RecyclerView.Adapter<ShopListAdapter.ViewHolder> {

    /**
     * Not set by the constructor; it is taken from the parent view in onCreateViewHolder, so it
     * stays null until the first row is created.
     */
    private Context context;
    /**
     * Sent unchanged to PoiKeywordSearchActivity as searchAddressProKey on every row click.
     */
    private String pro;
    private String city;
    private String dis;
    /**
     * Held by reference; getItemCount and binding read the caller's list directly.
     */
    private List<ShopListBean> all;

    public ShopListAdapter(String pro, String city, String dis, List<ShopListBean> all) {
        this.pro = pro;
        this.city = city;
        this.dis = dis;
        this.all = all;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Overwritten on every row creation with the RecyclerView's context, which row clicks and
        // setClip then use.
        context = viewGroup.getContext();
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.shop_list_itme, viewGroup, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // Final so the click handler below keeps this row's bean, not whatever the holder shows
        // later.
        final ShopListBean shopListBean = all.get(i);
        viewHolder.NickShopName.setText(shopListBean.getName());
        viewHolder.NickShopAddress.setText(shopListBean.getAddress());
        viewHolder.NickShopLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The search gets the province value from the constructor and the address of the
                // tapped shop.
                Intent intent=new Intent(context,PoiKeywordSearchActivity.class);
                intent.putExtra("searchAddressProKey",pro);
                intent.putExtra("searchAddressKey",shopListBean.getAddress());
                context.startActivity(intent);
            }
        });
    }

    /**
     * 向剪切板设置Str
     */
    private void setClip(String str) {
        // Needs context, so calling this before any row has been created throws
        // NullPointerException.
        ClipboardManager myClipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip has no label and carries str as plain text.
        ClipData myClip = ClipData.newPlainText(null, str);
        myClipboard.setPrimaryClip(myClip);
    }

    @Override
    public int getItemCount() {
        return all.size();
    }

    /**
     * Fields are package-private so ShopListAdapter$ViewHolder_ViewBinding can assign them
     * directly.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.NickShopName)
        TextView NickShopName;
        @BindView(R.id.NickShopAddress)
        TextView NickShopAddress;
        @BindView(R.id.NickShopLinear)
        LinearLayout NickShopLinear;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the three @BindView fields from this row; a missing or wrongly typed view
            // throws here.
            ButterKnife.bind(this, itemView);
        }
    }
}
