/*
 * Robolectric tests for the print screen. It writes the requested number of QR images for the
 * selected region into a folder in public storage and rejects an empty or oversized count. Its
 * other buttons open the scan screen, and the card screen with the region passed along. The print
 * field builds a fresh screen for each test, and TestUtil.click finds a view by its text.
 */
package com.example.appf;

import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;

import com.example.appf.twoCode.MainActivity;
import com.example.appf.twoCode.saoActivity;
import com.example.appf.twoCode.serendActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;

import static com.example.appf.TestUtil.click;
import static com.example.appf.TestUtil.nextStarted;
import static com.example.appf.TestUtil.startedClass;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class PrintTest {
    private final MainActivity print = Robolectric.buildActivity(MainActivity.class).setup().get();

    /**
     * Reads the first 8 bytes of a file. A shorter file fails the assertion.
     */
    private static byte[] head(File file) throws Exception {
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] head = new byte[8];
            assertEquals(8, in.read(head));
            return head;
        }
    }

    @Test
    public void printWritesThatManyQrImagesOfTheRegion() throws Exception {
        ((EditText) print.findViewById(R.id.count)).setText("2");
        click(print, "打印");
        // Files are named after the region, 北京市(京) when nothing else is chosen, followed by a copy
        // number in parentheses that starts at 1.
        File folder = new File(Environment.getExternalStoragePublicDirectory("") + "/111myprint/");
        String[] names = folder.list();
        // File.list gives no order, so the names are sorted before they are compared.
        Arrays.sort(names);
        assertArrayEquals(new String[]{"北京市(京)(1).png", "北京市(京)(2).png"}, names);
        // The 8-byte PNG file signature, so the second file must start as a PNG image.
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'};
        assertArrayEquals(png, head(new File(folder, names[1])));
    }

    @Test
    public void emptyOrOversizedCountToastsAndPrintsNothing() {
        // With the count left empty, the screen toasts a prompt to choose the number of sheets.
        click(print, "打印");
        assertEquals("请选择打印张数！", TestUtil.toast());
        ((EditText) print.findViewById(R.id.count)).setText("99999999999");
        ShadowToast.reset();
        click(print, "打印");
        assertEquals("请选择打印张数！", TestUtil.toast());
        // Neither attempt may create the output folder.
        assertFalse(new File(Environment.getExternalStoragePublicDirectory("") + "/111myprint/").exists());
    }

    @Test
    public void otherButtonsOpenTheScanAndTheCardWithTheRegion() {
        click(print, "扫描");
        assertEquals(saoActivity.class.getName(), startedClass(nextStarted()));
        click(print, "质检");
        Intent card = nextStarted();
        assertEquals(serendActivity.class.getName(), startedClass(card));
        // The card screen gets the region under the city extra.
        assertEquals("北京市(京)", card.getStringExtra("city"));
    }
}
