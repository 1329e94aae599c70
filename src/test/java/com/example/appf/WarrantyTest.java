/*
 * Covers the warranty-card flow. saoActivity asks for the camera and opens CaptureActivity, which
 * reads synthetic preview frames and opens serendActivity with the QR text. serendActivity loads
 * the card for that code and opens or locks it by the stored user and the card's sale state.
 * Submitting changes what later loads of the same code show, so within one test the order of card
 * builds matters. The stored user in USER_SP is shared state; each test sets it before opening
 * cards that depend on it.
 */
package com.example.appf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.appf.twoCode.saoActivity;
import com.example.appf.twoCode.serendActivity;
import com.example.appf.twoCode.zxing.activity.CaptureActivity;
import com.example.appf.utils.mApplication;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.concurrent.ThreadPoolExecutor;

import static com.example.appf.TestUtil.click;
import static com.example.appf.TestUtil.nextStarted;
import static com.example.appf.TestUtil.startedClass;
import static com.example.appf.TestUtil.waitFor;
import static com.example.appf.TestUtil.waitForToast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WarrantyTest {

    /** A 640x480 NV21 preview frame, white, with the QR code of text in it (blank when text is null). */
    private static byte[] frame(String text) throws Exception {
        // NV21 size: a 640×480 luma plane (307200 bytes) plus interleaved chroma at half that,
        // 460800 bytes in all.
        byte[] frame = new byte[640 * 480 * 3 / 2];
        // Filling every byte with 255 makes the luma plane white wherever no module is drawn.
        Arrays.fill(frame, (byte) 255);
        if (text != null) {
            // The 400×400 matrix includes the encoder's quiet zone.
            BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400);
            for (int y = 0; y < 400; y++) {
                for (int x = 0; x < 400; x++) {
                    // The offsets 120 and 40 center the code: 120+400+120 = 640 and 40+400+40 =
                    // 480. Module (0,0) lands at luma index 40×640+120 = 25720. Set modules become
                    // black 0.
                    frame[(y + 40) * 640 + x + 120] = qr.get(x, y) ? 0 : (byte) 255;
                }
            }
        }
        return frame;
    }

    /** serendActivity as the scan opens it, once the card's answer is shown. */
    private static serendActivity card(String qrText) {
        // The QR text is passed as the "toSerendAcitvity" extra, the same key the scan's intent
        // carries.
        serendActivity card = Robolectric.buildActivity(serendActivity.class,
                new Intent().putExtra("toSerendAcitvity", qrText)).setup().get();
        // The product-number field is filled once the card's answer has been shown, so it serves
        // as the ready signal.
        waitFor(() -> ((TextView) card.findViewById(R.id.nickChanPinBiaHao)).length() > 0);
        return card;
    }

    private static boolean submitEnabled(serendActivity card) {
        // The enabled state of the submit button tells an open card from a locked one.
        return card.findViewById(R.id.mNickCheckCarComit).isEnabled();
    }

    private static CheckedTextView part(serendActivity card, String name) {
        // Part checkboxes are found by their label; byText throws if no view shows that label.
        return (CheckedTextView) TestUtil.byText(card, name);
    }

    @Test
    public void scanAsksForTheCameraThenAQrCodeOpensTheCard() throws Exception {
        saoActivity sao = Robolectric.buildActivity(saoActivity.class).setup().get();
        click(sao, "扫一扫");
        assertArrayEquals(new String[]{Manifest.permission.CAMERA},
                shadowOf(sao).getLastRequestedPermission().requestedPermissions);
        // The only intent started so far names no component, so no screen of the app opened before
        // the grant.
        assertNull(nextStarted().getComponent());
        shadowOf(sao.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The grant is made before the result is delivered, so a permission check made while
        // handling request code 1 sees the camera as granted.
        sao.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent scan = nextStarted();
        assertEquals(CaptureActivity.class.getName(), startedClass(scan));

        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        // The camera is a private field read by reflection so that its shadow can feed frames.
        Camera camera = ReflectionHelpers.getField(capture, "camera");
        // A blank frame holds no code, so nothing is started.
        shadowOf(camera).invokePreviewCallback(frame(null));
        assertNull(nextStarted());
        shadowOf(camera).invokePreviewCallback(frame("1001"));
        Intent card = nextStarted();
        assertEquals(serendActivity.class.getName(), startedClass(card));
        assertEquals("1001", card.getStringExtra("toSerendAcitvity"));
        assertTrue(capture.isFinishing());
    }

    @Test
    public void ownUnsoldCardIsOpenAndTheOthersAreLocked() {
        TestUtil.storeUser(TestUtil.DEALER1);
        // The cards are: 1001 belongs to this dealer and is unsold, 1002 is sold with two parts
        // recorded, 1003 does not match this dealer, 9999 is unknown, and 1001 is opened again
        // with no login.
        serendActivity own = card("1001");
        assertEquals("广东省", ((TextView) own.findViewById(R.id.nickDress)).getText().toString());
        assertEquals("PS-2019-0001", ((TextView) own.findViewById(R.id.nickChanPinBiaHao)).getText().toString());
        assertTrue(submitEnabled(own));

        serendActivity sold = card("1002");
        assertFalse(submitEnabled(sold));
        assertEquals("张三", ((EditText) sold.findViewById(R.id.codeUserName)).getText().toString());
        assertFalse(sold.findViewById(R.id.codeUserName).isEnabled());
        assertTrue(part(sold, "前杠").isChecked() && part(sold, "机盖").isChecked());
        assertFalse(part(sold, "后杠").isChecked() || part(sold, "前杠").isEnabled());

        serendActivity other = card("1003");
        waitForToast("运营商或地址不批配！");
        assertFalse(submitEnabled(other));

        // Only the toast is awaited here, since the product-number field may stay empty on a
        // failed load.
        Robolectric.buildActivity(serendActivity.class, new Intent().putExtra("toSerendAcitvity", "9999")).setup();
        waitForToast("获取数据失败,请重新扫描！");

        TestUtil.storeUser("");
        serendActivity loggedOut = card("1001");
        waitForToast("您还未登录");
        assertFalse(submitEnabled(loggedOut));
    }

    @Test
    public void submittedCardComesBackSoldWithItsParts() {
        TestUtil.storeUser(TestUtil.DEALER1);
        // 1004 starts unsold; a name and two parts are entered before submitting.
        serendActivity card = card("1004");
        ((EditText) card.findViewById(R.id.codeUserName)).setText("李四");
        part(card, "前杠").performClick();
        part(card, "机盖").performClick();
        click(card, "提交");
        waitForToast("提交成功！");
        assertTrue(card.isFinishing());

        // The reopened card shows what the submit stored: locked, with the name and both parts.
        serendActivity again = card("1004");
        assertFalse(submitEnabled(again));
        assertEquals("李四", ((EditText) again.findViewById(R.id.codeUserName)).getText().toString());
        assertTrue(part(again, "前杠").isChecked() && part(again, "机盖").isChecked());
        assertFalse(part(again, "后杠").isChecked());
    }

    @Test
    public void refusedSubmitToastsTheServersTextAndEnablesTheButtonOnTheUiThread() {
        // Catches any uncaught exception on any thread, such as a background thread touching
        // views. The old handler comes back in finally so other tests are unaffected.
        Throwable[] thrown = new Throwable[1];
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> thrown[0] = e);
        try {
            TestUtil.storeUser(TestUtil.DEALER1);
            // Both cards load before either submits, so both open unlocked and the second submit
            // is refused.
            serendActivity first = card("1005");
            serendActivity second = card("1005");
            click(first, "提交");
            waitForToast("提交成功！");
            click(second, "提交");
            waitForToast("该产品已登记");
            // Waits until the executor has no running task and the button is enabled again, so any
            // late failure on a worker thread has already reached the handler.
            waitFor(() -> ((ThreadPoolExecutor) mApplication.executorService).getActiveCount() == 0 && submitEnabled(second));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        // Checked after the handler is restored, so a failure here is reported normally.
        assertNull(thrown[0]);
    }

    @Test
    public void regionFromThePrintScreenListsItsDistricts() {
        // Opened from a scan without a "city" extra, the district spinner gets no adapter.
        Spinner fromScan = card("1001").findViewById(R.id.mQuSprinner);
        assertNull(fromScan.getAdapter());
        serendActivity printed = Robolectric.buildActivity(serendActivity.class,
                new Intent().putExtra("city", "北京市(京)").putExtra("toSerendAcitvity", "1001")).setup().get();
        Spinner districts = printed.findViewById(R.id.mQuSprinner);
        // The "city" extra selects that city's district list: 17 entries, with the first entry
        // checked by name.
        assertEquals(17, districts.getAdapter().getCount());
        assertEquals("东城区", districts.getAdapter().getItem(0));
    }
}
