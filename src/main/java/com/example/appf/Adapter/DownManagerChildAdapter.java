/*
 * Shows a list of download entries as rows with a type icon, name, size or progress text and a
 * state label, and turns taps into delete, open or download actions. onBindViewHolder hands each
 * row to initView. initView checks the file on disk, marks a bean SUCCESS when its progress equals
 * its size, and draws the state in setDowning. It then picks the icon from the name's extension
 * through parseLast and exChange, and attaches the click handlers in setOnclick. The list all is
 * shared with the caller and changed in place: deleting a row removes it from the list, and the
 * download callbacks built in setDownings rewrite bean state and progress.
 */
package com.example.appf.Adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.appf.DownDoc.DownService.DownDocService;
import com.example.appf.DownDoc.DownTask;
import com.example.appf.R;
import com.example.appf.bean.newFilesBean;
import com.example.appf.dataUtils.NetData;
import com.example.appf.menum.Down_State;
import com.example.appf.utils.FileUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * Adapter for the download list. Each row shows one newFilesBean from all with its type icon,
 * progress and state. isCanDeleteDoc picks delete mode, where rows show a delete button, or open
 * mode, where tapping a row opens the file.
 */
public class DownManagerChildAdapter extends RecyclerView.Adapter<DownManagerChildAdapter.childHolder> {
    /**
     * Context used to load icon resources, build dialogs, start DownDocService and open files.
     */
    private Context con;
    /**
     * Folder scanned by checkDocument. It reads NetData.FILEPATH once, when the adapter is built;
     * deleting and opening read NetData.FILEPATH again at click time.
     */
    private final String DOCPATH = NetData.FILEPATH;
    private boolean isCanDeleteDoc = false;
    /**
     * Holds the caller's list by reference, so rows removed by the delete button and states
     * changed by callbacks also show up in the caller's list.
     */
    private ArrayList<newFilesBean> all;
    /**
     * Prints at most two decimals and drops trailing zeros, e.g. 12.3456 becomes "12.35" and 3.0
     * becomes "3".
     */
    private DecimalFormat df;
    /**
     * Names that checkDocument accepts as finished downloads; empty when the adapter is built.
     */
    private ArrayList<String> overFiles;
    /**
     * Bound to the main looper, so runnables posted from download callbacks run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Names searched by checkDownings; empty when the adapter is built.
     */
    private HashSet<String> Downings;
    private static final String TAG = "DownManagerChildAdapter";

    public DownManagerChildAdapter(Context con, ArrayList<newFilesBean> all, boolean isCanDeleteDoc) {
        this.con = con;
        this.all = all;
        df = new DecimalFormat("#.##");
        this.isCanDeleteDoc = isCanDeleteDoc;
        overFiles = new ArrayList<>();
        Downings = new HashSet<>();
    }

