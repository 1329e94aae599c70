/*
 * Robolectric tests for the quote flow: the brand grid, the car picker that narrows the car one
 * level per tap, the package list with its selection rules and total, and the search path that
 * reaches the same package list. The helpers build each screen from the Intent that the previous
 * screen started, and they poll until the server's data shows, so each step works on loaded views.
 * The picker and package helpers find what to click through the adapters' items rather than
 * through row views.
 */
package com.example.appf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.appf.bean.ChangeCar;
import com.example.appf.bean.LastCarBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import static com.example.appf.TestUtil.nextStarted;
import static com.example.appf.TestUtil.shown;
import static com.example.appf.TestUtil.startedClass;
import static com.example.appf.TestUtil.waitFor;
import static com.example.appf.TestUtil.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuoteTest {

    /** Main3Activity once all six logos show, four to a row. */
    private static Main3Activity brands() {
        Main3Activity brands = Robolectric.buildActivity(Main3Activity.class).setup().get();
        ListView list = brands.findViewById(R.id.allListView);
        // Images arrive after the rows, so every slot that should hold a logo is checked, not just
        // the row count.
        waitFor(() -> list.getChildCount() == 2 && shown(list.getChildAt(0), R.id.image4) && shown(list.getChildAt(0), R.id.image3)
                && shown(list.getChildAt(0), R.id.image2) && shown(list.getChildAt(0), R.id.image1)
                && shown(list.getChildAt(1), R.id.image2) && shown(list.getChildAt(1), R.id.image1));
        return brands;
    }

    /** Main3Activity's tap on BMW, the first brand: the Intent it starts. */
    private static Intent bmwCars() {
        ((ListView) brands().findViewById(R.id.allListView)).getChildAt(0).findViewById(R.id.image1).performClick();
        // The click may start the next screen later rather than at once, so the test waits for the
        // Intent.
        return waitForStarted();
    }

    /** Main4Activity as Main3Activity starts it, once the brand's logo and car image show. */
    private Main4Activity cars(Intent intent) {
        Main4Activity cars = Robolectric.buildActivity(Main4Activity.class, intent).setup().get();
        View decor = cars.getWindow().getDecorView();
        waitFor(() -> shown(decor, R.id.CarLogo) && shown(decor, R.id.carImageView));
        return cars;
    }

    private static List<String> right(Main4Activity cars) {
        ListAdapter adapter = ((ListView) cars.findViewById(R.id.rightListView)).getAdapter();
        List<String> values = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // The values of the current level, in adapter order.
            values.add(((ChangeCar) adapter.getItem(i)).getValue());
        }
        return values;
    }

    private static void pick(Main4Activity cars, String value) {
        // Finds the row by its value, so tests can name their choices instead of positions.
        int position = right(cars).indexOf(value);
        ((ListView) cars.findViewById(R.id.rightListView)).performItemClick(null, position, position);
    }

    private static void back(Main4Activity cars) {
        // Each click on back steps up one level, and from the top level it closes the screen.
        cars.findViewById(R.id.back).performClick();
    }

    /** Main5Activity as Main4Activity starts it, with its packages loaded. */
    private static Main5Activity packages(Intent intent) {
        Main5Activity main5 = Robolectric.buildActivity(Main5Activity.class, intent).setup().get();
        // The adapter is set once the packages have arrived, so its presence marks loading as
        // done.
        waitFor(() -> ((ListView) main5.findViewById(R.id.mLastListView)).getAdapter() != null);
        return main5;
    }

    /** The row of the package with that name. */
    private static int row(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((LastCarBean) list.getAdapter().getItem(i)).getName())) {
                return i;
            }
        }
        // An unknown name fails the test here rather than clicking the wrong row.
        throw new AssertionError("no package " + name);
    }

    /** Taps the package with that name and answers the total shown. */
    private static String tap(Main5Activity main5, String name) {
        ListView list = main5.findViewById(R.id.mLastListView);
        int i = row(list, name);
        list.performItemClick(null, i, i);
        // After each tap the total shows as ￥ followed by one decimal place.
        return ((TextView) main5.findViewById(R.id.price)).getText().toString();
    }

    @Test
    public void brandThenCarThenLineQuotesTheChosenPackages() {
        Intent intent = bmwCars();
        assertEquals(Main4Activity.class.getName(), startedClass(intent));
        Main4Activity cars = cars(intent);
        assertEquals("BMW", ((TextView) cars.findViewById(R.id.CarName)).getText().toString());
        assertEquals("宝马", ((TextView) cars.findViewById(R.id.CarEName)).getText().toString());
        // Five taps, one per level, finish the picker and start the package list.
        for (String choice : new String[]{"X5", "2018", "xDrive35i", "M运动", "R 系列"}) {
            pick(cars, choice);
        }
        Intent quote = nextStarted();
        // The Intent carries the chosen car's ID, and TpString holds the first four choices joined
        // by spaces, with the second choice first.
        assertEquals(1, quote.getIntExtra("ID", 0));
        assertEquals("2018 X5 xDrive35i M运动", quote.getStringExtra("TpString"));

        Main5Activity main5 = packages(quote);
        // This car has 18 packages.
        assertEquals(18, ((ListView) main5.findViewById(R.id.mLastListView)).getAdapter().getCount());
        // Totals add up: 前杠 alone costs 1800.5, and adding 后杠 gives 3500.5, so 后杠 costs 1700.
        assertEquals("￥ 1800.5", tap(main5, "前杠"));
        assertEquals("￥ 3500.5", tap(main5, "后杠"));
    }

    @Test
    public void carPickerRemovesDuplicatesSkipsMissingLevelsAndStepsBack() {
        Main4Activity cars = cars(bmwCars());
        // Each value appears only once at each level.
        assertEquals(Arrays.asList("X5", "3系", "5系"), right(cars));
        pick(cars, "X5");
        assertEquals(Arrays.asList("2018", "2019"), right(cars));
        pick(cars, "2018");
        // After xDrive35i comes the next level. For 2019, two levels are skipped and the series
        // list follows at once.
        pick(cars, "xDrive35i");
        assertEquals(Arrays.asList("M运动", "豪华"), right(cars));
        // Each back restores the list of the level above.
        back(cars);
        assertEquals(Arrays.asList("xDrive35i", "xDrive40i"), right(cars));
        back(cars);
        assertEquals(Arrays.asList("2018", "2019"), right(cars));
        pick(cars, "2019");
        assertEquals(Arrays.asList("R 系列", "W 系列", "T 系列"), right(cars));
        pick(cars, "T 系列");
        // Choosing a series starts the packages with that car's ID and the series letter as
        // productName.
        Intent quote = nextStarted();
        assertEquals(4, quote.getIntExtra("ID", 0));
        assertEquals("T", quote.getStringExtra("productName"));
        // Back returns to the year list, because the 2019 branch skipped the two middle levels.
        back(cars);
        assertEquals(Arrays.asList("2018", "2019"), right(cars));
        back(cars);
        assertEquals(Arrays.asList("X5", "3系", "5系"), right(cars));
        // Back from the top level finishes the screen.
        back(cars);
        assertTrue(cars.isFinishing());
    }

    /** The English label of the package with that name, as its row shows it. */
    private static String label(Main5Activity main5, String name) {
        ListView list = main5.findViewById(R.id.mLastListView);
        // Builds the row view straight from the adapter, so no layout pass is needed.
        return ((TextView) list.getAdapter().getView(row(list, name), null, list).findViewById(R.id.buEName2)).getText().toString();
    }

    @Test
    public void selectionRulesOfThePackagesInADecimalCommaLocale() {
        Locale locale = Locale.getDefault();
        // The German default locale writes decimals with a comma, yet the totals must still come
        // out with a dot. The finally block restores the locale for the other tests.
        Locale.setDefault(Locale.GERMANY);
        try {
            // The Intent is built directly, with only ID and productName.
            Intent intent = new Intent().putExtra("ID", 1).putExtra("productName", "R");
            Main5Activity main5 = packages(intent);
            // Selection rules: 整车 alone is 16800.0, and 前车身套装 replaces it with 5200.0. 前杠 then
            // replaces that with 1800.5, adding 后杠 gives 3500.5, and a second tap on 后杠 drops it
            // again. 整车 replaces everything else, and a second tap on it clears the total to 0.0.
            assertEquals("￥ 16800.0", tap(main5, "整车"));
            assertEquals("￥ 5200.0", tap(main5, "前车身套装"));
            assertEquals("￥ 1800.5", tap(main5, "前杠"));
            assertEquals("￥ 3500.5", tap(main5, "后杠"));
            assertEquals("￥ 1800.5", tap(main5, "后杠"));
            assertEquals("￥ 16800.0", tap(main5, "整车"));
            assertEquals("￥ 0.0", tap(main5, "整车"));
            // The two side-skirt rows state their side in the English label.
            assertEquals("Rocker Panel Kit (Left only)", label(main5, "左侧裙"));
            assertEquals("Rocker Panel Kit (Right only)", label(main5, "右侧裙"));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void priceKeepsTwoDecimals() {
        LastCarBean bean = new LastCarBean();
        // setPrice takes text and keeps two decimals: 3.456 becomes 3.46, and a whole 7 stays 7.
        bean.setPrice("3.456");
        assertEquals(3.46f, bean.getPrice(), 0f);
        bean.setPrice("7");
        assertEquals(7f, bean.getPrice(), 0f);
    }

    @Test
    public void searchThenProductOpensThePackages() {
        Main3Activity brands = brands();
        // Search opens SearchActivity, and the Intent is kept to build that screen next. Back on
        // the brand grid closes the grid.
        brands.findViewById(R.id.mNickHeadSearch).performClick();
        Intent opened = nextStarted();
        assertEquals(SearchActivity.class.getName(), startedClass(opened));
        brands.findViewById(R.id.mNickHeadBack).performClick();
        assertTrue(brands.isFinishing());

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, opened).setup().get();
        EditText text = search.findViewById(R.id.mNickSeachEditText);
        text.setText("xDrive35i");
        // Appending a newline submits the query, and the field must not keep the newline.
        text.append("\n");
        assertEquals("xDrive35i", text.getText().toString());
        RecyclerView results = search.findViewById(R.id.mNickSearchRecycler);
        // Two results are expected for this query. The second one opens a dialog listing series.
        waitFor(() -> results.getChildCount() == 2);
        results.getChildAt(1).findViewById(R.id.mNickSearchItmeText).performClick();
        // Choosing a series in the dialog starts the package list with car ID 2 and W as
        // productName.
        TestUtil.byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "W 系列").performClick();
        // Lets the dialog's posted click work run before the started Intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent quote = nextStarted();
        assertEquals(Main5Activity.class.getName(), startedClass(quote));
        assertEquals(2, quote.getIntExtra("ID", 0));
        assertEquals("W", quote.getStringExtra("productName"));
    }
}
