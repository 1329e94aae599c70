/*
 * Downloads one URL into a file under a directory, either from the start or resuming from the
 * length of a file already on disk. It reports progress, pause and success through the shared
 * static listener. run picks the path: a new file goes to startDown, which streams the whole body
 * through a FileOutputStream. An existing file goes to startDown2, which sends a Range request
 * from the file's length and writes at that offset with a RandomAccessFile. The copy loops run on
 * OkHttp callback threads and check the volatile isPause flag after each chunk. setPause and
 * downFailed set that flag, and the finally blocks read it to decide whether to post DownSuccess.
 */
package com.example.appf.DownDoc;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.example.appf.utils.mApplication;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

public class DownTask implements Runnable {
    /**
     * run checks for an existing file with DOC_PATH + fileName, but the writers open new
     * File(DOC_PATH, fileName), so the path needs a trailing separator for both to name the same
     * file.
     */
    String DOC_PATH;
    private static final String TAG = "DownTask";
    private String url;
    /**
     * Set from the response's Content-Length, which OkHttp reports as -1 when the server sends
     * none.
     */
    private long sumCount;
    /**
     * Counts bytes of the current response only, not bytes already on disk. It is reset to 0 on
     * pause and on failure, and in startDown after success.
     */
    private long received;
    /**
     * Volatile because setPause is called from another thread while the copy loop reads the flag
     * on an OkHttp thread.
     */
    private volatile boolean isPause = false;
    private String fileName;//文件名
    private int group;
    private int child;
    /**
     * Set to true when a copy ends without a pause or failure.
     */
    private boolean isOver;
    /**
     * This field is static, so setListener on any task replaces the listener for every task.
     * DownProgress and OnPause run on OkHttp's callback thread. DownSuccess is posted to the main
     * thread.
     */
    public static OnDownLinster listener;
    /**
     * Bound to the main looper so the posted DownSuccess callbacks run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * group and child are not used by the download itself. They are passed back unchanged in every
     * listener callback.
     */
    public DownTask(String url, String fileName,String path, int group, int child) {
        this.group = group;
        this.child = child;
        this.url = url;
        this.DOC_PATH = path;
        this.fileName = fileName;

    }

