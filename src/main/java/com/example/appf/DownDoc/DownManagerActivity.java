/*
 * Shows the files saved under NetData.FILEPATH in a RecyclerView, grouped by the day each file was
 * last modified, and updates rows as download callbacks arrive. onCreate binds the views and runs
 * initView, which scans the folder through getFiles and getLoadAllFile into all, groups the
 * results into files and builds the adapter over them. The listener placed in DownTask's static
 * field then calls refreshView. refreshView builds a copied group list with the named file's state
 * and progress changed, diffs it against files with DiffUtil, sends the updates to the adapter and
 * replaces files. Each file's source url and total size come from the "mDowningFiles" shared
 * preferences, keyed by file name.
 */
package com.example.appf.DownDoc;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.appf.Adapter.DownManagerAdapter;
import com.example.appf.R;
import com.example.appf.bean.groupFiles;
import com.example.appf.bean.newFilesBean;
import com.example.appf.dataUtils.NetData;
import com.example.appf.menum.Down_State;
import com.example.appf.utils.DiffutilsCallback;
import com.example.appf.utils.HeadView;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

public class DownManagerActivity extends AppCompatActivity {

    @BindView(R.id.mNickDownManagerHead)
    HeadView mNickDownManagerHead;
    @BindView(R.id.mNickDownManagerRecycler)
    RecyclerView mNickDownManagerRecycler;
    private static final String TAG = "DownManagerActivity";
    private DownManagerAdapter adapter;
    /**
     * Every file found by getLoadAllFile is appended here; nothing in this class clears it, so
     * entries add up across scans.
     */
    private ArrayList<newFilesBean> all = new ArrayList<>(); // 总数据
    /**
     * The list the adapter currently shows. refreshView swaps in a new list instead of editing
     * this one, so DiffUtil has separate old and new lists to compare.
     */
    private ArrayList<groupFiles> files = new ArrayList<>();  // 分组后的数据
    /**
     * Kept so onDestroy can tell whether DownTask's static field still holds this activity's
     * listener.
     */
    private DownTask.OnDownLinster listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_down_manager);
        ButterKnife.bind(this);
        // initView runs before the listener is set, so files and adapter exist before any callback
        // can reach refreshView.
        initView();
        setDowningListener();
    }

    //设置下载的监听
    private void setDowningListener() {
        // DownTask keeps this in a static field, so assigning here replaces any listener set
        // before. onDestroy clears it again.
        DownTask.listener = listener = new DownTask.OnDownLinster() {
            @Override
            public void DownSuccess(String fileName, String filePath, int group, int child) {
                //下载成功之后回调的方法
                if (!filePath.equals(NetData.FILEPATH)){
                    return;
                }

                try {
                    // The 1500 ms pause holds the thread that called back; refreshView posts the
                    // refresh to the UI thread itself.
                    Thread.sleep(1500);
                    // A progress of 0 leaves each row's stored progress unchanged in refreshView.
                    refreshView(fileName, Down_State.SUCCESS,0); //通知刷新数据
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void DownProgress(String fileName, String filePath, long progress, long totalCount, int group, int child) {
                //下载过程中回调的方法
                if (!filePath.equals(NetData.FILEPATH)){
                    return;
                }

                try {
                    Thread.sleep(1500);
                    // progress is narrowed to int, so byte counts above 2,147,483,647 wrap.
                    refreshView(fileName, Down_State.DOWNING, (int) progress);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void OnPause(String fileName, int group, int child) {
                //下载过程中-点击暂停时回调的方法
                try {
                    Thread.sleep(1500);
                    refreshView(fileName, Down_State.PUASE,0);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is cleared only if it is still this activity's own, so a listener set later
        // by another instance is not removed.
        if (DownTask.listener == listener) {
            DownTask.listener = null;
        }
    }

    //根据下载时回调与之对应的文件进行刷新
    synchronized private void refreshView(String fileName, Down_State down_state, int progress) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ArrayList<groupFiles> newFiles = new ArrayList<>();
                for (groupFiles group : files) {//遍历第一级数据
                    ArrayList<newFilesBean> mFiles = group.getFiles();
                    // This local list hides the field of the same name; the field is reached
                    // through DownManagerActivity.this.files.
                    ArrayList<newFilesBean> files = new ArrayList<>();
                        // When fileName is empty, each group is rebuilt with an empty file list.
                        if (!TextUtils.isEmpty(fileName)) {
                            for (newFilesBean bean : mFiles) {//遍历每种类型对应的集合中的数据
                                // Each bean is copied so the old list's objects keep their values.
                                // If they were changed in place, DiffUtil would see no difference
                                // between the two lists.
                                newFilesBean temp = new newFilesBean();
                                temp.setName(bean.getName());
                                temp.setSize(bean.getSize());
                                temp.setCreateTime(bean.getCreateTime());
                                temp.setUrl(bean.getUrl());
                                temp.setState(bean.getState());
                                temp.setProgress(bean.getProgress());

                                if (fileName.equals(temp.getName())) {
                                    temp.setState(down_state); //更新状态
                                    // Zero means "keep the old value". SUCCESS and PUASE pass 0,
                                    // so a row paused at 5000 bytes still shows 5000.
                                    if (progress != 0){
                                        temp.setProgress(progress);
                                    }
                                }
                                files.add(temp);
                            }
                        }
                    newFiles.add(new groupFiles(group.getCreateTime(), files));
                }
                Log.i(TAG, "run: -----打印重新遍历的文件："+newFiles.toString());
                Log.i(TAG, "run: -----打印遍历旧的："+ DownManagerActivity.this.files.toString());

                //DiffUtil软件包提供了一个实用程序类，可用于计算集合的两个列表之间
                //并输出一个在将第一个列表转换为第二个列表时描述更新操作的列表

                //通过DiffUtil的calculateDiff()方法比较两个数据集, 并得到一个结果 DiffUtil.DiffResult
                DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffutilsCallback(newFiles,
                        DownManagerActivity.this.files),true);

                //DiffResult.dispatchUpdatesTo把更新操作分配给'adapter.
                result.dispatchUpdatesTo(adapter);
                //保存新的数据，一定要更新新的数据源（否则不能产生刷新不同Diff）
                DownManagerActivity.this.files = newFiles;

                // The adapter is given the same list object that the field now holds.
                adapter.setAll(DownManagerActivity.this.files); //通知adapter更新数据
            }
        });

    }

    //根据下载时回调与之对应的文件进行刷新
    private  ArrayList<groupFiles> getnewDatas(String fileName, Down_State down_state,int progress){
        ArrayList<groupFiles> finalFiles = new ArrayList<>();

        for (groupFiles group : files) {//遍历第一级数据
            ArrayList<newFilesBean> mFiles = group.getFiles();//取出该条目的集合
            if (!TextUtils.isEmpty(fileName)){ //根据下载的文件名
                for(newFilesBean bean: mFiles){ //遍历该条目集合中相应文件类型的具体数据
                    if (fileName.equals(bean.getName())){
                        bean.setState(down_state); //更新状态
                        if (progress != 0) bean.setProgress(progress);
                        // Only the first bean with a matching name in each group is updated; a
                        // later bean with the same name in that group is left alone.
                        break;
                    }
                }
            }
            finalFiles.add(new groupFiles(group.getCreateTime(), mFiles));
        }
        return finalFiles;
    }

    //初始化视图
    private void initView() {
        mNickDownManagerHead.setTitle("下载管理");

        TextView edit = findViewById(R.id.mNickEditDownDoc1);
        edit.setVisibility(View.VISIBLE);

        // An empty name and a null state leave the flag in getFiles false, so no bean's state is
        // set on first load.
        files = getFiles("", null);
        mNickDownManagerRecycler.setLayoutManager(new LinearLayoutManager(this));
        Log.i(TAG, "initView: --------files="+ files.toString());
        // The adapter starts with the same list that files refers to.
        mNickDownManagerRecycler.setAdapter(adapter = new DownManagerAdapter(this,files));

        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OnEditDoc();
            }
        });
    }

    //首次进入后加载数据
    private ArrayList<groupFiles> getFiles(String fileName, Down_State state) {
        // Scans NetData.FILEPATH, creating it if absent, and groups files by modification day;
        // if any step throws, the groups made so far are returned.
        ArrayList<groupFiles> finalFiles = new ArrayList<>();
        try {
            File file = new File(NetData.FILEPATH);
            if (!file.exists()){
                file.mkdirs();
            }
             getLoadAllFile(file);
            // With a non-empty fileName, only the first bean in all gets the given state. For
            // example, with three beans only bean 0 changes, because the flag is cleared right
            // after that.
            boolean flag = true;
            if (TextUtils.isEmpty(fileName)){
                flag =false;
            }
            for (newFilesBean bean : all) {
                boolean isExist = false;
                if (flag) {
                    bean.setState(state);
                    flag = false;
                }
                // A new group is created only when no group matches the bean's day string, so each
                // day ends up with exactly one group.
                for (groupFiles group : finalFiles) {//遍历将相同时间的文件进行合并
                    if (group.getCreateTime().equals(bean.getCreateTime())) {
                        group.getFiles().add(bean);
                        isExist = true;
                    }
                }
                if (!isExist) {
                    ArrayList<newFilesBean> dayFiles = new ArrayList<>();
                    dayFiles.add(bean);
                    finalFiles.add(new groupFiles(bean.getCreateTime(), dayFiles));
                }
            }
            // The order of the groups comes from groupFiles's own comparison.
            Collections.sort(finalFiles);  // 排序
            return finalFiles;
        } catch (Exception e) {
            e.printStackTrace();
            return finalFiles;
        }
    }


    // 点击编辑按钮
    private void OnEditDoc() {
      adapter.setCanEditDoc();
    }

    // 获取已下载到本地的文件
    private void getLoadAllFile(File localFile) throws Exception {
        // listFiles returns null when the path is not a readable directory. The length check then
        // throws, and getFiles catches it and returns the groups built so far.
        File[] listFiles = localFile.listFiles(); //获取本地所有文件
        if (listFiles.length > 0) { //不为空
            for (File file : listFiles) {
                if (file.isDirectory()) {//是文件夹
                    // Subfolders are scanned recursively and their files are added to the same
                    // flat list under their bare names, so files with the same name in different
                    // folders share one preferences key.
                    getLoadAllFile(file);
                } else {
                    newFilesBean filesBean = new newFilesBean();
                    filesBean.setCreateTime(getTimeToString(new Date(file.lastModified())));//修改时间
                    filesBean.setName(file.getName()); //名称
                    filesBean.setUrl(getFileUrl(file.getName())); //下载的url
                    // A missing entry gives -1; a non-numeric one throws NumberFormatException,
                    // which ends the scan.
                    filesBean.setSize(Integer.parseInt(getFileSumSize(file.getName()))); //获取文件总大小

                    FileInputStream fileInputStream = new FileInputStream(file);
                    try {
                        // For a freshly opened FileInputStream, available() reports the bytes left
                        // to read, which is taken here as the amount downloaded so far.
                        filesBean.setProgress(fileInputStream.available()); //获取文件当前下载大小
                    } finally {
                        fileInputStream.close();
                    }
                    all.add(filesBean);
                }
            }
        }
    }

    //通过文件信息获取文件的修改时间
    private String getTimeToString(Date date) {
        // Only the calendar day is kept, so two files modified at different hours of the same day
        // give the same string and fall into one group.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
        return simpleDateFormat.format(date);
    }

    //通过文件名称获取文件来源的url
    private String getFileUrl(String fileName) {
        String[] values = parseFileValues(fileName);
        if (values != null && values.length > 0) {
            // A stored value "a------b" gives "a" as the url here and "b" as the size in
            // getFileSumSize.
            return values[0];
        } else
            return "";
    }

    //解析文本  ------ 分割
    private String[] parseFileValues(String fileName) {
        // A missing key reads as "", which gives null, so both getFileUrl and getFileSumSize fall
        // back to their defaults.
        String fileinfo = getSharedPreferences("mDowningFiles",Context.MODE_PRIVATE).getString(fileName, "");
        if (TextUtils.isEmpty(fileinfo)) {
            return null;
        }
        // split drops trailing empty strings, so a value with nothing after the separator gives
        // one element, and the size falls back to "-1".
        return fileinfo.split("------"); //  -----分割
    }

    //获取文件总数据
    private String getFileSumSize(String fileName) {
        String[] values = parseFileValues(fileName);
        if (values != null && values.length > 1) {
            return values[1];
        } else
            return "-1";
    }
}
