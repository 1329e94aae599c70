package com.example.appf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.appf.DownDoc.DownManagerActivity;
import com.example.appf.DownDoc.DownService.DownDocService;
import com.example.appf.DownDoc.DownTask;
import com.example.appf.bean.groupFiles;
import com.example.appf.bean.newFilesBean;
import com.example.appf.dataUtils.NetData;
import com.example.appf.twoCode.FirstMainActivity;
import com.example.appf.utils.DownDocAdapter;
import com.example.appf.utils.DownDocUtils;
import com.example.appf.utils.MyJson;
import com.example.appf.utils.newMarketingFragmentAdapter;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static com.example.appf.TestUtil.byText;
import static com.example.appf.TestUtil.nextStarted;
import static com.example.appf.TestUtil.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    private static final String DOCUMENTS = "https://files.example:4433/APPF/Document/";
    private static final long DAY = 24 * 3600 * 1000L;

    /** The document list of one day with one document of the service. */
    private static newMarketingFragmentAdapter marketing(Context con, String name, int size) {
        newFilesBean document = new newFilesBean();
        document.setName(name);
        document.setUrl(name);
        document.setSize(size);
        return new newMarketingFragmentAdapter(con, new ArrayList<>(Arrays.asList(new groupFiles("2019/03/05",
                new ArrayList<>(Arrays.asList(document))))));
    }

    /** A file under NetData.FILEPATH with its first size bytes of total, recorded by one bind of its document row. */
    private static File downloaded(String name, int size, int total, long modified) throws Exception {
        File file = new File(NetData.FILEPATH, name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        file.setLastModified(modified);
        Context app = RuntimeEnvironment.getApplication();
        marketing(app, name, total).getChildView(0, 0, true, null, new FrameLayout(app));
        return file;
    }

    private static byte[] served(String name) throws Exception {
        return new OkHttpClient().newCall(new Request.Builder().url(DOCUMENTS + name).build()).execute().body().bytes();
    }

    private static View row(View root, String name) {
        return (View) byText(root, name).getParent().getParent();
    }

    private static String status(View root, String name) {
        return ((TextView) row(root, name).findViewById(R.id.mNickExpandableOver)).getText().toString();
    }

    private static boolean hasIcon(View row, int mipmap) {
        int expected = BitmapFactory.decodeResource(row.getResources(), mipmap).getPixel(24, 24);
        ImageView icon = row.findViewById(R.id.mNickExpandableDOCIcon);
        return ((BitmapDrawable) icon.getDrawable()).getBitmap().getPixel(24, 24) == expected;
    }

    private static View decor(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    @Test
    public void managerListsFilesByDayEditsDeletesAndOpens() throws Exception {
        File manual = downloaded("manual.pdf", 409600, 409600, System.currentTimeMillis());
        downloaded("install.mp4", 1000, 600000, System.currentTimeMillis() - 2 * DAY);
        DownManagerActivity manager = Robolectric.buildActivity(DownManagerActivity.class).setup().get();
        RecyclerView days = manager.findViewById(R.id.mNickDownManagerRecycler);
        waitFor(() -> days.getChildCount() == 2 && byText(decor(manager), "install.mp4") != null);
        assertEquals("manual.pdf", ((TextView) days.getChildAt(0).findViewById(R.id.mNickMarketingFragmentChildDOCName)).getText());
        assertEquals("已下载", status(decor(manager), "manual.pdf"));
        assertEquals("暂停", status(decor(manager), "install.mp4"));
        assertTrue(hasIcon(row(decor(manager), "manual.pdf"), R.mipmap.pdf));
        assertTrue(hasIcon(row(decor(manager), "install.mp4"), R.mipmap.video));

        row(decor(manager), "manual.pdf").performClick();
        Intent open = nextStarted();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());
        assertEquals(manual.getAbsolutePath(), open.getData().getPath());

        byText(decor(manager), "暂停").performClick();
        Intent download = shadowOf(manager).getNextStartedService();
        assertEquals(DOCUMENTS + "install.mp4", download.getStringExtra("fileUrl"));
        assertEquals("install.mp4", download.getStringExtra("fileName"));

        byText(decor(manager), "编辑").performClick();
        waitFor(() -> row(decor(manager), "manual.pdf").findViewById(R.id.mNickDownDocDelect).isShown());
        row(decor(manager), "manual.pdf").findViewById(R.id.mNickDownDocDelect).performClick();
        waitFor(() -> byText(decor(manager), "manual.pdf") == null);
        assertFalse(manual.exists());
    }

    @Test
    public void progressOfOneFileKeepsTheOthersState() throws Exception {
        downloaded("manual.pdf", 409600, 409600, System.currentTimeMillis());
        downloaded("install.mp4", 1000, 600000, System.currentTimeMillis() - 2 * DAY);
        DownManagerActivity manager = Robolectric.buildActivity(DownManagerActivity.class).setup().get();
        waitFor(() -> byText(decor(manager), "install.mp4") != null);
        DownTask.linster.DownProgress("install.mp4", NetData.FILEPATH, 300000, 600000, 0, 1);
        waitFor(() -> "正在下载".equals(status(decor(manager), "install.mp4")));
        assertEquals("0.3 MB/0.6 MB", ((TextView) row(decor(manager), "install.mp4").findViewById(R.id.mNickExpandableSize)).getText());
        assertEquals("已下载", status(decor(manager), "manual.pdf"));
    }

    @Test
    public void documentListsStartTheDownloadService() {
        Activity host = Robolectric.buildActivity(FirstMainActivity.class).setup().get();
        FrameLayout parent = new FrameLayout(host);
        View child = marketing(host, "install.mp4", 600000).getChildView(0, 0, true, null, parent);
        assertEquals("0.6 MB", ((TextView) child.findViewById(R.id.mNickExpandableSize)).getText());
        assertTrue(hasIcon(child, R.mipmap.video));
        child.findViewById(R.id.mNickDOCNoDown).performClick();
        Intent download = shadowOf(host).getNextStartedService();
        assertEquals(DOCUMENTS + "install.mp4", download.getStringExtra("fileUrl"));
        assertEquals(0, download.getIntExtra("groupCount", -1));

        DownDocAdapter cases = new DownDocAdapter(host, MyJson.getmJson().paresAnLiJsonData("{\"CList\":["
                + "{\"Id\":1,\"Title\":\"案例一\",\"Cover\":\"c.jpg\",\"CreateTime\":\"2019/03/05 10:00:00\",\"CaseFiles\":["
                + "{\"Id\":11,\"CaseId\":1,\"FilePath\":\"case_front.jpg\",\"Parameter\":\"\",\"FileSize\":\"4096\"},"
                + "{\"Id\":12,\"CaseId\":1,\"FilePath\":\"case.mp4\",\"Parameter\":\"\",\"FileSize\":\"1500000\"}]}]}"));
        assertEquals(1, cases.getGroupCount());
        assertEquals("2019/03/05", ((TextView) cases.getGroupView(0, true, null, parent)
                .findViewById(R.id.mNickMarketingFragmentGroupItme)).getText());
        assertEquals(2, cases.getChildrenCount(0));
        View movie = cases.getChildView(0, 1, true, null, parent);
        assertEquals("case.mp4", ((TextView) movie.findViewById(R.id.mNickMarketingFragmentChildDOCName)).getText());
        assertEquals("1.5 MB", ((TextView) movie.findViewById(R.id.mNickExpandableSize)).getText());
        assertTrue(hasIcon(movie, R.mipmap.video));
        cases.getChildView(0, 0, true, null, parent).findViewById(R.id.mNickExpandableOver).performClick();
        assertEquals("https://d.appf-service.example:4433/APPF/Car/QueryCaseFile/case_front.jpg/PremiumShield/",
                shadowOf(host).getNextStartedService().getStringExtra("fileUrl"));
    }

    @Test
    public void secondRequestPausesAndThirdResumesFromTheBytesOnDisk() throws Exception {
        CountDownLatch firstChunk = new CountDownLatch(1);
        CountDownLatch pauseSent = new CountDownLatch(1);
        CountDownLatch paused = new CountDownLatch(1);
        boolean[] done = new boolean[1];
        DownTask.linster = new DownTask.OnDownLinster() {
            @Override
            public void DownProgress(String filename, String docPATh, long r, long sumCount, int group, int child) {
                firstChunk.countDown();
                try {
                    pauseSent.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }

            @Override
            public void OnPause(String filename, int group, int child) {
                paused.countDown();
            }

            @Override
            public void DownSuccess(String filename, String docPATh, int group, int child) {
                done[0] = true;
            }
        };
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownDocService.class)
                .putExtra("fileUrl", DOCUMENTS + "brand.pptx").putExtra("fileName", "brand.pptx");
        ServiceController<DownDocService> service = Robolectric.buildService(DownDocService.class, intent).create().startCommand(0, 1);
        assertTrue(firstChunk.await(10, TimeUnit.SECONDS));
        service.startCommand(0, 2);
        pauseSent.countDown();
        assertTrue(paused.await(10, TimeUnit.SECONDS));
        Thread.sleep(500); // the paused response closes its file, as before a user's next tap
        File file = new File(NetData.FILEPATH, "brand.pptx");
        long partial = file.length();
        assertTrue(partial > 0 && partial < 524288);
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            raf.write(new byte[]{'X'});
        }

        service.startCommand(0, 3);
        waitFor(() -> done[0]);
        byte[] expected = served("brand.pptx");
        expected[0] = 'X';
        assertArrayEquals(expected, java.nio.file.Files.readAllBytes(file.toPath()));
    }

    @Test
    public void downLoadFileNamesTheFileByTheUrlAndReportsProgress() throws Exception {
        File dir = new File(NetData.FILECACHEPATH);
        dir.mkdirs();
        long[] total = new long[1];
        File[] saved = new File[1];
        DownDocUtils.getInstance(RuntimeEnvironment.getApplication()).downLoadFile(DOCUMENTS + "guide.docx", dir.getPath(),
                new DownDocUtils.ReqProgressCallBack<File>() {
                    @Override
                    public void onProgress(long all, long current) {
                        total[0] = all;
                    }

                    @Override
                    public void onReqSuccess(File result) {
                        saved[0] = result;
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        throw new AssertionError(errorMsg);
                    }
                });
        waitFor(() -> saved[0] != null);
        assertEquals(new File(dir, "guide.docx"), saved[0]);
        assertEquals(312345, total[0]);
        assertArrayEquals(served("guide.docx"), java.nio.file.Files.readAllBytes(saved[0].toPath()));
    }
}
