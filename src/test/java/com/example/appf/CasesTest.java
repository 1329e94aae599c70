/*
 * Checks the case screens under Robolectric. The case list shows one row per case folder, each row
 * with its own image grid, and tapping an image opens ImageSelectActivity with that asset's path.
 * It also checks that a single case image loads from the service and that the company image is
 * scaled to the screen width.
 */
package com.example.appf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.example.appf.anli.AnLiAdapter;
import com.example.appf.anli.ImageSelectActivity;
import com.example.appf.anli.anliActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import uk.co.senab.photoview.PhotoView;

import static com.example.appf.TestUtil.nextStarted;
import static com.example.appf.TestUtil.shown;
import static com.example.appf.TestUtil.startedClass;
import static com.example.appf.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CasesTest {

    /** Whether the grid holds count cells and each shows its image. */
    private static boolean allShown(RecyclerView grid, int count) {
        // Only attached children are counted, so this is true only once every expected cell is
        // bound and shows its image.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (!shown(grid.getChildAt(i), R.id.mSunKetAnLiImageView)) {
                return false;
            }
        }
        return grid.getChildCount() == count;
    }

    @Test
    public void oneRowPerCaseFolderAndATapShowsThatImage() {
        anliActivity cases = Robolectric.buildActivity(anliActivity.class).setup().get();
        RecyclerView rows = cases.findViewById(R.id.mSunKetAnliRecycler);
        // The rows appear only after the folders are read, so the test waits for two before
        // reading them.
        waitFor(() -> rows.getChildCount() == 2);
        RecyclerView first = rows.getChildAt(0).findViewById(R.id.mSunKetAdapterItme);
        RecyclerView second = rows.getChildAt(1).findViewById(R.id.mSunKetAdapterItme);
        // The second folder holds three images, so its grid adapter reports three items.
        assertEquals(3, second.getAdapter().getItemCount());
        waitFor(() -> allShown(first, 3) && allShown(second, 3));
        // The third cell of the second row is expected to be 3.png in case2, passed as the CAN
        // extra.
        second.getChildAt(2).performClick();
        Intent image = nextStarted();
        assertEquals(ImageSelectActivity.class.getName(), startedClass(image));
        assertEquals("G700/case2/3.png", image.getStringExtra(AnLiAdapter.CAN));

        ImageSelectActivity select = Robolectric.buildActivity(ImageSelectActivity.class, image).setup().get();
        // The decoded asset's intrinsic width of 120 shows that the tapped image, and not another
        // one, was loaded.
        assertEquals(120, ((PhotoView) select.findViewById(R.id.mSunketSelectImage)).getDrawable().getIntrinsicWidth());
    }

    @Test
    public void oneCaseImageComesFromTheService() {
        OneImageScahActivity one = Robolectric.buildActivity(OneImageScahActivity.class,
                new Intent().putExtra("oneImageData", "case_front.jpg")).setup().get();
        PhotoView photo = one.findViewById(R.id.mNickPhotoImage);
        // The image arrives over the network, so the test waits until a drawable is set before
        // measuring it.
        waitFor(() -> photo.getDrawable() != null);
        assertEquals(160, photo.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void companyImageIsScaledToTheScreenWidth() {
        gongsiActivity company = Robolectric.buildActivity(gongsiActivity.class).setup().get();
        ImageView image = company.findViewById(R.id.mNickGongsiImage);
        int width = company.getWindowManager().getDefaultDisplay().getWidth();
        // The height is expected to be half the screen width; for example, a 960-pixel-wide screen
        // gives 480.
        waitFor(() -> image.getLayoutParams().height == width / 2);
    }
}
