/*
 * Robolectric tests for the app's helper classes: the parser's methods for brands, cars, packages,
 * warranty cards and cases, the logo fetch, the pager adapter's tab views and the tab indicator
 * margins, the region-to-district table, the list divider, a sample list screen and the toast
 * helper. Each test builds its input inline and checks the parsed beans or the laid-out views.
 * JSON is written with single quotes and turned into valid JSON by q. Tests that wait on the
 * network or on posted work poll with TestUtil.waitFor, and shown toasts are read back with
 * TestUtil.toast.
 */
package com.example.appf;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.appf.anli.RecyclerItmeDivider;
import com.example.appf.bean.AnLiImage;
import com.example.appf.bean.CarImage;
import com.example.appf.bean.LastCarBean;
import com.example.appf.bean.SaoMaBean;
import com.example.appf.twoCode.DataUtils.CitysData;
import com.example.appf.twoCode.FirstMainActivity;
import com.example.appf.utils.MyJson;
import com.example.appf.utils.ToastUtils;
import com.example.appf.utils.ViewUtils;
import com.example.appf.utils.ViewpagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.example.appf.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    /**
     * Parser instance from getmJson, used by the parsing tests and the logo test below.
     */
    private final MyJson json = MyJson.getmJson();

    /**
     * Lets JSON be written inline without escapes: every ' becomes ", so q("{'a':1}") gives
     * {"a":1}. An apostrophe inside a value would be turned as well, so test data must not contain
     * one.
     */
    private static String q(String text) {
        return text.replace('\'', '"');
    }

    @Test
    public void brandCarAndPackageParsersKeepWhatTheyReadBeforeAnError() {
        // The second brand has only an Id, so the expected result is a list holding just the first
        // brand. Text that is not JSON gives an empty list rather than null or an exception.
        List<CarImage> brands = json.parseCarImage(q("{'CbList':[{'Id':1,'Brand':'BMW','BrandCn':'宝马','CarImg':'c','LogoImg':'l'},{'Id':2}]}"));
        assertEquals(1, brands.size());
        assertEquals("宝马", brands.get(0).getBrandCn());
        assertEquals(0, json.parseCarImage("not json").size());

        // parseCar behaves the same way: the second car has only an ID, and the first car's
        // getCarName comes out equal to its Make value. A cut-off document gives an empty list.
        assertEquals("BMW", json.parseCar(q("{'CList':[{'ID':4,'Year':2019,'Model':'X5','SubModel':'','Make':'BMW','Series':''},{'ID':5}]}"))
                .get(0).getCarName());
        assertEquals(0, json.parseCar("{").size());

        // Package 105 has a price string with three decimals and one part. Package 106 has only an
        // Id and is dropped, which leaves one package.
        List<LastCarBean> packages = json.parseLastCarJson(q("{'PackageList':[{'Id':105,'CarId':1,'Type':3,'Name':'前杠',"
                + "'Descrption':'d','ShowImg':'s','SetImg':'t','Price':'1800.456','PartList':[{'BId':101,'AId':105,'CarId':1,"
                + "'Type':1,'Name':'整车','Descrption':'d','ShowImg':'s','SetImg':'t','Price':16800}]},{'Id':106}]}"));
        assertEquals(1, packages.size());
        // The price text 1800.456 is kept to two decimals, giving 1800.46, compared with zero
        // tolerance.
        assertEquals(1800.46f, packages.get(0).getPrice(), 0f);
        // A part keeps its own BId as its id and its parent's AId, here 101 and 105.
        assertEquals(101, packages.get(0).getParentCar().get(0).getId());
        assertEquals(105, packages.get(0).getParentCar().get(0).getAId());
        // A PartList of JSON null gives an empty part list, not null.
        assertEquals(0, json.parseLastCarJson(q("{'PackageList':[{'Id':101,'CarId':1,'Type':1,'Name':'整车','Descrption':'d',"
                + "'ShowImg':'s','SetImg':'t','Price':16800,'PartList':null}]}")).get(0).getParentCar().size());
    }

    @Test
    public void warrantyParserNeedsTheWholeRecord() {
        // A complete WarrantyDetail object. Appended to card, it forms the full record that the
        // parser accepts.
        String detail = "'WarrantyDetail':{'Id':'1','WarrantyID':'1002','CustomerName':'张三','CustomerSex':'老客户',"
                + "'CustomerContact':'138','CarModel':'X5','CarNumber':'粤A','CarColor':'白','StoreName':'店','StoreContact':'王',"
                + "'SalePart':'前杠,机盖','VIN':'V','SaleTime':'2019/03/05','EXP':'2024/03/05','Price':'3600','Remarks':''}";
        // Card fields that come before the detail. The text ends in a comma so the detail can
        // follow it directly.
        String card = "{'Id':1002,'ProductNumber':'PS-2','Area':'广东省','Agency':'P001','ProductName':'膜','GP':'5','IsSale':true,";
        SaoMaBean bean = json.parseSaoMaRequestJson(q(card + detail + "}"));
        assertTrue(bean.isSale());
        assertEquals("前杠,机盖", bean.getZhiBaoWarrantyDetailBeen().getSalePart());
        // Leaving out IsSale and the detail, or only the detail, or sending a plain text reply,
        // each gives null instead of a partly filled bean.
        assertNull(json.parseSaoMaRequestJson(q(card.replace(",'IsSale':true,", "}"))));
        assertNull(json.parseSaoMaRequestJson(q(card + "}")));
        assertNull(json.parseSaoMaRequestJson("未找到该产品"));
    }

    @Test
    public void caseParserMergesTheFilesOfOneDay() {
        // Template for one case file, filled with the file Id, the case Id and the path.
        String file = "{'Id':%d,'CaseId':%d,'FilePath':'%s','Parameter':'','FileSize':'100'}";
        // Three cases: the first two fall on the same day at different times, and the third falls
        // on the next day.
        String cases = q("{'CList':["
                + "{'Id':1,'Title':'一','Cover':'a','CreateTime':'2019/03/05 09:00:00','CaseFiles':[" + String.format(file, 11, 1, "a.jpg") + "]},"
                + "{'Id':2,'Title':'二','Cover':'b','CreateTime':'2019/03/05 18:00:00','CaseFiles':[" + String.format(file, 21, 2, "b.jpg") + "]},"
                + "{'Id':3,'Title':'三','Cover':'c','CreateTime':'2019/03/06 09:00:00','CaseFiles':[" + String.format(file, 31, 3, "c.jpg") + "]}]}");
        ArrayList<AnLiImage> days = json.parseAnLiJsonData(cases);
        // Cases are grouped by the date part of CreateTime. That gives two groups: the first holds
        // both of its files in input order, a.jpg then b.jpg, and its create time is cut down to
        // the date alone.
        assertEquals(2, days.size());
        assertEquals("2019/03/05", days.get(0).getCreateTime());
        assertEquals("b.jpg", days.get(0).getCaseFilse().get(1).getFileName());
        assertEquals(1, days.get(1).getCaseFilse().size());
        // A case that lacks its other fields makes the whole result null, unlike the brand parser,
        // which keeps what it read.
        assertNull(json.parseAnLiJsonData(q("{'CList':[{'Id':1}]}")));
    }

    @Test
    public void logosAreFetchedFromTheService() {
        CarImage bmw = new CarImage();
        bmw.setLogoImg("bmw_logo.png");
        CarImage audi = new CarImage();
        audi.setLogoImg("audi_logo.png");
        // The returned list is treated as shared and filled in the background. The count from a
        // call with an empty input is the baseline, and the two logos must arrive after it.
        int before = json.getAllBit(new ArrayList<CarImage>()).size();
        List<?> logos = json.getAllBit(Arrays.asList(bmw, audi));
        // Polls until both fetched logos have been appended. Each new entry must then be non-null.
        waitFor(() -> logos.size() == before + 2);
        assertTrue(logos.get(before) != null && logos.get(before + 1) != null);
    }

    @Test
    public void tabViewsAndTheirIndicator() {
        // A real activity gives the adapter and the TabLayout a themed context and a fragment
        // manager.
        FirstMainActivity host = Robolectric.buildActivity(FirstMainActivity.class).setup().get();
        ViewpagerAdapter pager = new ViewpagerAdapter(host, host.getSupportFragmentManager(),
                new ArrayList<Fragment>(Arrays.asList(new Fragment(), new Fragment(), new Fragment())));
        TabLayout tabs = new TabLayout(host);
        // Each tab uses the adapter's custom view for its position, which is 0 to 2 for three
        // fragments.
        for (int i = 0; i < 3; i++) {
            tabs.addTab(tabs.newTab().setCustomView(pager.getTabView(i)));
        }
        View first = tabs.getTabAt(0).getCustomView();
        View second = tabs.getTabAt(1).getCustomView();
        View third = tabs.getTabAt(2).getCustomView();
        // The first tab shows its label in the highlight color #f4cb20 with mTestIsGon visible.
        // The middle tab shows endImageIsGone2, and the last tab hides endImageIsGone.
        assertEquals("图片案例", ((TextView) first.findViewById(R.id.mTestTabTextColor)).getText());
        assertEquals(Color.parseColor("#f4cb20"), ((TextView) first.findViewById(R.id.mTestTabTextColor)).getCurrentTextColor());
        assertEquals(View.VISIBLE, first.findViewById(R.id.mTestIsGon).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.endImageIsGone2).getVisibility());
        assertEquals(View.GONE, third.findViewById(R.id.endImageIsGone).getVisibility());
        assertEquals("营销物料", ((TextView) third.findViewById(R.id.mTestTabTextColor)).getText());

        // Calling setIndicator on an anonymous subclass first must not throw.
        ViewUtils.setIndicator(host, new TabLayout(host) {
        }, 10, 20); // a subclass has no field of that name: left as it is
        ViewUtils.setIndicator(host, tabs, 10, 20);
        // Margins are given in dp and turned into px by the display density. For example, at
        // density 1.5 the expected left and right margins are 15 and 30 px, and every tab view
        // gets weight 1.
        float density = host.getResources().getDisplayMetrics().density;
        // The first child of a TabLayout is its strip of tab views, one per tab.
        LinearLayout strip = (LinearLayout) tabs.getChildAt(0);
        for (int i = 0; i < 3; i++) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) strip.getChildAt(i).getLayoutParams();
            assertEquals((int) (10 * density), params.leftMargin);
            assertEquals((int) (20 * density), params.rightMargin);
            assertEquals(1f, params.weight, 0f);
        }
    }

    @Test
    public void districtsOfARegion() {
        CitysData citys = new CitysData();
        // getQu takes a region label written with its short form in parentheses, as the table keys
        // it, and returns that region's districts in a fixed order.
        assertEquals(Arrays.asList("和平区", "河西区", "南开区", "河东区", "河北区", "红桥区"), citys.getQu("天津市(津)"));
        // Positions 12 and 13 of this province's list are checked, so the list order matters.
        assertEquals(Arrays.asList("三门峡", "驻马店"), citys.getQu("河南省(豫)").subList(12, 14));
        assertEquals("元朗区", citys.getQu("香港特别行政区").get(17));
        // One region has a single entry and another has many. A name that is not written as in the
        // table, such as a bare city name, gives null.
        assertEquals(1, citys.getQu("西藏(藏)").size());
        assertTrue(citys.getQu("黑龙江省(黑)").size() > 1);
        assertNull(citys.getQu("北京"));
    }

    @Test
    public void dividerIsDrawnBelowEachRow() {
        FirstMainActivity host = Robolectric.buildActivity(FirstMainActivity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = new View(host);
                // Each row is 50 px tall with a 4 px bottom margin, so every row takes 54 px of
                // the list.
                RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50);
                params.bottomMargin = 4;
                row.setLayoutParams(params);
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        });
        // The list is measured and laid out by hand so its three children exist before drawing,
        // since nothing else runs a layout pass here.
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 300, 400);
        List<Rect> lines = new ArrayList<>();
        RecyclerItmeDivider divider = new RecyclerItmeDivider(host, LinearLayoutManager.VERTICAL);
        // Swaps the divider's drawable field, by reflection, for one that records its bounds on
        // every draw. The test can then read where lines go without reading pixels.
        ReflectionHelpers.setField(divider, "drawable", new Drawable() {
            @Override
            public void draw(Canvas canvas) {
                lines.add(new Rect(getBounds()));
            }

            @Override
            public void setAlpha(int alpha) {
            }

            @Override
            public void setColorFilter(ColorFilter colorFilter) {
            }

            @Override
            public int getOpacity() {
                return PixelFormat.OPAQUE;
            }
        });
        divider.onDrawOver(new Canvas(), list, new RecyclerView.State());
        assertEquals(Arrays.asList(new Rect(0, 54, 300, 57), new Rect(0, 108, 300, 111), new Rect(0, 162, 300, 165)), lines);
        // Any orientation other than the layout manager's constants, here 5, must be rejected with
        // IllegalArgumentException.
        try {
            new RecyclerItmeDivider(host, 5);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void sampleListShowsItsRowsAndToastsTheClickedPosition() {
        Main6Activity sample = Robolectric.buildActivity(Main6Activity.class).setup().get();
        // The sample screen toasts a text starting with 获取的： once its fetch is done. The test
        // waits for that toast before it reads the list.
        waitFor(() -> TestUtil.toast() != null && TestUtil.toast().startsWith("获取的："));
        ListView list = sample.findViewById(R.id.li);
        assertEquals(6, list.getAdapter().getCount());
        assertEquals("asdasdasd", ((TextView) list.getChildAt(0).findViewById(R.id.xuancheRightListItme)).getText());
        // Tapping position 3 is expected to toast asda: followed by that position.
        list.performItemClick(null, 3, 3);
        assertEquals("asda:3", TestUtil.toast());
    }

    @Test
    public void toastUtilsShowTextOrAStringResource() {
        FirstMainActivity host = Robolectric.buildActivity(FirstMainActivity.class).setup().get();
        // getInstens takes either a text or a string resource id, and both end up as the latest
        // toast.
        ToastUtils.getInstens(host, "你好");
        assertEquals("你好", TestUtil.toast());
        ToastUtils.getInstens(host, android.R.string.ok);
        assertEquals(host.getString(android.R.string.ok), TestUtil.toast());
    }
}
