/*
 * Starts document downloads on the shared executor from intents sent to this service, keying each
 * task by its URL. Cache requests (isCache true) go to the cache path and their own map, and a URL
 * already in that map is ignored. Other requests go to a second map, where a repeat request for
 * the same URL switches the stored task between paused and running and submits it again when it
 * resumes. Binding returns a MyBinder whose getService hands the caller this instance. Nothing in
 * this class removes map entries, so a URL keeps its task after that task ends.
 */
package com.example.appf.DownDoc.DownService;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.example.appf.DownDoc.DownTask;
import com.example.appf.dataUtils.NetData;
import com.example.appf.utils.mApplication;

import java.util.concurrent.ConcurrentHashMap;

public class DownDocService extends Service {
    private static final String TAG = "DownDocService";
    public DownDocService() {
    }

    /*正式下载的文档*/
    private ConcurrentHashMap<String, DownTask> allTask = new ConcurrentHashMap<>();

    /**
     * Holds cache downloads keyed by URL. An entry here only stops a second cache download of the
     * same URL; these tasks are never paused or resumed from this class.
     */
    private ConcurrentHashMap<String, DownTask> allCacheTask = new ConcurrentHashMap<>();

    /*文档下载路径*/
    private String fileUrl;

    /*文档的下载名*/
    private String fileName;

    /*是否缓存*/
    private boolean isCache=false;

    /**
     * Returned from onBind; getService gives the bound caller this running service object.
     */
    public class MyBinder extends Binder {
        public DownDocService getService(){
            return DownDocService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Returning early avoids reading extras from a null intent.
        if (intent == null) {   // 被系统重启的粘性服务没有要下载的文件
            return super.onStartCommand(intent, flags, startId);
        }
        // fileUrl is the map key in both branches, and ConcurrentHashMap throws
        // NullPointerException for a null key, so a missing extra fails at the lookup.
        fileUrl = intent.getStringExtra("fileUrl");
        fileName = intent.getStringExtra("fileName");
        isCache=intent.getBooleanExtra("isCache",false);

        // Both counts default to -1 when the extra is absent and are passed to DownTask unchanged.
        int group=intent.getIntExtra("groupCount",-1);
        int child=intent.getIntExtra("childCount",-1);

        /*是缓存下载*/
        if (isCache){
            String path= NetData.FILECACHEPATH;
            DownTask downTask=new DownTask(fileUrl, fileName,path,group,child);
            // An existing entry means this URL was already submitted for caching, so the task
            // built just above is dropped and nothing new runs.
            DownTask existing = allCacheTask.get(fileUrl);
            if (existing==null){
                allCacheTask.put(fileUrl,downTask);
                mApplication.executorService.execute(downTask);
            }
        }else {
            String path= NetData.FILEPATH;
            // For a regular download, later requests for the same URL reuse the stored task
            // instead of building a new one.
            DownTask downTask = allTask.get(fileUrl);
            /*第一次下载文件*/
            if (downTask==null) {
                DownTask task=new DownTask(fileUrl, fileName,path,group,child);
                allTask.put(fileUrl, task);
                mApplication.executorService.execute(task);
            }else {
                /*已暂停----继续下载*/
                if (downTask.isPause()){
                    downTask.setPause(false);
                    mApplication.executorService.execute(downTask);
                }else{/*正在缓存文件，点击将暂停缓存*/
                    // Only the flag changes; the task stays in allTask, so the next request for
                    // this URL takes the paused branch and submits it again.
                    downTask.setPause(true);
                }

            }
        }
        return super.onStartCommand(intent, flags, startId);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind creates a new MyBinder, but every one of them returns this same service.
        return new MyBinder();
    }
}
