/*
 * Shows a list of file groups: each row has a header text with the group's creation time and a
 * nested list of that group's files, drawn by a child adapter. One edit flag belongs to this
 * adapter and is passed to every child adapter it creates. setCanEditDoc flips the flag and
 * rebinds all rows, so each nested list is rebuilt with the new value. setAll swaps the backing
 * list without notifying, so the caller must trigger a refresh afterwards.
 */
package com.example.appf.Adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.appf.R;
import com.example.appf.bean.groupFiles;

import java.util.ArrayList;

public class DownManagerAdapter extends RecyclerView.Adapter<DownManagerAdapter.groupHolder> {
    private Context context;
    private ArrayList<groupFiles> all;
    /**
     * Starts false and only setCanEditDoc changes it; it is read during binding, so a change shows
     * only after rows are rebound.
     */
    private boolean isEdit;

    public DownManagerAdapter(Context context, ArrayList<groupFiles> all) {
        this.context = context;
        this.all = all;
    }


    @Override
    public DownManagerAdapter.groupHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_marketingfragment_group_itme, parent, false);
        return new groupHolder(v);
    }

    @Override
    public void onBindViewHolder(DownManagerAdapter.groupHolder holder, int position) {
        // The header shows the group's creation time exactly as getCreateTime returns it.
        holder.mNickMarketingFragmentGroupItme.setText(all.get(position).getCreateTime());

        // A fresh layout manager and child adapter are made on every bind, so a recycled row
        // always shows the files and edit flag of its current position.
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(context);
        holder.mNickChildRecyclerView.setLayoutManager(mLinearLayoutManager);
        DownManagerChildAdapter mDownManagerChildAdapter = new DownManagerChildAdapter(context, all.get(position).getFiles(), isEdit);
        holder.mNickChildRecyclerView.setAdapter(mDownManagerChildAdapter);
    }

    @Override
    public int getItemCount() {
        return all.size();
    }

    /**
     * notifyDataSetChanged rebinds every visible row, which recreates each child adapter with the
     * flipped flag.
     */
    public void setCanEditDoc() {
        isEdit = !isEdit;
        notifyDataSetChanged();
    }

    class groupHolder extends RecyclerView.ViewHolder {
        TextView mNickMarketingFragmentGroupItme;
        RecyclerView mNickChildRecyclerView;

        public groupHolder(View v) {
            super(v);
            mNickMarketingFragmentGroupItme = v.findViewById(R.id.mNickMarketingFragmentGroupItme);
            mNickChildRecyclerView = v.findViewById(R.id.mNickChildRecyclerView);
        }
    }

    /**
     * No notify call here; without a later notifyDataSetChanged the list keeps showing the old
     * rows.
     */
    public void setAll(ArrayList<groupFiles> all) {
        this.all = all;
    }
}
