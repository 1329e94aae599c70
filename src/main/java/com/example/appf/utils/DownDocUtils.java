/*
 * Downloads a URL into a directory with OkHttp and reports progress, success and failure through
 * callbacks that are all posted to the main thread. getInstance stores the application context in
 * a static field that the constructor reads to build its Handler, so that field must be set before
 * an instance is built. downLoadFile names the local file after the last path segment of the URL.
 * It treats an existing file as complete, because a failed transfer deletes what it wrote.
 */
package com.example.appf.utils;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DownDocUtils {
    private static final String TAG = "DownDocUtils";

        private OkHttpClient mOkHttpClient = new OkHttpClient();
        private Handler okHttpHandler;
        private static DownDocUtils docUtils;
        private static Context context;
        /**
         * Each call overwrites the static context with the caller's application context before any
         * constructor runs.
         */
        public static DownDocUtils getInstance(Context context){
        DownDocUtils.context = context.getApplicationContext();
        return docUtils==null?new DownDocUtils():docUtils;
        }

        /*
            创建主线程Handler
         */
        public DownDocUtils() {
            this.okHttpHandler = new Handler(context.getMainLooper());
        }

        /**
         * 下载文件
         * @url 下载连接
         * @saveDir 储存下载文件的目录
         */
        public <T> void downLoadFile(String url, String saveDir, final ReqProgressCallBack<T> callBack){
            // E.g. ".../files/a.pdf" is saved as a.pdf in saveDir; a URL with no slash keeps its
            // full text as the name.
            final File file = new File(saveDir, url.substring(url.lastIndexOf("/") + 1));
            if(file.exists()){   // 失败时不留文件，所以已有的文件是下载完整的
                // Finishes without any request: only a success callback is posted, with no
                // progress calls.
                successCallBack((T) file, callBack);
                return;
            }

            Request request = new Request.Builder().url(url).build();
            Call call = mOkHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onResponse(Response response) throws IOException {
                    InputStream is = null;
                    // Bytes are copied in chunks of up to 2048, and each chunk is followed by a
                    // progress post.
                    byte[] buf = new byte[2048];
                    int len = 0;
                    FileOutputStream fos = null;
                    try {
                        // A non-2xx status goes to the same catch as a broken stream, so the empty
                        // file just created is deleted.
                        if (!response.isSuccessful()) {   // 错误页不是文件内容，不写入
                            throw new IOException("HTTP " + response.code());
                        }
                        // OkHttp reports -1 when the length is unknown, so onProgress can receive
                        // a total of -1.
                        long total = response.body().contentLength();
                        Log.e(TAG, "total------>" + total);
                        long current = 0;
                        is = response.body().byteStream();
                        fos = new FileOutputStream(file);
                        while ((len = is.read(buf)) != -1) {
                            current += len;
                            fos.write(buf, 0, len);
                            progressCallBack(total, current, callBack);
                        }
                        fos.flush();
                        // The result is always the File, so callers have to use File as T.
                        successCallBack((T) file, callBack);
                    } catch (IOException e) {
                        Log.e(TAG, e.toString());
                        file.delete();   // 不完整的文件会挡住重试
                        failedCallBack("下载失败", callBack);
                    }finally {
                        // Both streams close here on every path; an error while closing is only
                        // logged.
                        try {
                            if (is != null) {
                                is.close();
                            }
                            if (fos != null) {
                                fos.close();
                            }
                        }catch (IOException e){
                            Log.e(TAG, e.toString());
                        }
                    }
                }

                @Override
                public void onFailure(Request request, IOException e) {
                    // The request failed before any response, so no file was opened and nothing
                    // needs deleting.
                    failedCallBack("下载失败", callBack);
                }
            });
        }

        /**
         * 进度信息回调
         * @param total 总字节
         * @param current   当前字节数
         */
        private <T> void progressCallBack(final long total, final long current, final ReqProgressCallBack<T> callBack){
            // All three helpers accept a null callback; the posted task then does nothing.
            okHttpHandler.post(new Runnable() {
                @Override
                public void run() {
                    if(callBack != null){
                        callBack.onProgress(total, current);
                    }
                }
            });
        }

        /**
         * 成功后回调
         */
        private <T> void successCallBack(final T result, final ReqCallBack<T> callBack){
            okHttpHandler.post(new Runnable() {
                @Override
                public void run() {
                    if(callBack != null){
                        callBack.onReqSuccess(result);
                    }
                }
            });
        }

        /**
         * 失败后回调
         */
        private <T> void failedCallBack(final String errorMsg, final ReqCallBack<T> callBack){
            okHttpHandler.post(new Runnable() {
                @Override
                public void run() {
                    if(callBack != null){
                        callBack.onReqFailed(errorMsg);
                    }
                }
            });
        }

        /**
         * 包含进度信息的回调接口
         */
        public interface ReqProgressCallBack<T> extends ReqCallBack<T>{
            /**
             * 响应进度更新
             */
            void onProgress(long total, long current);

        }

        /**
         * 回调接口
         */
        public interface ReqCallBack<T>{
            /**
             * 响应成功
             */
            void onReqSuccess(T result);

            /**
             * 响应失败
             */
            void onReqFailed(String errorMsg);

        }



}
