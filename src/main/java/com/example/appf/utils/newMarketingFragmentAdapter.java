/*
 * Backs an expandable list in which each group is a batch of files headed by its creation time,
 * and each child row shows one file's name, its size in MB, an icon for its type, and whether it
 * is already in the local document folder. That state is worked out on every bind by scanning the
 * folder for a file with exactly the row's name. Tapping the download icon dims the row, appends
 * the name to a shared-preferences list of names, and starts DownDocService with the name, the
 * row's positions and the full URL. Tapping the row starts the same service in cache mode and
 * opens the local file at once. Every bind also stores the file's URL and byte length in a second
 * preferences store keyed by file name.
 */
package com.example.appf.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.appf.DownDoc.DownService.DownDocService;
import com.example.appf.R;
import com.example.appf.bean.groupFiles;
import com.example.appf.bean.newFilesBean;
import com.example.appf.dataUtils.NetData;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Random;

/**
 * 营销资料
 */

public class newMarketingFragmentAdapter extends BaseExpandableListAdapter {
    private static final String TAG = "MarketingFragmentAdapte";
    private LayoutInflater inflater;

    private ArrayList<groupFiles> all;

    private Context con;

    /**
     * Folder that checkDocument scans and that opened files are read from; a row counts as
     * downloaded only if a file of the same name sits directly in it.
     */
    private final String DOCPATH  = NetData.FILEPATH;

    /**
     * Keys of the Intent extras sent to DownDocService: a download request sets all five, an open
     * request only FILENAME and ISCACHE.
     */
    public static final String FILENAME = "fileName";

    public static final String ISCACHE = "isCache";

    public static final String GROUPCOUNT = "groupCount";

    public static final String CHILDCOUNT = "childCount";

    public static final String FILEURL = "fileUrl";

    /**
     * Keeps the caller's list itself, not a copy, so groups and files are read from it afresh on
     * every bind.
     */
    public newMarketingFragmentAdapter(Context con, ArrayList<groupFiles> all) {
        this.all = all;
        this.con = con;
        inflater = LayoutInflater.from(con);
    }

