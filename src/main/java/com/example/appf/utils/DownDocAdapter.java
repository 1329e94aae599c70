/*
 * Binds an expandable list in which each group is an AnLiImage shown by its creation time. Each
 * child is one of its case files, showing name, size, type icon and download state. Download state
 * comes from three sources: the folder NetData.FILEPATH, the in-memory sets overFiles and
 * Downings, and callbacks through the static DownTask.listener. Every child bind replaces that
 * listener with one that finds the row in the holders map by file name and posts view changes to
 * the main thread. Taps start a download through DownDocService, ask before downloading again,
 * open the local file, or, in edit mode, delete the entry and its file.
 */
package com.example.appf.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.appf.DownDoc.DownService.DownDocService;
import com.example.appf.DownDoc.DownTask;
import com.example.appf.R;
import com.example.appf.bean.AnLiImage;
import com.example.appf.dataUtils.NetData;
import com.example.appf.mInterface.OnHttpsLinster;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.ResponseBody;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public class DownDocAdapter extends BaseExpandableListAdapter {
    /**
     * Folder that checkDocument scans for finished files; it holds the same value as
     * NetData.FILEPATH, which the callbacks and getDocFile read directly.
     */
    private final String DOCPATH = NetData.FILEPATH;
    private static final String TAG = "DownDocAdapter";
    /**
     * The caller's list object itself, not a copy, so the delete button removes groups and files
     * from the caller's data in place.
     */
    private ArrayList<AnLiImage> all;
    /**
     * Names whose download finished while this adapter lives; only DownSuccess and getFileSumSize
     * add to it, nothing here removes entries, and being a list it can hold the same name more
     * than once.
     */
    private ArrayList<String> overFiles;
    /**
     * Names that got a progress callback and no success yet; at bind time this decides whether the
     * progress bar is visible.
     */
    private HashSet<String> Downings;
    /** 每个文件名当前绑定的行，下载回调据此刷新对应的行 */
    private ConcurrentHashMap<String, ChildViewHolder> holders = new ConcurrentHashMap<>();
    private LayoutInflater inflater;
    private Context con;
    /**
     * Edit mode flag toggled by setCanEditDoc; when true, rows show the delete button instead of
     * the status label, and row taps do not open files.
     */
    private boolean isCanDeleteDoc = false;
    /**
     * Formats megabyte values with at most two decimals, e.g. 1.2345 becomes "1.23" and 2.0
     * becomes "2".
     */
    private DecimalFormat df = new DecimalFormat("#.##");
    /**
     * Download callbacks may arrive off the main thread, so every view change they make is posted
     * through this handler.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public DownDocAdapter(Context con, ArrayList<AnLiImage> all) {
        this.all = all;
        this.con = con;
        inflater = LayoutInflater.from(con);
        overFiles = new ArrayList<>();
        Downings = new HashSet<>();
    }

    @Override
    public int getGroupCount() {
        return all.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return all.get(groupPosition).getCaseFilse().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return all.get(groupPosition).getCaseFilse().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Keeps the group's TextView in the view tag so a recycled convertView skips the lookup,
        // then shows the group's creation time.
        TextView groupViewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_marketingfragment_group_itme, null, false);
            groupViewHolder = convertView.findViewById(R.id.mNickMarketingFragmentGroupItme);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (TextView) convertView.getTag();
        }
        groupViewHolder.setText(all.get(groupPosition).getCreateTime());
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Binds one file row. It resets state from the size strings, overrides it from disk and
        // session state, and wires the click targets. Last, it points the holders map and
        // DownTask.listener at this row.
        ChildViewHolder holder = null;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_marketingfragment_child_itme, null, false);
            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // The first look comes only from comparing the size strings; the isOver and isDowning
        // checks below and later callbacks adjust it.
        initViewState(holder, all.get(groupPosition), childPosition);

        final String fileName = all.get(groupPosition).getCaseFilse().get(childPosition).getFileName();

        Log.d(TAG, "-----行fileName=" + fileName);
        Log.d(TAG, "------childPosition:" + childPosition);
        final ChildViewHolder finalHolder = holder;
        // Counts as finished only if the file is in DOCPATH and its name was also recorded in
        // overFiles during this session.
        boolean isOver = checkDocument(fileName);

        boolean isDowning = checkDownings(fileName);

        final String url = all.get(groupPosition).getCaseFilse().get(childPosition).getFileUrl();
        holder.mNickExpandableOver.setVisibility(isOver ? View.VISIBLE : View.GONE);
        holder.mNickDownDocProgessBar.setVisibility(isDowning ? View.VISIBLE : View.GONE);
        // fileSize is parsed as a decimal byte count and shown in units of 1,000,000 bytes:
        // "2500000" gives 2.5 and "2.5 MB"; a non-numeric string throws NumberFormatException.
        holder.mNickExpandableSize.setText(df.format((Double.parseDouble(all.get(groupPosition).getCaseFilse().get(childPosition).getFileSize()) / 1000.0 / 1000.0)) + " MB");

        holder.mNickMarketingFragmentChildDOCName.setText(fileName);

        // The pause icon only logs the tapped name; starting a download goes through the status
        // label instead.
        holder.mNickDownDocPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "点击的是：" + fileName);
            }
        });

        holder.mNickExpandableOver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label text carries the state: "已下载" opens a confirmation dialog before
                // downloading again, while any other text, such as "暂停" or "正在下载", sends the
                // request straight to the service.
                if (finalHolder.mNickExpandableOver.getText().toString().equals("已下载")) {
                    showDialog(fileName, url);
                } else {
                    startAndPauseDown(fileName, url);
                }
            }
        });
        // The type icon follows the file extension.
        parseLast(fileName, holder);
        // Edit mode overrides the isOver-based visibility set above: the status label hides and
        // the delete button shows.
        holder.mNickExpandableOver.setVisibility(isCanDeleteDoc ? View.GONE : View.VISIBLE);
        if (isCanDeleteDoc) {
            holder.mNickDownDocDelect.setVisibility(View.VISIBLE);
        } else {
            holder.mNickDownDocDelect.setVisibility(View.GONE);
        }
        holder.mNickDownDocDelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Positions are the ones captured when this row was bound; removing the last file
                // of a group drops the whole group, so no empty header remains.
                if (all.get(groupPosition).getCaseFilse().size() == 1) {
                    all.remove(groupPosition);
                } else {
                    all.get(groupPosition).getCaseFilse().remove(childPosition);
                }
                // getDocFile returns null for names that resolve outside the download folder, so
                // only files inside it are deleted.
                File file = getDocFile(fileName);
                if (file != null && file.exists()) {
                    file.delete();
                }
                notifyDataSetChanged();
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps open the local file only outside edit mode, and only when getDocFile
                // accepts the name.
                if (!isCanDeleteDoc) {
                    File file = getDocFile(fileName);
                    if (file != null) {
                        FileUtils.openFile(con, file);
                    }
                }
            }
        });

        // A recycled holder may still be mapped under the file it showed before; removing that
        // entry first keeps callbacks for the old file from changing a row that now shows another
        // file.
        holders.values().remove(finalHolder);
        holders.put(fileName, finalHolder);
        // The listener is one static slot, so each bind replaces it; because it finds rows by file
        // name in holders rather than using this row's holder, whichever bind installed it last
        // still updates any bound row.
        DownTask.listener = new DownTask.OnDownLinster() {
            @Override
            public void DownSuccess(final String fileName1, String savePath, int group, int child) {
                // Events tagged with group -1 are ignored, and only downloads saved to
                // NetData.FILEPATH change the list.
                if (group == -1) return;
                final ChildViewHolder holder1 = holders.get(fileName1);
                if (holder1 != null && savePath.equals(NetData.FILEPATH)) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            holder1.mNickDownDocProgessBar.setVisibility(View.GONE);
                            holder1.mNickDownDocPause.setVisibility(View.GONE);
                            holder1.mNickExpandableOver.setText("已下载");
                            // Recording the name lets a later rebind show the row as finished;
                            // removing it from Downings hides the bar on rebind.
                            overFiles.add(fileName1);
                            Downings.remove(fileName1);
                            holder1.mNickZheZhao.setAlpha(1.0f);
                        }
                    });
                }
            }

            @Override
            public void DownProgress(final String fileName1, String savePath, final long progress, final long countProgress, int group, int child) {
                if (group == -1) return;
                final ChildViewHolder holder1 = holders.get(fileName1);
                if (holder1 != null && savePath.equals(NetData.FILEPATH)) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            holder1.mNickDownDocProgessBar.setVisibility(View.VISIBLE);
                            // Percent of bytes received, e.g. 512000 of 2048000 gives 25.
                            holder1.mNickDownDocProgessBar.setProgress((int) (progress * 1.0f / countProgress * 100.0f));
                            holder1.mNickDownDocPause.setVisibility(View.GONE);
                            holder1.mNickExpandableOver.setText("正在下载");
                            // progress / 1000 is integer division before the float divide: 1536999
                            // bytes gives 1536, then 1.536, shown as "1.54 MB".
                            holder1.mNickExpandableSize.setText(df.format((progress / 1000 / 1000.0f)) + " MB/" + df.format((countProgress / 1000 / 1000.0f)) + " MB");
                            // Marks the name so a rebind keeps the progress bar visible.
                            Downings.add(fileName1);
                            holder1.mNickZheZhao.setAlpha(1.0f);
                        }
                    });
                }
            }

            @Override
            public void OnPause(String fileName1, int group, int child) {
                final ChildViewHolder holder1 = holders.get(fileName1);
                // This log runs before the group check, so pause events that are then ignored
                // still appear in the log.
                Log.d(TAG, "----------adapter收到暂停,文件：" + (holder1 != null) + "--" + fileName1);
                if (group == -1) return;
                if (holder1 != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            holder1.mNickDownDocPause.setVisibility(View.VISIBLE);
                            holder1.mNickExpandableOver.setText("暂停");
                            // Half alpha dims the row while it is paused; the other states reset
                            // it to full.
                            holder1.mNickZheZhao.setAlpha(0.5f);
                        }
                    });
                }
            }
        };
        return convertView;
    }

    /**
     * Requests the URL on the shared executor. On the UI thread it marks the row finished when the
     * response length in megabytes, formatted as "#.##", equals size; e.g. 2500000 bytes matches
     * "2.5". Failures and string results are ignored, and con must be an Activity for the
     * runOnUiThread cast.
     */
    private void getFileSumSize(final ChildViewHolder holder, final String url, final String fileName, final String size) {
        mApplication.executorService.execute(new Runnable() {
            @Override
            public void run() {
                HttpsClient.getHttpsClient().request(url, null, new OnHttpsLinster() {
                    @Override
                    public void getString(String result) {

                    }

                    @Override
                    public void onFailure(Request request, IOException e) {

                    }

                    @Override
                    public void getBody(final ResponseBody body) {
                        ((Activity) con).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    DecimalFormat df = new DecimalFormat("#.##");
                                    if (df.format(body.contentLength() / 1000.0f / 1000.0f).equals(size)) {
                                        holder.mNickDownDocProgessBar.setVisibility(View.GONE);
                                        holder.mNickDownDocPause.setVisibility(View.GONE);
                                        holder.mNickExpandableOver.setText("已下载");
                                        overFiles.add(fileName);
                                        Downings.remove(fileName);
                                        holder.mNickZheZhao.setAlpha(1.0f);

                                    }

                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                            }
                        });
                    }

                    @Override
                    public void getInputstream(InputStream is) {

                    }
                });
            }
        });
    }

    /**
     * Asks before downloading again; only the positive button calls startAndPauseDown, and the
     * negative one just closes the dialog.
     */
    private void showDialog(final String fileName, final String url) {
        AlertDialog.Builder builder = new AlertDialog.Builder(con);
        builder.setMessage("您已下载，是否重复下载");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                startAndPauseDown(fileName, url);
            }
        });

        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        builder.show();
    }

    /**
     * Sends the file name, the URL and isCache false to DownDocService, then redraws; row state
     * changes only through the DownTask callbacks and the session sets.
     */
    private void startAndPauseDown(String fileName, String fileUrl) {
        Intent intent = new Intent(con, DownDocService.class);
        intent.putExtra("fileName", fileName);
        intent.putExtra("fileUrl", fileUrl);
        intent.putExtra("isCache", false);
        con.startService(intent);
        this.notifyDataSetChanged();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Compares fileSize with fileSumSize as strings: equal gives the finished look, anything else
     * the paused look with progress bar and pause icon, so "100" and "100.0" count as different.
     */
    private void initViewState(ChildViewHolder holder, AnLiImage anLiImage, int childPosition) {
        if (anLiImage.getCaseFilse().get(childPosition).getFileSize().equals(anLiImage.getCaseFilse().get(childPosition).getFileSumSize())) {
            downFileOver(holder);
        } else {
            pauseDownFile(holder);
        }

    }

    private void downFileOver(ChildViewHolder holder) {
        holder.mNickDownDocPause.setVisibility(View.GONE);
        holder.mNickDownDocProgessBar.setVisibility(View.GONE);
        holder.mNickExpandableOver.setText("已下载");
        holder.mNickZheZhao.setAlpha(1.0f);
    }

    private void downingFile(ChildViewHolder holder) {

    }

    private void pauseDownFile(ChildViewHolder holder) {
        holder.mNickDownDocPause.setVisibility(View.VISIBLE);
        holder.mNickDownDocProgessBar.setVisibility(View.VISIBLE);
        holder.mNickExpandableOver.setText("暂停");
        holder.mNickZheZhao.setAlpha(0.5f);

    }


    /**
     * Gives the same result as Downings.contains(fileName), by a linear scan.
     */
    private boolean checkDownings(String fileName) {
        for (String item : Downings) {
            if (fileName.equals(item)) {
                return true;
            }
        }
        return false;

    }

    /**
     * Toggles edit mode and redraws every row so the delete buttons appear or hide.
     */
    public void setCanEditDoc() {
        isCanDeleteDoc = !isCanDeleteDoc;
        notifyDataSetChanged();
    }

    /**
     * Resolves the name against NetData.FILEPATH and returns null when the canonical path leaves
     * that folder, e.g. "../x.pdf", or when resolving throws.
     */
    private File getDocFile(String fileName) {
        File file = new File(NetData.FILEPATH, fileName);
        try {
            String basePath = new File(NetData.FILEPATH, ".").getCanonicalPath();
            // The trailing separator stops a sibling folder such as ".../files2" from passing a
            // prefix check for ".../files".
            if (!basePath.endsWith(File.separator)) {
                basePath = basePath + File.separator;
            }
            if (!file.getCanonicalPath().startsWith(basePath)) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        return file;
    }

    private void parseLast(String fileName, ChildViewHolder holder) {
        // The text after the last dot is the extension, and a name with no dot uses the whole
        // name; e.g. "Report.DOCX" gives "docx" after exChange.
        String[] split = fileName.split("\\.");
        String suf = exChange(split[split.length - 1]);
        switch (suf) {
            case "doc":
            case "docx":
                setDocFileImage(holder.mNickExpandableDOCIcon);
                break;

            case "ppt":
            case "pptx":
                setPPTFileImage(holder.mNickExpandableDOCIcon);
                break;
            case "pps":
            case "ppsx":
                setPPTFileImage(holder.mNickExpandableDOCIcon);
                break;

            case "pdf":
                setPDFFileImage(holder.mNickExpandableDOCIcon);
                break;

            case "aiff":
            case "avi":
            case "mov":
            case "mpeg":
            case "mpg":
            case "qt":
            case "ram":
            case "viv":
            case "mp4":
                setVideoFileImage(holder.mNickExpandableDOCIcon);
                break;

            // Unrecognized extensions, including an empty one, get the default icon.
            default:
                setWufashibieFileImage(holder.mNickExpandableDOCIcon);
                break;
        }
    }

    private void setVideoFileImage(ImageView mNickExpandableDOCIcon) {
        mNickExpandableDOCIcon.setImageBitmap(BitmapFactory.decodeResource(con.getResources(), R.mipmap.video));
    }

    private void setDocFileImage(ImageView mNickExpandableDOCIcon) {
        mNickExpandableDOCIcon.setImageBitmap(BitmapFactory.decodeResource(con.getResources(), R.mipmap.doc));
    }

    private void setPDFFileImage(ImageView mNickExpandableDOCIcon) {
        mNickExpandableDOCIcon.setImageBitmap(BitmapFactory.decodeResource(con.getResources(), R.mipmap.pdf));
    }

    private void setPPTFileImage(ImageView mNickExpandableDOCIcon) {
        mNickExpandableDOCIcon.setImageBitmap(BitmapFactory.decodeResource(con.getResources(), R.mipmap.ppt));
    }

    private void setWufashibieFileImage(ImageView mNickExpandableDOCIcon) {
        mNickExpandableDOCIcon.setImageBitmap(BitmapFactory.decodeResource(con.getResources(), R.mipmap.weizhi));
    }

    /**
     * Lowercases uppercase letters, keeps lowercase letters and digits, and drops everything else,
     * so "PDF " gives "pdf"; null gives an empty string.
     */
    public String exChange(String str) {
        StringBuffer sb = new StringBuffer();
        if (str != null) {
            for (int i = 0; i < str.length(); i++) {
                char c = str.charAt(i);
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
     * 检查文件是否下载完成
     **/
    private boolean checkDocument(String fileName) {
        // Creates the download folder if it is missing; if the listing still comes back null, the
        // file counts as not finished.
        File file = new File(DOCPATH);
        if (!file.exists()) {
            file.mkdirs();
        }
        File[] files = file.listFiles();
        if (files == null) {
            return false;
        }

        // The inner scan runs only for the matching file on disk, so a name in overFiles whose
        // file was deleted is not reported as finished.
        for (File f : files) {
            if (!fileName.equals(f.getName())) continue;
            for (int i = 0; i < overFiles.size(); i++) {
                if (overFiles.get(i).equals(fileName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Holds the views of one child row so a recycled convertView skips the findViewById lookups;
     * it is also the value type of holders.
     */
    class ChildViewHolder {
        private TextView mNickMarketingFragmentChildDOCName;
        private TextView mNickExpandableSize;
        private TextView mNickExpandableOver;
        private ImageView mNickDownDocPause;
        private ProgressBar mNickDownDocProgessBar;
        private ImageView mNickExpandableDOCIcon;
        private ImageView mNickDownDocDelect;
        private LinearLayout mNickZheZhao;

        public ChildViewHolder(View convertView) {
            mNickExpandableDOCIcon = convertView.findViewById(R.id.mNickExpandableDOCIcon);
            mNickMarketingFragmentChildDOCName = convertView.findViewById(R.id.mNickMarketingFragmentChildDOCName);
            mNickExpandableSize = convertView.findViewById(R.id.mNickExpandableSize);
            mNickExpandableOver = convertView.findViewById(R.id.mNickExpandableOver);
            mNickDownDocProgessBar = convertView.findViewById(R.id.mNickDownDocProgessBar);
            mNickDownDocPause = convertView.findViewById(R.id.mNickDownDocPause);
            mNickDownDocDelect = convertView.findViewById(R.id.mNickDownDocDelect);
            mNickZheZhao = convertView.findViewById(R.id.mNickZheZhao);
        }
    }

    /**
     * Returns size when positive. Otherwise it draws f in [0,1), multiplies by 10*i with i from 0
     * to 6, rounds to two decimals and retries. E.g. f 0.5 and i 3 give 15.0, while i 0 gives 0
     * and another draw.
     */
    private float getSize(float size) {
        if (size > 0) {
            return size;
        } else {
            Random random = new Random();
            float f = random.nextFloat();
            int i = random.nextInt(7);
            f = f * (i * 10);
            float aFloat = Float.parseFloat((String.format("%.2f", f)));
            return getSize(aFloat);
        }
    }
}
