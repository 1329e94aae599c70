package com.example.appf.anli;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.appf.R;

import java.io.IOException;
import java.util.ArrayList;

public class AnLiAdapter extends RecyclerView.Adapter<AnLiAdapter.ViewHolder> {

    private static final String TAG = "AnLiAdapter";
    private Context con;
    private AssetManager assets;
    private String LastPath;
    /**
     * Asset paths relative to the assets root, built as the folder path plus "/" plus the entry
     * name.
     */
    private ArrayList<String> allInput;

    /**
     * Intent extra key; ImageSelectActivity reads the same constant to find the path.
     */
    public static final String CAN="canshu";

    public AnLiAdapter(Context con, String path) throws IOException {
        this.con = con;
        // Listing happens inside the constructor, so callers must handle its IOException.
        getFiles(path);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_anli_itme, parent, false);
        ViewHolder holder=new ViewHolder(inflate);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Glide.with(con).load("file:///android_asset/"+allInput.get(position)).into(holder.imageView);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(con, ImageSelectActivity.class);
                // allInput is not changed after the constructor, so the position captured at bind
                // time still maps to the same path when the click happens.
                intent.putExtra(CAN,allInput.get(position));
                con.startActivity(intent);
            }
        });
    }

    /**
     * The listing is not recursive: every entry becomes one item, subfolders included, in the
     * order AssetManager.list returns them. For "G700/A" with names "1.jpg" and "2.jpg", allInput
     * becomes "G700/A/1.jpg" and "G700/A/2.jpg"; an empty folder gives zero items.
     */
    private void getFiles(String path) throws IOException {
        assets= con.getAssets();
        final String[] fileName =assets.list(path);
        allInput = new ArrayList<>();

        for (int i=0;i<fileName.length;i++){
            Log.i(TAG, "打印getFiles: fileName:"+fileName[i]);
            allInput.add(path+"/"+fileName[i]);
        }
    }

    @Override
    public int getItemCount() {
        return allInput.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        private ImageView imageView;
        public ViewHolder(View itemView) {
            super(itemView);
            imageView=itemView.findViewById(R.id.mSunKetAnLiImageView);
        }
    }
}