    @Override
    public int getGroupCount() {
        return all.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return all.get(groupPosition).getFiles().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return all.get(groupPosition).getFiles().get(childPosition);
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
        TextView textView = null;
        // The header's TextView is kept as the view's tag, so a recycled header skips
        // findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_marketingfragment_group_itme, null, false);
            textView = convertView.findViewById(R.id.mNickMarketingFragmentGroupItme);
            convertView.setTag(textView);
        } else {
            textView = (TextView) convertView.getTag();
        }
        textView.setText(all.get(groupPosition).getCreateTime());
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, final ViewGroup parent) {
        ChildViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_marketingfragment_child_itme, null, false);
            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // A final copy of the holder is needed for the anonymous click listeners below to capture
        // it.
        final ChildViewHolder hold = holder;
        final newFilesBean filesBean = all.get(groupPosition).getFiles().get(childPosition);
        final String fileName = filesBean.getName();
        // This reads the disk on every bind, and creates the folder if it is missing.
        boolean docExist = checkDocument(fileName);
        // 已下载时显示完成标记
        holder.mNickExpandableOver.setVisibility(docExist ? View.VISIBLE : View.GONE);
        // 判断是否有下载好的
        // 没有下载好的话就弹出下载按钮
        holder.mNickDOCNoDown.setVisibility(docExist ? View.GONE : View.VISIBLE);
        // The listener is replaced on every bind; otherwise a recycled row would keep the file of
        // the row it showed before.
        holder.mNickDOCNoDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dims the row to alpha 0.5 as soon as the download is requested, before the file
                // exists.
                setBackground(hold, true);
                Intent intent = new Intent(con, DownDocService.class);
                intent.putExtra(FILENAME, fileName);
                intent.putExtra(ISCACHE, false);
                intent.putExtra(GROUPCOUNT, groupPosition);
                intent.putExtra(CHILDCOUNT, childPosition);
                // The full URL is a fixed base plus the bean's relative url; getFileSumSize below
                // builds the same string, so the two must change together.
                intent.putExtra(FILEURL, "https://files.example:4433/APPF/Document/" + filesBean.getUrl());
                //添加到正在下载的线程记录里面
                setDowningThreadShared(fileName);
                con.startService(intent);
                // Hidden only until the next bind, which shows the icon again unless the file has
                // arrived by then.
                hold.mNickDOCNoDown.setVisibility(View.GONE);
            }
        });
        // Also resets a recycled row: downloaded rows get alpha 0.5, all others 1.
        setBackground(hold, docExist);
        // 文件大小处理
        getFileSumSize(holder, "https://files.example:4433/APPF/Document/" + filesBean.getUrl(), filesBean.getSize() + "", fileName);
        // 文件名设置
        holder.mNickMarketingFragmentChildDOCName.setText(fileName);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 打开文件
                Intent intent = new Intent(con, DownDocService.class);
                intent.putExtra(FILENAME, fileName);
                intent.putExtra(ISCACHE, true);
                con.startService(intent);
                // Opening does not wait for the service; it opens DOCPATH/fileName directly.
                FileUtils.openFile(con, new File(DOCPATH, fileName));
            }
        });
        parseLast(fileName, holder);
        return convertView;
    }

    /**
     * Appends the name with a "------" separator: after "a.pdf" and then "b.doc" the stored value
     * is "a.pdf------b.doc". A name tapped twice is stored twice. commit writes synchronously.
     */
    private void setDowningThreadShared(String fileName) {
        SharedPreferences preferences = con.getSharedPreferences("allDowningNames", con.MODE_PRIVATE);
        String str = preferences.getString("allDowningNames", "");
        SharedPreferences.Editor edit = preferences.edit();
        if (TextUtils.isEmpty(str)) {
            edit.putString("allDowningNames", fileName);
        } else {
            edit.putString("allDowningNames", str + "------" + fileName);
        }
        edit.commit();
    }

    /**
     * 显示文件大小并保存下载记录
     *
     * @param holder
     * @param url
     * @param size
     * @param fileName
     */
    private void getFileSumSize(ChildViewHolder holder, String url, String size, String fileName) {
        // "#.##" keeps at most two decimals and drops trailing zeros. Units are decimal, not
        // 1024-based: 2500000 bytes shows "2.5 MB" and 1234567 shows "1.23 MB". A size that is not
        // an int throws NumberFormatException.
        DecimalFormat format = new DecimalFormat("#.##");
        int len = Integer.parseInt(size);
        float sizeF = (float) len / 1000 / 1000;
        holder.mNickExpandableSize.setText(format.format(sizeF) + " MB");
        //保存下载记录
        setSharedPreferences(fileName, url, len + "");
    }

    /**
     * 保存下载记录
     *
     * @param fileName
     * @param url
     * @param len
     */
    private synchronized void setSharedPreferences(String fileName, String url, String len) {
        SharedPreferences preferences = con.getSharedPreferences("mDowningFiles", con.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(fileName, url + "------" + len);
        edit.commit();
    }

    /**
     * 根据是否下载设置透明度
     *
     * @param holder
     * @param docExist
     */
    private void setBackground(ChildViewHolder holder, boolean docExist) {
        holder.layout.setAlpha(docExist ? 0.5f : 1);
    }

    /**
     * Keeps only letters, lower-cased, and digits. Other characters are dropped: "DocX" gives
     * "docx" and "MP4" gives "mp4". A null input gives "".
     */
    public String exChange(String str) {
        StringBuffer buffer = new StringBuffer();
        if (str != null) {
            for (int i = 0; i < str.length(); i++) {
                char c = str.charAt(i);
                if (Character.isUpperCase(c)) {
                    buffer.append(Character.toLowerCase(c));
                } else if (Character.isLowerCase(c) || Character.isDigit(c)) {
                    buffer.append(c);
                }
            }
        }
        return buffer.toString();
    }

    /**
     *  解析名字得到对应图标
     * @param fileName
     * @param holder
     */
    private void parseLast(String fileName,ChildViewHolder holder) {
        // Splits on a literal dot and takes the last part as the extension: "report.final.PDF"
        // gives "PDF", which exChange turns into "pdf". A name with no dot is taken whole.
        String[] split = fileName.split("\\.");
        String s = split[split.length - 1];
        // Normalising lets "DOCX" and "Doc-x" both match "docx".
        String last = exChange(s);
        switch (last) {
            case "doc":
            case "docx": {
                setDocFileImage(holder.mNickExpandableDOCIcon);
            }
            break;

            case "ppt":
            case "pptx":
            case "pps":
            case "ppsx": {
                setPPTFileImage(holder.mNickExpandableDOCIcon);
            }
            break;

            case "pdf": {
                setPDFFileImage(holder.mNickExpandableDOCIcon);
            }
            break;

            case "aiff":
            case "avi":
            case "mov":
            case "mpeg":
            case "mpg":
            case "qt":
            case "ram":
            case "viv":
            case "mp4":{
                setVideoFileImage(holder.mNickExpandableDOCIcon);
            }
            break;
            // Any other extension gets the unknown-type icon.
            default: {
                setWufashibieFileImage(holder.mNickExpandableDOCIcon);
            }
        }
    }

    private void setVideoFileImage(ImageView iv) {
        // Each icon setter decodes a new bitmap from resources on every bind.
        Bitmap bitmap = BitmapFactory.decodeResource(con.getResources(), R.mipmap.video);
        iv.setImageBitmap(bitmap);
    }

    private void setDocFileImage(ImageView iv) {
        Bitmap bitmap = BitmapFactory.decodeResource(con.getResources(), R.mipmap.doc);
        iv.setImageBitmap(bitmap);
    }

    private void setPDFFileImage(ImageView iv) {
        Bitmap bitmap = BitmapFactory.decodeResource(con.getResources(), R.mipmap.pdf);
        iv.setImageBitmap(bitmap);
    }

    private void setPPTFileImage(ImageView iv) {
        Bitmap bitmap = BitmapFactory.decodeResource(con.getResources(), R.mipmap.ppt);
        iv.setImageBitmap(bitmap);
    }
    private void setWufashibieFileImage(ImageView iv) {
        Bitmap bitmap = BitmapFactory.decodeResource(con.getResources(), R.mipmap.weizhi);
        iv.setImageBitmap(bitmap);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows are not selectable; taps are handled by the listener each row's view sets on
        // itself.
        return false;
    }

    /**
     * 检查该文件是否被下载过
     *
     * @param docName
     * @return
     */
    private boolean checkDocument(String docName) {
        // listFiles returns null if the path is not a readable directory, and this then gives
        // false. Names are compared exactly, case included.
        File file = new File(DOCPATH);
        if (!file.exists()) {
            file.mkdirs();
        }
        File[] files = file.listFiles();
        if (files != null && files.length > 0) {
            for (File f : files) {
                if (docName.equals(f.getName())) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    // 如果getsize的size为0
    // 这里随机生成一个模拟的大小
    private float getSize(float sizeF) {
        if (sizeF > 0) return sizeF;
        Random random = new Random();
        int i = random.nextInt(7);
        random = new Random();
        float v = random.nextFloat() * (i * 10);
        return getSize(Float.parseFloat(String.format("%.2f", v)));
    }

    /**
     * Holds the six views of a child row, looked up once per inflated row; layout is the area
     * whose alpha shows the downloaded state.
     */
    class ChildViewHolder {
        private ImageView mNickExpandableDOCIcon;
        private TextView mNickMarketingFragmentChildDOCName;
        private ImageView mNickDOCNoDown;
        private LinearLayout layout;
        private TextView mNickExpandableOver;
        private TextView mNickExpandableSize;

        public ChildViewHolder(View convertView) {
            mNickExpandableDOCIcon = convertView.findViewById(R.id.mNickExpandableDOCIcon);
            mNickDOCNoDown = convertView.findViewById(R.id.mNickDOCNoDown);
            mNickMarketingFragmentChildDOCName = convertView.findViewById(R.id.mNickMarketingFragmentChildDOCName);
            mNickExpandableSize = convertView.findViewById(R.id.mNickExpandableSize);
            mNickExpandableOver = convertView.findViewById(R.id.mNickExpandableOver);
            layout = convertView.findViewById(R.id.mNickZheZhao);
        }
    }
}