    @NonNull
    @Override
    public DownManagerChildAdapter.childHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        // attachToRoot is false because the RecyclerView attaches the row itself when it lays it
        // out.
        DownManagerChildAdapter.childHolder holder = new DownManagerChildAdapter.childHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_marketingfragment_child_itme, viewGroup, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull DownManagerChildAdapter.childHolder holder, int position) {
        initView(holder, position);
    }


    @Override
    public int getItemCount() {
        // The count follows all, so a row removed by the delete button disappears after the next
        // notifyDataSetChanged.
        return all.size();
    }

    /**
     * Looks up every row view once per inflated row, so a reused holder rebinds without searching
     * the view tree again.
     */
    class childHolder extends RecyclerView.ViewHolder {
        private ImageView mNickExpandableDOCIcon;
        private TextView mNickMarketingFragmentChildDOCName;
        private TextView mNickExpandableSize;
        private TextView mNickExpandableOver;
        private ProgressBar mNickDownDocProgessBar;
        private ImageView mNickDownDocPause;
        private ImageView mNickDownDocDelect;
        /**
         * Row area that is dimmed to half opacity for paused downloads and whose click opens the
         * file in open mode.
         */
        private LinearLayout mNickZheZhao;

        public childHolder(@NonNull View itemView) {
            super(itemView);
            mNickExpandableDOCIcon = itemView.findViewById(R.id.mNickExpandableDOCIcon);
            mNickMarketingFragmentChildDOCName = itemView.findViewById(R.id.mNickMarketingFragmentChildDOCName);
            mNickExpandableSize = itemView.findViewById(R.id.mNickExpandableSize);
            mNickExpandableOver = itemView.findViewById(R.id.mNickExpandableOver);
            mNickDownDocProgessBar = itemView.findViewById(R.id.mNickDownDocProgessBar);
            mNickDownDocPause = itemView.findViewById(R.id.mNickDownDocPause);
            mNickDownDocDelect = itemView.findViewById(R.id.mNickDownDocDelect);
            mNickZheZhao = itemView.findViewById(R.id.mNickZheZhao);
        }
    }

    /**
     * Binds one row. The bean is forced to SUCCESS before setDowning runs, so a finished download
     * is drawn as done even if no success callback arrived.
     */
    private void initView(final DownManagerChildAdapter.childHolder holder, final int childPosition) {
        final newFilesBean bean = all.get(childPosition);
        final String name = bean.getName();
        boolean isDown = checkDocument(name);
        boolean isDowning = checkDownings(name);
        final String url = bean.getUrl();
        holder.mNickExpandableOver.setVisibility(isDown ? View.VISIBLE : View.GONE);
        // Both values are compared as they stand, so a bean with size 0 and progress 0 also counts
        // as SUCCESS.
        if (bean.getSize() == bean.getProgress()) {
            bean.setState(Down_State.SUCCESS);
        }
        // Runs after the forced SUCCESS so the row is drawn from the updated state.
        setDowning(holder, bean);
        holder.mNickMarketingFragmentChildDOCName.setText(name);
        parseLast(name, holder);
        // Delete mode hides the state label and shows the delete button; open mode does the
        // reverse.
        holder.mNickExpandableOver.setVisibility(isCanDeleteDoc ? View.GONE : View.VISIBLE);
        if (isCanDeleteDoc) {
            holder.mNickDownDocDelect.setVisibility(View.VISIBLE);
        } else {
            holder.mNickDownDocDelect.setVisibility(View.GONE);
        }
        // Handlers are attached again on every bind because holders are reused; each handler keeps
        // the position and name from this bind.
        setOnclick(holder, name, url, childPosition);
    }

    /**
     * Draws the row for the bean's current state. A state not listed in the switch leaves the
     * views as the previous binding of this recycled holder set them, and a null state makes the
     * switch throw NullPointerException.
     */
    private void setDowning(final DownManagerChildAdapter.childHolder holder, newFilesBean bean) {
        synchronized (this) {
            switch (bean.getState()) {
                case DOWNING:
                    holder.mNickDownDocProgessBar.setVisibility(View.VISIBLE);
                    // The percentage is truncated toward zero, e.g. progress 350 of size 1000
                    // gives 35.
                    holder.mNickDownDocProgessBar.setProgress((int) (bean.getProgress() * 1.0f / bean.getSize() * 100));
                    holder.mNickDownDocPause.setVisibility(View.GONE);
                    holder.mNickExpandableOver.setText("正在下载");
                    // Sizes use 1000-based megabytes, e.g. 1234567 bytes shows as "1.23 MB".
                    holder.mNickExpandableSize.setText(df.format(bean.getProgress() / 1000 / 1000f) + " MB" + "/" + df.format(bean.getSize() / 1000 / 1000f) + " MB");
                    // Full opacity for an active download; the paused case below uses 0.5.
                    holder.mNickZheZhao.setAlpha(1f);
                    break;
                case SUCCESS:
                    holder.mNickDownDocProgessBar.setVisibility(View.GONE);
                    holder.mNickDownDocPause.setVisibility(View.GONE);
                    holder.mNickExpandableOver.setText("已下载");
                    holder.mNickZheZhao.setAlpha(1f);
                    break;
                // A paused row keeps the progress bar and size text but shows the pause icon and
                // dims the row.
                case PUASE:
                    holder.mNickDownDocPause.setVisibility(View.VISIBLE);
                    holder.mNickDownDocProgessBar.setVisibility(View.VISIBLE);
                    holder.mNickExpandableOver.setText("暂停");
                    holder.mNickZheZhao.setAlpha(0.5f);
                    holder.mNickDownDocProgessBar.setProgress((int) (bean.getProgress() * 1.0f / bean.getSize() * 100));
                    holder.mNickExpandableSize.setText(df.format(bean.getProgress() / 1000 / 1000f) + " MB" + "/" + df.format(bean.getSize() / 1000 / 1000f) + " MB");
                    break;
            }
        }
    }

    /**
     * Assigning the static DownTask.listener replaces any listener set before, so only one adapter
     * receives download callbacks at a time. A group of -1 is ignored by every callback.
     */
    private void setDownings(final DownManagerChildAdapter.childHolder holder, final String fileName, int childPosition) {
        // Each callback finds the first bean whose name matches and stops there. DownSuccess and
        // DownProgress also require filePath to equal NetData.FILEPATH.
        DownTask.listener = new DownTask.OnDownLinster() {
            @Override
            public void DownSuccess(final String mfileName, final String filePath, int group, int child) {
                if (group == -1) {
                    return;
                }
                // Here this is the listener instance, not the adapter, so this lock does not
                // exclude setDowning.
                synchronized (this) {
                    for (int i = 0; i < all.size(); i++) {
                        if (all.get(i).getName().equals(mfileName) && filePath.equals(NetData.FILEPATH)) {
                            // The state is changed, and a runnable posted, only the first time
                            // success arrives for a bean; repeated success calls do nothing.
                            if (all.get(i).getState() != Down_State.SUCCESS) {
                                all.get(i).setState(Down_State.SUCCESS);
                                // The posted runnable has an empty body, so no redraw is triggered
                                // here; the row shows the new state on its next bind.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                    }
                                });
                            }
                            break;
                        }
                    }
                }
            }

            @Override
            public void DownProgress(final String fileName, final String filePath, final long progress, final long total, int group, int child) {
                if (group == -1) {
                    return;
                }
                synchronized (this) {
                    for (int i = 0; i < all.size(); i++) {
                        final newFilesBean bean = all.get(i);
                        if (all.get(i).getName().equals(fileName) && filePath.equals(NetData.FILEPATH)) {
                            // Progress is narrowed to int, so a long value above Integer.MAX_VALUE
                            // (about 2.1 GB in bytes) wraps around.
                            all.get(i).setProgress((int) progress);
                            try {
                                // Sleeps one second on the calling thread while holding the
                                // listener lock, so each matching progress report blocks the
                                // thread that sent it and any other callback waiting on the lock.
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                            break;
                        }
                    }
                }
            }

            @Override
            public void OnPause(String mName, int group, int child) {
                if (group == -1) {
                    return;
                }
                // Unlike the other two callbacks, this one matches by name alone, with no path
                // check, and takes no lock.
                for (int i = 0; i < all.size(); i++) {
                    if (all.get(i).getName().equals(mName)) {
                        all.get(i).setState(Down_State.PUASE);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                        break;
                    }
                }
            }
        };
    }


    private void setOnclick(final DownManagerChildAdapter.childHolder holder, final String fileName, final String url, final int childPosition) {
        holder.mNickDownDocDelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes by the position kept at bind time. notifyDataSetChanged then rebinds
                // every row, so the rows after it get handlers with their new positions; e.g.
                // deleting row 2 of 5 moves rows 3 and 4 to 2 and 3.
                all.remove(childPosition);
                // The file is looked up by name in NetData.FILEPATH; if it does not exist no
                // delete is attempted, and the result of delete is not checked.
                File file = new File(NetData.FILEPATH, fileName);
                if (file.exists()) {
                    file.delete();
                }
                notifyDataSetChanged();
            }
        });
        holder.mNickZheZhao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening only happens in open mode; in delete mode a tap on the row does nothing.
                if (!isCanDeleteDoc) {
                    File file1 = new File(NetData.FILEPATH, fileName);
                    FileUtils.openFile(con, file1);
                }
            }
        });
        holder.mNickDownDocPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The pause icon only logs the file name; it does not change any download.
                Log.d(TAG, "点击的是：" + fileName);
            }
        });
        holder.mNickExpandableOver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the state label sends the file to DownDocService through
                // startAndPauseDown.
                startAndPauseDown(fileName, url);
            }
        });
    }

    /**
     * Asks whether to download an already downloaded file again. "Yes" calls startAndPauseDown;
     * "No" just lets AlertDialog close itself.
     */
    private void showDialog(final String fileName, final String url) {
        AlertDialog.Builder builder = new AlertDialog.Builder(con);
        builder.setMessage("您已下载，是否重复下载");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                startAndPauseDown(fileName, url);
            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {

            }
        });
        builder.show();
    }

    /**
     * Each call sends a new start command with fileName, fileUrl and isCache=false to
     * DownDocService. The redraw happens at once, before the service reports anything.
     */
    private void startAndPauseDown(String fileName, String url) {
        Intent it = new Intent(con, DownDocService.class);
        it.putExtra("fileName", fileName);
        it.putExtra("fileUrl", url);
        it.putExtra("isCache", false);
        con.startService(it);
        // Rebinds all rows so they redraw from the beans' current state.
        notifyDataSetChanged();
    }

    /**
     * Draws the same paused look as the PUASE case of setDowning, without touching the progress
     * value or the size text.
     */
    private void pauseDownFile(DownManagerChildAdapter.childHolder holder) {
        holder.mNickDownDocPause.setVisibility(View.VISIBLE);
        holder.mNickDownDocProgessBar.setVisibility(View.VISIBLE);
        holder.mNickExpandableOver.setText("暂停");
        holder.mNickZheZhao.setAlpha(0.5f);
    }


    /**
     * Compares by equals against each stored name, so the order of the HashSet does not affect the
     * result.
     */
    private boolean checkDownings(String fileName) {
        for (String name : Downings) {
            if (fileName.equals(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Creates DOCPATH when it does not exist. Returns true only when an entry there is named
     * fileName and that name is also in overFiles; a folder that cannot be listed gives false.
     */
    private boolean checkDocument(String fileName) {
        // The result of mkdirs is not checked; if the folder still cannot be listed, listFiles
        // returns null, which is handled below.
        File file = new File(DOCPATH);
        if (!file.exists()) {
            file.mkdirs();
        }
        File[] files = file.listFiles();
        if (files == null) {
            return false;
        }
        for (File f : files) {
            if (fileName.equals(f.getName())) {
                for (int i = 0; i < overFiles.size(); i++) {
                    if (overFiles.get(i).equals(fileName)) {
                        return true;
                    }
                }

            } else {
                continue;
            }
        }
        return false;
    }

    private void parseLast(String fileName, DownManagerChildAdapter.childHolder holder) {
        // Splits on literal dots and takes the last piece, e.g. "a.b.PDF" gives "PDF". A name
        // without a dot gives the whole name, e.g. "report", which falls to the default icon, and
        // "file." gives "file" because split drops trailing empty pieces.
        String[] s = fileName.split("\\.");
        // exChange lowercases the piece before it is matched against the cases below.
        switch (exChange(s[s.length - 1])) {
            case "doc":
                setDocFileImage(holder.mNickExpandableDOCIcon);
                break;
            case "docx":
                setDocFileImage(holder.mNickExpandableDOCIcon);
                break;
            case "pptx":
                setPPTFileImage(holder.mNickExpandableDOCIcon);
                break;
            case "ppt":
                setPPTFileImage(holder.mNickExpandableDOCIcon);
                break;
            case "pps":
                setPPTFileImage(holder.mNickExpandableDOCIcon);
                break;
            case "ppsx":
                setPPTFileImage(holder.mNickExpandableDOCIcon);
                break;
            case "pdf":
                setPDFFileImage(holder.mNickExpandableDOCIcon);
                break;
            case "aiff":
                setVideoFileImage(holder.mNickExpandableDOCIcon);
                break;
            case "avi":
                setVideoFileImage(holder.mNickExpandableDOCIcon);
                break;
            case "mov":
                setVideoFileImage(holder.mNickExpandableDOCIcon);
                break;
            case "mpeg":
                setVideoFileImage(holder.mNickExpandableDOCIcon);
                break;
            case "mpg":
                setVideoFileImage(holder.mNickExpandableDOCIcon);
                break;
            case "qt":
                setVideoFileImage(holder.mNickExpandableDOCIcon);
                break;
            case "ram":
                setVideoFileImage(holder.mNickExpandableDOCIcon);
                break;
            case "viv":
                setVideoFileImage(holder.mNickExpandableDOCIcon);
                break;
            case "mp4":
                setVideoFileImage(holder.mNickExpandableDOCIcon);
                break;
            // Any other extension, including an empty one, gets the unknown-type icon.
            default:
                setWufashibieFileImage(holder.mNickExpandableDOCIcon);
                break;
        }
    }

    /**
     * Keeps only cased letters, lowercased, and digits. Other characters are dropped, e.g. "MP4"
     * becomes "mp4". null gives "".
     */
    public String exChange(String str) {
        StringBuffer sb = new StringBuffer();
        if (str != null) {
            for (int i = 0; i < str.length(); i++) {
                char c = str.charAt(i);
                // isUpperCase and isLowerCase follow Unicode, so non-ASCII letters are kept as
                // well, e.g. "É" becomes "é".
                if (Character.isUpperCase(c)) {
                    sb.append(Character.toLowerCase(c));
                } else if (Character.isLowerCase(c) || Character.isDigit(c)) {
                    sb.append(c);
                }
            }
        }
        return sb.toString();
    }

    /**
     * The icon helpers differ only in the mipmap they load. Each decodes a new bitmap from
     * resources on every bind.
     */
    private void setVideoFileImage(ImageView img) {
        img.setImageBitmap(BitmapFactory.decodeResource(con.getResources(), R.mipmap.video));
    }

    private void setDocFileImage(ImageView img) {
        img.setImageBitmap(BitmapFactory.decodeResource(con.getResources(), R.mipmap.doc));
    }

    private void setPDFFileImage(ImageView img) {
        img.setImageBitmap(BitmapFactory.decodeResource(con.getResources(), R.mipmap.pdf));
    }

    private void setPPTFileImage(ImageView img) {
        img.setImageBitmap(BitmapFactory.decodeResource(con.getResources(), R.mipmap.ppt));
    }

    private void setWufashibieFileImage(ImageView img) {
        img.setImageBitmap(BitmapFactory.decodeResource(con.getResources(), R.mipmap.weizhi));
    }
}
