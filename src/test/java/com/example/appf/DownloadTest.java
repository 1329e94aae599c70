/*
 * Exercises the download features under Robolectric, against a server that answers at the document
 * base. The tests cover the download manager's day groups, status texts, icons, opening, resuming
 * and deleting, as well as progress updates through DownTask.listener. They also check that the
 * document and case lists start DownDocService, how the service handles failures, pauses and
 * resumes, and DownDocUtils.downLoadFile. Helpers build adapters from one document or from case
 * JSON, write partial files into the download folder, and find rows by the text they show.
 */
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

import com.example.appf.Adapter.DownManagerChildAdapter;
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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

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
    /**
     * The services build download addresses as this base plus a file name, and the assertions
     * compare the fileUrl extras against that.
     */
    private static final String DOCUMENTS = "https://files.example:4433/APPF/Document/";
    /**
     * One day in milliseconds, 24 × 3600 × 1000 = 86,400,000; it is used to push a file's date
     * into an earlier day group.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    /** Each test starts with no downloaded or cached file: the host keeps the folders between tests. */
    @Before
    public void emptyTheDownloadFolders() throws Exception {
        for (String folder : new String[]{NetData.FILEPATH, NetData.FILECACHEPATH}) {
            if (new File(folder).exists()) {
                try (Stream<Path> paths = Files.walk(new File(folder).toPath())) {
                    // Sorting paths in reverse order deletes children before their folder, since
                    // File.delete fails on a non-empty directory.
                    paths.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
                }
            }
        }
    }

    /** The document list of one day with one document of the service. */
    private static newMarketingFragmentAdapter marketing(Context con, String name, int size) {
        newFilesBean document = new newFilesBean();
        document.setName(name);
        // The URL is the bare name; the assertions expect the adapter to prefix the document base
        // when it starts the service.
        document.setUrl(name);
        document.setSize(size);
        // A single day group holding one file, so child (0, 0) is that document.
        return new newMarketingFragmentAdapter(con, new ArrayList<>(Arrays.asList(new groupFiles("2019/03/05",
                new ArrayList<>(Arrays.asList(document))))));
    }

    /** A file under NetData.FILEPATH with its first size bytes of total, recorded by one bind of its document row. */
    private static File downloaded(String name, int size, int total, long modified) throws Exception {
        File file = new File(NetData.FILEPATH, name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The file holds size zero bytes, so its length is the count already downloaded.
            out.write(new byte[size]);
        }
        // The modification time decides which day group the manager puts the file in.
        file.setLastModified(modified);
        Context app = RuntimeEnvironment.getApplication();
        // The bound view is thrown away; only the bind itself matters here.
        marketing(app, name, total).getChildView(0, 0, true, null, new FrameLayout(app));
        return file;
    }

    /** The case files of one day: a 4096-byte image and a 1.5 MB movie. */
    private static DownDocAdapter cases(Context con) {
        // One case with two files created on the same day, so the adapter shows one group with two
        // children: the image at 0 and the movie at 1.
        return new DownDocAdapter(con, MyJson.getmJson().parseAnLiJsonData("{\"CList\":["
                + "{\"Id\":1,\"Title\":\"案例一\",\"Cover\":\"c.jpg\",\"CreateTime\":\"2019/03/05 10:00:00\",\"CaseFiles\":["
                + "{\"Id\":11,\"CaseId\":1,\"FilePath\":\"case_front.jpg\",\"Parameter\":\"\",\"FileSize\":\"4096\"},"
                + "{\"Id\":12,\"CaseId\":1,\"FilePath\":\"case.mp4\",\"Parameter\":\"\",\"FileSize\":\"1500000\"}]}]}"));
    }

    private static byte[] served(String name) throws Exception {
        // Fetches the bytes the server holds, used as the reference content in byte-for-byte
        // comparisons.
        return new OkHttpClient().newCall(new Request.Builder().url(DOCUMENTS + name).build()).execute().body().bytes();
    }

    private static View row(View root, String name) {
        // The name's text view sits two levels below the row, so its parent's parent is the row
        // view that takes clicks.
        return (View) byText(root, name).getParent().getParent();
    }

    /**
     * The status text of a row: 已下载 when complete, 暂停 when paused, 正在下载 while downloading, as the
     * assertions use them.
     */
    private static String status(View root, String name) {
        return ((TextView) row(root, name).findViewById(R.id.mNickExpandableOver)).getText().toString();
    }

    private static boolean hasIcon(View row, int mipmap) {
        // Compares one pixel at (24, 24) of the decoded mipmap with the same pixel of the shown
        // icon, which is enough to tell the icons apart.
        int expected = BitmapFactory.decodeResource(row.getResources(), mipmap).getPixel(24, 24);
        ImageView icon = row.findViewById(R.id.mNickExpandableDOCIcon);
        return ((BitmapDrawable) icon.getDrawable()).getBitmap().getPixel(24, 24) == expected;
    }

    private static View decor(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    @Test
    public void managerListsFilesByDayEditsDeletesAndOpens() throws Exception {
        // manual.pdf is complete at 409600 of 409600 bytes.
        File manual = downloaded("manual.pdf", 409600, 409600, System.currentTimeMillis());
        // install.mp4 has 1000 of 600000 bytes and is two days older, so it lands in a second day
        // group.
        downloaded("install.mp4", 1000, 600000, System.currentTimeMillis() - 2 * DAY);
        DownManagerActivity manager = Robolectric.buildActivity(DownManagerActivity.class).setup().get();
        RecyclerView days = manager.findViewById(R.id.mNickDownManagerRecycler);
        // Waits for both groups and for the older file's row to be bound.
        waitFor(() -> days.getChildCount() == 2 && byText(decor(manager), "install.mp4") != null);
        // The first group is the newest day, which holds manual.pdf.
        assertEquals("manual.pdf", ((TextView) days.getChildAt(0).findViewById(R.id.mNickMarketingFragmentChildDOCName)).getText());
        // A file whose length reaches its total shows as downloaded, while a shorter one shows as
        // paused.
        assertEquals("已下载", status(decor(manager), "manual.pdf"));
        assertEquals("暂停", status(decor(manager), "install.mp4"));
        assertTrue(hasIcon(row(decor(manager), "manual.pdf"), R.mipmap.pdf));
        assertTrue(hasIcon(row(decor(manager), "install.mp4"), R.mipmap.video));

        // Tapping a complete file opens it with ACTION_VIEW, typed by its extension.
        row(decor(manager), "manual.pdf").performClick();
        Intent open = nextStarted();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());
        assertEquals(manual.getAbsolutePath(), open.getData().getPath());

        // Tapping the paused status restarts the download through the service, with the full URL
        // and the bare name as extras.
        byText(decor(manager), "暂停").performClick();
        Intent download = shadowOf(manager).getNextStartedService();
        assertEquals(DOCUMENTS + "install.mp4", download.getStringExtra("fileUrl"));
        assertEquals("install.mp4", download.getStringExtra("fileName"));

        // Edit mode reveals a delete button on each row.
        byText(decor(manager), "编辑").performClick();
        waitFor(() -> row(decor(manager), "manual.pdf").findViewById(R.id.mNickDownDocDelect).isShown());
        row(decor(manager), "manual.pdf").findViewById(R.id.mNickDownDocDelect).performClick();
        // Deleting removes both the row and the file on disk.
        waitFor(() -> byText(decor(manager), "manual.pdf") == null);
        assertFalse(manual.exists());
    }

    @Test
    public void progressOfOneFileKeepsTheOthersState() throws Exception {
        downloaded("manual.pdf", 409600, 409600, System.currentTimeMillis());
        downloaded("install.mp4", 1000, 600000, System.currentTimeMillis() - 2 * DAY);
        DownManagerActivity manager = Robolectric.buildActivity(DownManagerActivity.class).setup().get();
        waitFor(() -> byText(decor(manager), "install.mp4") != null);
        // Feeds the current listener a report of 300000 of 600000 bytes for install.mp4, as a
        // running download would.
        DownTask.listener.DownProgress("install.mp4", NetData.FILEPATH, 300000, 600000, 0, 1);
        waitFor(() -> "正在下载".equals(status(decor(manager), "install.mp4")));
        // Sizes are shown as megabytes with one decimal; for example, 300000 bytes shows as 0.3 MB
        // and 600000 bytes as 0.6 MB.
        assertEquals("0.3 MB/0.6 MB", ((TextView) row(decor(manager), "install.mp4").findViewById(R.id.mNickExpandableSize)).getText());
        // The other file keeps its completed state, so the update touches only the named file.
        assertEquals("已下载", status(decor(manager), "manual.pdf"));
    }

    @Test
    public void documentListsStartTheDownloadService() {
        // FirstMainActivity supplies a real activity, used to inflate rows and to record the
        // services they start.
        Activity host = Robolectric.buildActivity(FirstMainActivity.class).setup().get();
        FrameLayout parent = new FrameLayout(host);
        View child = marketing(host, "install.mp4", 600000).getChildView(0, 0, true, null, parent);
        // 600000 bytes shows as 0.6 MB, and the .mp4 extension selects the video icon.
        assertEquals("0.6 MB", ((TextView) child.findViewById(R.id.mNickExpandableSize)).getText());
        assertTrue(hasIcon(child, R.mipmap.video));
        // Tapping the row's download button starts the service with the prefixed URL.
        child.findViewById(R.id.mNickDOCNoDown).performClick();
        Intent download = shadowOf(host).getNextStartedService();
        assertEquals(DOCUMENTS + "install.mp4", download.getStringExtra("fileUrl"));
        // The groupCount extra is 0 for this row in the first group.
        assertEquals(0, download.getIntExtra("groupCount", -1));

        DownDocAdapter cases = cases(host);
        assertEquals(1, cases.getGroupCount());
        assertEquals("2019/03/05", ((TextView) cases.getGroupView(0, true, null, parent)
                .findViewById(R.id.mNickMarketingFragmentGroupItme)).getText());
        assertEquals(2, cases.getChildrenCount(0));
        View movie = cases.getChildView(0, 1, true, null, parent);
        assertEquals("case.mp4", ((TextView) movie.findViewById(R.id.mNickMarketingFragmentChildDOCName)).getText());
        // 1500000 bytes shows as 1.5 MB.
        assertEquals("1.5 MB", ((TextView) movie.findViewById(R.id.mNickExpandableSize)).getText());
        assertTrue(hasIcon(movie, R.mipmap.video));
        // Tapping the image's status starts the service with the address that mCaseFile.getFileUrl
        // builds for case_front.jpg.
        cases.getChildView(0, 0, true, null, parent).findViewById(R.id.mNickExpandableOver).performClick();
        assertEquals("https://d.appf-service.example:4433/APPF/Car/QueryCaseFile/case_front.jpg/PremiumShield/",
                shadowOf(host).getNextStartedService().getStringExtra("fileUrl"));
        DownTask.listener.DownProgress("case.mp4", NetData.FILEPATH, 750000, 1500000, 0, 1); // a row bound before the last
        // The wait passes only if the movie row, bound earlier, switches to downloading when its
        // name is reported.
        waitFor(() -> "正在下载".equals(((TextView) movie.findViewById(R.id.mNickExpandableOver)).getText().toString()));
    }

    @Test
    public void aDownloadFolderThatCannotBeListedShowsNothingDownloaded() throws Exception {
        File folder = new File(NetData.FILEPATH);
        // A plain file is put where the download folder should be, so listing it yields no array.
        folder.getParentFile().mkdirs();
        assertTrue(folder.createNewFile());
        DownManagerActivity manager = Robolectric.buildActivity(DownManagerActivity.class).setup().get();
        // With nothing listable, the manager shows no day groups.
        assertEquals(0, ((RecyclerView) manager.findViewById(R.id.mNickDownManagerRecycler)).getAdapter().getItemCount());
        newFilesBean file = new newFilesBean();
        file.setName("manual.pdf");
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> rows = (RecyclerView.Adapter) new DownManagerChildAdapter(manager,
                new ArrayList<>(Arrays.asList(file)), false);
        // A row is bound while the folder cannot be listed, and the test only requires that this
        // not throw.
        rows.bindViewHolder(rows.createViewHolder(new FrameLayout(manager), 0), 0);
        View movie = cases(manager).getChildView(0, 1, true, null, new FrameLayout(manager));
        // The case movie has no bytes on disk, so it shows as paused.
        assertEquals("暂停", ((TextView) movie.findViewById(R.id.mNickExpandableOver)).getText());
    }

    @Test
    public void failedDownloadsPauseAndLeaveTheFileAsItWas() throws Exception {
        // Callbacks come from download threads, so the list is synchronized.
        List<String> paused = Collections.synchronizedList(new ArrayList<>());
        // A one-element array lets the anonymous listener record success.
        boolean[] done = new boolean[1];
        // Replacing the static listener captures every report from the service in this test.
        DownTask.listener = new DownTask.OnDownLinster() {
            @Override
            public void DownProgress(String filename, String docPath, long progress, long sumCount, int group, int child) {
            }

            @Override
            public void OnPause(String filename, int group, int child) {
                paused.add(filename);
            }

            @Override
            public void DownSuccess(String filename, String docPath, int group, int child) {
                done[0] = true;
            }
        };
        File gone = new File(NetData.FILEPATH, "gone.pdf"); // its document is no longer served
        gone.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(gone)) {
            out.write(new byte[1000]);
        }
        DownDocService service = Robolectric.setupService(DownDocService.class);
        // gone.pdf already has 1000 bytes on disk, but the server no longer has it.
        service.onStartCommand(new Intent().putExtra("fileUrl", DOCUMENTS + "gone.pdf").putExtra("fileName", "gone.pdf"), 0, 1);
        service.onStartCommand(new Intent().putExtra("fileUrl", "https://files.example:4434/APPF/Document/guide.docx")
                .putExtra("fileName", "guide.docx"), 0, 2); // nothing answers there
        // Each failure is reported as a pause, one per file.
        waitFor(() -> paused.size() == 2);
        // The 1000 bytes on disk survive the failed request untouched.
        assertEquals(1000, gone.length());
        assertFalse(done[0]);
        // Passes only if a start with a null intent does not throw.
        service.onStartCommand(null, 0, 3); // a sticky restart
    }

    @Test
    public void secondRequestPausesAndThirdResumesFromTheBytesOnDisk() throws Exception {
        // firstChunk marks the first progress report.
        CountDownLatch firstChunk = new CountDownLatch(1);
        // pauseSent holds the download thread inside that report until the second start command
        // has been sent.
        CountDownLatch pauseSent = new CountDownLatch(1);
        // paused marks the service's pause callback.
        CountDownLatch paused = new CountDownLatch(1);
        boolean[] done = new boolean[1];
        // Keeps the last reported progress, so the test can compare it with the full length at the
        // end.
        long[] reported = new long[1];
        DownTask.listener = new DownTask.OnDownLinster() {
            @Override
            public void DownProgress(String filename, String docPath, long progress, long sumCount, int group, int child) {
                reported[0] = progress;
                firstChunk.countDown();
                try {
                    // Blocking here keeps the first download from finishing before the pause
                    // request arrives.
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
            public void DownSuccess(String filename, String docPath, int group, int child) {
                done[0] = true;
            }
        };
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownDocService.class)
                .putExtra("fileUrl", DOCUMENTS + "brand.pptx").putExtra("fileName", "brand.pptx");
        // The intent given to buildService is reused by every startCommand on this controller.
        ServiceController<DownDocService> service = Robolectric.buildService(DownDocService.class, intent).create().startCommand(0, 1);
        assertTrue(firstChunk.await(10, TimeUnit.SECONDS));
        // A second start for a file that is still running pauses it.
        service.startCommand(0, 2);
        pauseSent.countDown();
        assertTrue(paused.await(10, TimeUnit.SECONDS));
        Thread.sleep(500); // the paused response closes its file, as before a user's next tap
        File file = new File(NetData.FILEPATH, "brand.pptx");
        long partial = file.length();
        // The pause came partway through: the file holds more than zero bytes and fewer than
        // 524288 (512 KiB).
        assertTrue(partial > 0 && partial < 524288);
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            // The first byte is overwritten with X; a resume that restarted from zero would
            // replace it with the served byte.
            raf.write(new byte[]{'X'});
        }

        // A third start resumes from the current file length.
        service.startCommand(0, 3);
        waitFor(() -> done[0]);
        byte[] expected = served("brand.pptx");
        // The expected content is the served file with its first byte set to X, which shows that
        // the bytes on disk were kept and only the rest was appended.
        expected[0] = 'X';
        assertArrayEquals(expected, Files.readAllBytes(file.toPath()));
        // The last progress report equals the full length.
        assertEquals(expected.length, reported[0]);
    }

    /** What one downLoadFile call reported. */
    private static class Reported implements DownDocUtils.ReqProgressCallBack<File> {
        long total;
        File saved;
        String failed;

        @Override
        public void onProgress(long all, long current) {
            // all is the total length reported, and only the last value is kept.
            total = all;
        }

        @Override
        public void onReqSuccess(File result) {
            saved = result;
        }

        @Override
        public void onReqFailed(String errorMsg) {
            failed = errorMsg;
        }
    }

    private static Reported downLoadFile(String url, File dir) {
        Reported reported = new Reported();
        DownDocUtils.getInstance(RuntimeEnvironment.getApplication()).downLoadFile(url, dir.getPath(), reported);
        // The download runs asynchronously, so this waits for either outcome before returning.
        waitFor(() -> reported.saved != null || reported.failed != null);
        return reported;
    }

    @Test
    public void downLoadFileNamesTheFileByTheUrlAndReportsProgressOrTheFailure() throws Exception {
        File dir = new File(NetData.FILECACHEPATH);
        dir.mkdirs();
        Reported guide = downLoadFile(DOCUMENTS + "guide.docx", dir);
        // The saved file is named after the URL's last path segment and placed in the given
        // folder.
        assertEquals(new File(dir, "guide.docx"), guide.saved);
        // The served guide.docx is 312345 bytes long, and that total is reported as progress.
        assertEquals(312345, guide.total);
        assertArrayEquals(served("guide.docx"), Files.readAllBytes(guide.saved.toPath()));
        // Downloading the same URL again yields the same file.
        assertEquals(guide.saved, downLoadFile(DOCUMENTS + "guide.docx", dir).saved);

        // A missing document fails with 下载失败.
        assertEquals("下载失败", downLoadFile(DOCUMENTS + "gone.pdf", dir).failed);
        // A failed download leaves no file of that name behind.
        assertFalse(new File(dir, "gone.pdf").exists());
        // A host that does not answer fails with the same message.
        assertEquals("下载失败", downLoadFile("https://files.example:4434/APPF/Document/manual.pdf", dir).failed);
    }
}
