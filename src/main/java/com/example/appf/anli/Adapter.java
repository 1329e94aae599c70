/*
 * Adapter for the outer list, with one row per folder name in the array. Each row holds a nested
 * three-column vertical staggered grid whose AnLiAdapter lists the asset files under "G700/" plus
 * that name. The separator view is hidden on the last row and shown on every other row; it is set
 * both ways because recycled rows keep their previous state.
 */
package com.example.appf.anli;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.appf.R;

import java.io.IOException;

public class Adapter extends RecyclerView.Adapter<Adapter.viewHolder> {

    private Context context;
    /**
     * Folder names relative to "G700". Its length sets the row count, and the constructor reads
     * that length, so passing a null array throws NullPointerException.
     */
    private String[] all;
    private static final String TAG = "Adapter";

    public Adapter(Context context, String[] all) {
        this.context = context;
        this.all = all;

        Log.i(TAG, "Adapter: all.length="+all.length);
    }

    @Override
    public viewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_adapter_itme, parent, false);
        viewHolder holder = new viewHolder(inflate);
        return holder;
    }

    @Override
    public void onBindViewHolder(viewHolder holder, int position) {
        // A new layout manager and a new inner adapter are made on every bind, so the folder
        // listing is read again each time a row comes into view.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        holder.recyclerView.setLayoutManager(manager);
        // With three names, only position 2 hides the separator.
        if (position == all.length-1){
            holder.APPFAnliFenGe.setVisibility(View.GONE);
        }else{
            holder.APPFAnliFenGe.setVisibility(View.VISIBLE);
        }
        try {
            // If listing the folder throws IOException, setAdapter is skipped and the inner grid
            // keeps whatever adapter the recycled row had, or none.
            holder.recyclerView.setAdapter(new AnLiAdapter(context,"G700/"+all[position]));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return all.length;
    }

    class viewHolder extends RecyclerView.ViewHolder{
        private RecyclerView recyclerView;
        private TextView APPFAnliFenGe;
        public viewHolder(View itemView) {
            super(itemView);
            recyclerView=itemView.findViewById(R.id.mSunKetAdapterItme);
            APPFAnliFenGe=itemView.findViewById(R.id.APPFAnliFenGe);
        }
    }
}
