/*
 * Case screen that reads the top-level names under the "G700" assets folder and hands them to
 * Adapter, each of whose rows shows that folder's images in a grid. initView must run before
 * initData, because it looks up the RecyclerView and gives it a vertical LinearLayoutManager, and
 * initData then sets the adapter on that view. getFiles and getFile list asset paths and only log
 * what they find.
 */
package com.example.appf.anli;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.example.appf.R;
import com.example.appf.utils.HeadView;

import java.io.IOException;
import java.io.InputStream;

/*
* 案例
* */
public class anliActivity extends AppCompatActivity {

    private HeadView mSunKetAnLiHead;
    private RecyclerView mSunKetAnliRecycler;
    private static final String TAG = "anliActivity";
    /**
     * Counts every entry getFiles meets, summed across all recursion levels; nothing resets it.
     */
    private int count;

    private AssetManager assets;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anli);

        /*获取assets的文件资源*/
        assets = getAssets();

        initView();
        initData();
    }

    private void initData() {
        try {
            // Any exception here, including IOException from listing, is printed and the list is
            // left without an adapter.
            Adapter adapter = new Adapter(this, assets.list("G700"));

            mSunKetAnliRecycler.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        mSunKetAnLiHead = findViewById(R.id.mSunKetAnLiHead);
        mSunKetAnLiHead.setTitle("案例");
        mSunKetAnliRecycler = findViewById(R.id.mSunKetAnliRecycler);

        //创建线性管理器
        LinearLayoutManager manager = new LinearLayoutManager(this);
        //设置管理器
        mSunKetAnliRecycler.setLayoutManager(manager);
    }

    /**
     * Recursive walk: a path whose listing is not empty is treated as a folder, and each child is
     * visited as path + "/" + name; an empty listing is treated as a file and opened. With "G700"
     * holding "A" and "A" holding "1.jpg", count becomes 2 and "G700/A/1.jpg" is opened. If
     * opening fails, the IOException is printed and that branch ends.
     */
    private void getFiles(String path){
        try {
            String[] list = assets.list(path);
            if (list.length>0){
                //判断长度如果不为0则是文件夹，
                for (int i=0;i<list.length;i++){
                    count++;
                    getFiles(path+"/"+list[i]);
                }
            }else {
                //打印文本
                InputStream open = assets.open(path);
                Log.i(TAG, "打印文本: "+open);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs only the first name; an empty listing throws ArrayIndexOutOfBoundsException.
     */
    private void getFile(String path) throws IOException {
        String[] list = assets.list(path);

        Log.i(TAG, "getFile: 打印文本:"+list[0]);
    }
}