    @Override
    public void run() {      //先判断文件是否下载过

        File f = new File(DOC_PATH);
        if (!f.exists()) {
            f.mkdirs();
        }
        // The length of an existing file becomes the resume offset. For example, a file holding
        // 4096 bytes leads to startDown2(4096).
        File temp = new File(DOC_PATH + fileName);
        if (temp.exists()) {
            //继续下载
            startDown2(temp.length());
        } else {
            try {
                // The empty file is created before any bytes arrive, so a later run finds it and
                // resumes from its length. If createNewFile throws, startDown is never called and
                // the listener hears nothing.
                temp.createNewFile();
                Log.i(TAG, "run: 头开始下载");
                //开始下载
                startDown();

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void startDown() {
        Log.i(TAG, "startDown2: 开始下载");
        Request request = new Request.Builder().url(url).build();
        // enqueue returns at once and the callback runs on OkHttp's thread, so run finishes before
        // any data is written.
        new OkHttpClient().newCall(request)
                .enqueue(new com.squareup.okhttp.Callback() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                        Log.i(TAG, "onFailure: 获取文件失败：" + request.hashCode() + "  " + request.headers());
                        downFailed();
                    }

                    @Override
                    public void onResponse(Response response) {
                        InputStream is = null;
                        byte[] buf = new byte[2048];
                        int len = 0;
                        FileOutputStream fos = null;
                        try {
                            if (!response.isSuccessful()) {   // 错误页不是文件内容，不写入
                                throw new IOException("HTTP " + response.code());
                            }
                            sumCount = response.body().contentLength();
                            is = response.body().byteStream();
                            File file = new File(DOC_PATH, fileName);
                            // Opened without append, so the file is truncated and writing starts
                            // at offset 0.
                            fos = new FileOutputStream(file);
                            while ((len = is.read(buf)) != -1) {
                                fos.write(buf, 0, len);
                                received += len;
                                if (listener != null) {
                                    Log.i(TAG, "onResponse: ---------------新的下载进度：received"+received+"--sum="+sumCount);
                                    listener.DownProgress(fileName, DOC_PATH, received, sumCount, group, child);
                                }
                                // The chunk is written before the pause check, so the file length
                                // always matches the bytes written. The next run uses that length
                                // as its resume offset.
                                if (isPause) {   //如果暂停
                                    received = 0;
                                    if (listener != null) {
                                        listener.OnPause(fileName, group, child);
                                    }
                                    Log.i(TAG, "onResponse: 0下载收到暂停指令！文件："+fileName);
                                    break;
                                }
                            }
                            fos.flush();
                        } catch (IOException e) {
                            Log.i(TAG, "onResponse: 重新下载出错：" + e);
                            // downFailed sets isPause, so the finally block below does not post a
                            // success for a failed download.
                            downFailed();
                        } finally {
                            try {
                                if (is != null)
                                    is.close();
                                if (fos != null)
                                    fos.close();
                                // Success is posted only when no pause or failure set the flag. A
                                // pause left set from an earlier run also suppresses it.
                                if (!isPause) {
                                    Log.i(TAG, "onResponse: 重新下载成功");
                                    isOver = true;
                                    // received is cleared on the main thread, after the copy loop has
                                    // finished.
                                    handler.post(new Runnable() {
                                        @Override   //主线程中返回结果
                                        public void run() {
                                            received = 0;
                                            if (listener != null) {
                                                listener.DownSuccess(fileName, DOC_PATH, group, child);
                                            }
                                        }
                                    });
                                }
                            } catch (IOException e) {
                                Log.i(TAG, "onResponse: 重新下载下载失败");
                            }
                        }


                    }
                });
    }

    private void startDown2(final long progress) {


        // The task on the executor only enqueues two calls. The actual transfers run on OkHttp's
        // threads.
        mApplication.executorService.execute(new Runnable() {
            @Override
            public void run() {
                Request temp = new Request.Builder().url(url).build();
                // This request has no Range header and exists only to learn the full length for
                // sumCount. Its body is closed unread. It is not ordered with the ranged call, so
                // early progress reports may carry the sumCount held before this response arrives.
                new OkHttpClient().newCall(temp)
                        .enqueue(new com.squareup.okhttp.Callback() {
                            @Override
                            public void onFailure(Request request, IOException e) {

                            }

                            @Override
                            public void onResponse(Response response) throws IOException {
                                sumCount = response.body().contentLength();
                                response.body().close();

                            }
                        });
                // 请求从已下载位置到文件末尾的剩余部分
                Request request = new Request.Builder().url(url)
                        .addHeader("RANGE", "bytes=" + progress + "-")
                        .build();
                // The ranged request runs independently of the length request above.
                new OkHttpClient().newCall(request)
                        .enqueue(new com.squareup.okhttp.Callback() {
                            @Override
                            public void onFailure(Request request, IOException e) {
                                Log.i(TAG, "onFailure: 获取文件失败：" + request.hashCode() + "  " + request.headers());
                                downFailed();
                            }

                            @Override
                            public void onResponse(Response response) {
                                InputStream is = null;
                                BufferedInputStream bis = null;
                                byte[] buf = new byte[1024];
                                int count = 0;
                                RandomAccessFile raf = null;
                                try {
                                    // A 416 means nothing is left to fetch. The return still runs
                                    // the finally block, where is, bis and raf are null and
                                    // isPause is normally false, so DownSuccess is posted.
                                    if (response.code() == 416) {   // 已下载完整，没有剩余部分
                                        response.body().close();
                                        return;
                                    }
                                    if (!response.isSuccessful()) {   // 错误页不是文件内容，不写入
                                        throw new IOException("HTTP " + response.code());
                                    }
                                    // 200 表示服务器忽略了 Range，发来的是整个文件，从头写
                                    long start = response.code() == 206 ? progress : 0;
                                    is = response.body().byteStream();
                                    File file = new File(DOC_PATH, fileName);
                                    // Mode "rwd" writes each change to the file's content
                                    // synchronously to storage. It does not truncate, so bytes
                                    // before the seek offset stay intact.
                                    raf = new RandomAccessFile(file, "rwd");
                                    bis = new BufferedInputStream(is);
                                    // A 206 is written at the offset the Range header asked for.
                                    // For example, with 4096 bytes on disk the request sends
                                    // "bytes=4096-" and writing begins at offset 4096.
                                    raf.seek(start);
                                    // Chunks are read 1024 bytes at a time through the buffered
                                    // stream.
                                    while ((count = bis.read(buf, 0, buf.length)) != -1) {
                                        raf.write(buf, 0, count);
                                        received += count;
                                        if (listener != null) {
                                            // received counts only bytes received in this response.
                                            // The offset is added to report the total on disk, for
                                            // example 4096 + 1024 = 5120 after the first chunk.
                                            listener.DownProgress(fileName, DOC_PATH, start + received, sumCount, group, child);
                                        }
                                        // As in startDown, the chunk is already written when the
                                        // pause takes effect, so the file length stays a valid
                                        // resume offset.
                                        if (isPause) {  //如果暂停
                                            received = 0;
                                            if (listener != null) {
                                                listener.OnPause(fileName, group, child);
                                            }
                                            Log.i(TAG, "onResponse: 1断点收到暂停指令！文件："+fileName);
                                            break;
                                        }
                                    }

                                } catch (IOException e) {
                                    Log.i(TAG, "onResponse: 断点续传下载出错：" + e);
                                    downFailed();
                                } finally {
                                    try {
                                        if (is != null)
                                            is.close();
                                        if (bis != null)
                                            bis.close();
                                        if (raf != null)
                                            raf.close();
                                        // Unlike startDown, this path does not reset received
                                        // after success.
                                        if (!isPause) {
                                            Log.i(TAG, "onResponse: 断点续传下载成功");
                                            isOver = true;
                                            handler.post(new Runnable() {
                                                @Override   //主线程中返回结果
                                                public void run() {
                                                    if (listener != null) {
                                                        listener.DownSuccess(fileName, DOC_PATH, group, child);
                                                    }
                                                }
                                            });
                                        }
                                    } catch (IOException e) {
                                        Log.i(TAG, "onResponse: 断点续传下载失败");
                                    }
                                }
                            }
                        });

            }
        });
    }


    /**
     * A failed download is reported as a pause: the file keeps the bytes written so far, and the
     * next request for the URL resumes from there.
     */
    private void downFailed() {
        // Setting isPause makes the finally blocks skip DownSuccess, and it stops any copy loop
        // still running.
        isPause = true;
        received = 0;
        if (listener != null) {
            listener.OnPause(fileName, group, child);
        }
    }

    /**
     * Assigns the static field, so the last call across all tasks wins.
     */
    public void setListener(OnDownLinster l) {
        listener = l;
    }

    /**
     * Implementations receive DownProgress and OnPause on OkHttp threads, and DownSuccess on the
     * main thread.
     */
    public interface OnDownLinster {
        void DownProgress(String filename, String docPath, long progress, long sumCount, int group, int child);

        void OnPause(String filename, int group, int child);

        void DownSuccess(String filename, String docPath, int group, int child);
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Returns the segment of url that names the file.
     */
    public String getUrlFileName() {
        return parseFileName();
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isPause() {
        return isPause;
    }

    /**
     * Passing true stops the copy loop after its current chunk. The flag must be set back to false
     * before a new run, or that run stops after one chunk and reports no success.
     */
    public void setPause(boolean pause) {
        isPause = pause;
    }

    private String parseFileName() {
        // Split on "/" drops trailing empty strings, so "a/b/c/" gives ["a","b","c"] and "b" is
        // returned. A URL with no slash gives one element, and index -1 throws
        // ArrayIndexOutOfBoundsException.
        String[] s = url.split("/");
        return s[s.length - 2];
    }
}
