/*
 * Shows one text row per Car. Tapping a row opens a dialog with three product choices, and each
 * choice starts Main5Activity with the car's ID and that choice's product code. The row text comes
 * from Car.get() and the ID from getID().
 */
package com.example.appf.Adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.appf.Main5Activity;
import com.example.appf.R;
import com.example.appf.bean.Car;

import java.util.ArrayList;

public class SearchRecyclerAdapter extends RecyclerView.Adapter<SearchRecyclerAdapter.viewHolder> {
    /**
     * Used for intents, the dialog and inflation, so it has to be a context that can show dialogs
     * and start activities, such as an Activity.
     */
    private Context context;
    /**
     * Held by reference; getItemCount and the click handlers read the list as it is when they run.
     */
    private ArrayList<Car> all;

    public SearchRecyclerAdapter(Context context, ArrayList<Car> all) {
        this.context = context;
        this.all = all;
    }

    @NonNull
    @Override
    public SearchRecyclerAdapter.viewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new viewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.layout_search_recycler_itme, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SearchRecyclerAdapter.viewHolder holder, final int position) {
        holder.mNickSearchItmeText.setText(all.get(position).get());
        holder.mNickSearchItmeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list is read at click time, using the position kept from this bind.
                showDialog(all.get(position).getID());
            }
        });
    }

    @Override
    public int getItemCount() {
        return all.size();
    }

    class viewHolder extends RecyclerView.ViewHolder {
        TextView mNickSearchItmeText;

        public viewHolder(@NonNull View itemView) {
            super(itemView);
            mNickSearchItmeText = itemView.findViewById(R.id.mNickSearchItmeText);
        }
    }

    /**
     * 弹出产品选择框，选中后带上 ID 和产品名打开 Main5Activity
     */
    private void showDialog(final int id) {
        // One intent is shared by the three buttons. Each click overwrites productName before
        // starting the activity, and none of these handlers dismisses the dialog.
        final Intent intent = new Intent(context, Main5Activity.class);
        intent.putExtra("ID", id);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("请选择产品");
        // Inflated without a parent because the dialog adds this view itself through setView.
        View view = LayoutInflater.from(context).inflate(R.layout.product_layout, null);
        view.findViewById(R.id.MNickProductText_S90).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each button puts its own one-letter code in productName.
                intent.putExtra("productName", "R");
                context.startActivity(intent);
            }
        });
        view.findViewById(R.id.MNickProductText_S95).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent.putExtra("productName", "W");
                context.startActivity(intent);
            }
        });
        view.findViewById(R.id.MNickProductText_S95Pro).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent.putExtra("productName", "T");
                context.startActivity(intent);
            }
        });
        builder.setView(view);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                // Only Cancel closes the dialog explicitly; choosing a product leaves it open
                // behind the started activity.
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
