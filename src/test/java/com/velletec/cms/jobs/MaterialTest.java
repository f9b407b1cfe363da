/*
 * Exercises the material library from the signed-in main screen. It covers reading and sharing an
 * article, composing and saving a poster, bookmarking a material, choosing category tabs, the
 * assessment rates and the manager's report web page. Tests confirm effects in the test server's
 * tables through the article and weapon lookups, and wait on the UI wherever loading is
 * asynchronous. Navigation steps such as rowOf, next and fromWorkTable come from SmsCallTest. The
 * permissions granted before each test let the location and storage work run without prompts.
 */
package com.velletec.cms.jobs;

import static com.velletec.cms.jobs.SmsCallTest.fromWorkTable;
import static com.velletec.cms.jobs.SmsCallTest.next;
import static com.velletec.cms.jobs.SmsCallTest.rowOf;
import static com.velletec.cms.jobs.SmsCallTest.tapOn;
import static com.velletec.cms.jobs.SmsCallTest.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velletec.cms.AppTestBase;
import com.velletec.cms.R;
import com.velletec.cms.ui.advise.ArticleTransmitActivity;
import com.velletec.cms.ui.common.AppWebActivity;
import com.velletec.cms.ui.common.CommonAndroidInterface;
import com.velletec.cms.ui.main.AssessmentActivity;
import com.velletec.cms.ui.main.MainActivity;
import com.velletec.cms.ui.main.WeaponCollectionActivity;
import com.velletec.cms.ui.main.WeaponDetailActivity;
import com.velletec.cms.ui.main.WeaponSettingActivity;
import com.velletec.cms.ui.marketbill.ArticleDetailActivity;
import com.velletec.cms.ui.marketbill.BillActivity;
import com.velletec.cms.ui.marketbill.BillDetailActivity;
import com.velletec.cms.utils.PreferenceUtils;
import com.velletec.cms.utils.bitmap.ZBitmap;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Articles, posters, the sales-material library, assessment and the report pages. */
public class MaterialTest extends AppTestBase {
    /**
     * Expected start of the copywriting filled in from the signed-in consultant's details. Tests
     * compare only this prefix, because the address text after it is not fixed here.
     */
    private static final String COPY = "销售顾问：王小明 \n咨询电话：13800000001 \n专营店：示例汽车销售服务有限公司 \n地址：";

    @Before
    public void grant() {
        // Granted on the Robolectric application shadow before each test, so screens that check
        // these permissions go ahead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void consultantReadsAnArticleSharesItWithHisTextAndSeesItInTheShareList() {
        MainActivity main = signIn(CONSULTANT, PASSWORD);
        click(main, R.id.rbLibrary);
        // The null check keeps the poll from failing before the library tab's layout is inflated.
        // 4 is the seeded read count.
        waitFor("the counts", () -> main.findViewById(R.id.tvReadCount) != null && "4".equals(text(main, R.id.tvReadCount)));
        rowOf(main, "新车上市：星澜S").performClick();
        ArticleDetailActivity detail = next(ArticleDetailActivity.class);
        // The detail shows the same read count as the list, with its label in front.
        waitFor("the article", () -> "阅读：4".equals(text(detail, R.id.tvReadCount)));
        waitFor("the copywriting", () -> text(detail, R.id.tvBillText).startsWith(COPY));
        detail.endIv.performClick();
        // Choosing WeChat in the share popup records the share on the server: shareNum becomes 1,
        // and shareDescribe holds the copywriting shown, which is compared next.
        latestPopup().findViewById(R.id.tvWeChat).performClick();
        waitFor("the share saved", () -> article("1101").get("shareNum").getAsInt() == 1);
        assertEquals(text(detail, R.id.tvBillText), article("1101").get("shareDescribe").getAsString());
        main.findViewById(R.id.rvCount).performClick();
        ArticleTransmitActivity shared = next(ArticleTransmitActivity.class);
        rowOf(shared, "新车上市：星澜S");
        // The share list's count shows the one share just made.
        waitFor("the shared count", () -> "1".equals(text(shared, R.id.tvTransmitCount)));
    }

    @Test
    public void consultantComposesAPosterWithHisCodeAndSavesIt() {
        BillDetailActivity poster = openPoster();
        click(poster, R.id.rvShare);
        latestPopup().findViewById(R.id.tvDownLoad).performClick();
        waitFor("the poster saved", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("存储路径："));
        // The toast starts with the five-character label 存储路径：, so substring(5) leaves the file
        // path. The saved file must not be empty.
        assertTrue(new File(ShadowToast.getTextOfLatestToast().substring(5)).length() > 0);
    }

    @Test
    public void theSavedPosterHoldsThePictureTheTextAndTheCode() {
        BillDetailActivity poster = openPoster();
        ViewGroup drawn = poster.findViewById(R.id.lvImage);
        // Renders the poster's container to a bitmap, as the save does. Each part must then lie
        // inside it with non-empty bounds.
        Bitmap image = ZBitmap.createBitmapByView(drawn);
        Rect whole = new Rect(0, 0, image.getWidth(), image.getHeight());
        // The image must be taller than the text view alone, so it holds more than the copy.
        assertTrue(image.getHeight() > poster.findViewById(R.id.tvBillText).getHeight());
        for (int id : new int[] {R.id.ivBill, R.id.tvBillText, R.id.ivPosterQrCode}) {
            View part = poster.findViewById(id);
            Rect area = new Rect(0, 0, part.getWidth(), part.getHeight());
            // Maps the part's own bounds into the container's coordinates so they can be compared
            // with the bitmap's rectangle.
            drawn.offsetDescendantRectToMyCoords(part, area);
            assertTrue(!area.isEmpty() && whole.contains(area));
        }
    }

    @Test
    public void consultantBookmarksAndSharesAMaterialAndFindsItInTheCollection() {
        MainActivity main = signIn(CONSULTANT, PASSWORD);
        click(main, R.id.rbLibrary);
        click(main, R.id.rvVideo);
        rowOf(main, "星澜S 产品手册").performClick();
        WeaponDetailActivity detail = next(WeaponDetailActivity.class);
        // The material page is a WebView, and its shadow reports the last URL loaded, which
        // carries the material's ContentId.
        assertEquals("https://cms-api.example/arsenal/1301.html", shadowOf((WebView) detail.findViewById(R.id.wvWeapon)).getLastLoadedUrl());
        detail.endSecondIv.performClick();
        // The second end icon bookmarks the material: the server stores collectors as keys of
        // CollectedBy, here user 1001.
        waitFor("the bookmark", () -> weapon("1301").has("CollectedBy") && weapon("1301").getAsJsonObject("CollectedBy").has("1001"));
        detail.endIv.performClick();
        latestPopup().findViewById(R.id.tvWeChat).performClick();
        // For a material, the server counts the share in ClickNumber.
        waitFor("the share counted", () -> weapon("1301").get("ClickNumber").getAsInt() == 1);
        click(main, R.id.tvCollect);
        WeaponCollectionActivity bookmarks = next(WeaponCollectionActivity.class);
        rowOf(bookmarks, "星澜S 产品手册");
    }

    @Test
    public void theChosenCategoriesBecomeTheTabs() {
        MainActivity main = signIn(CONSULTANT, PASSWORD);
        click(main, R.id.rbLibrary);
        click(main, R.id.rvVideo);
        waitText(main, "产品介绍");
        click(main, R.id.tvSet);
        // Built through a controller so the test can run pause, stop and destroy itself after
        // finish. This returns to the main screen, which then shows the added category tab.
        ActivityController<WeaponSettingActivity> screen = Robolectric.buildActivity(WeaponSettingActivity.class, nextStarted(WeaponSettingActivity.class)).setup();
        WeaponSettingActivity settings = screen.get();
        GridView all = settings.findViewById(R.id.gv_all);
        // Only one category is not chosen yet, and clicking position 0 adds it.
        waitFor("the other categories", () -> all.getCount() == 1);
        all.performItemClick(null, 0, 0);                                           // 竞品对比
        settings.finish();
        screen.pause().stop().destroy();
        tapOn(main, "竞品对比");
        rowOf(main, "星澜X 对比 远航X5");
    }

    @Test
    public void consultantSeesTheAssessmentRatesOfHisPhoneFollowUps() {
        MainActivity main = signIn(CONSULTANT, PASSWORD);
        // A phone communication record for today, posted after sign-in. The asserted rates come
        // from the seeded customers together with this record.
        remote(CONSULTANT, "api/customer/communication/record/new", "{\"CustomerId\":\"501\",\"CommunicationType\":1,\"CreatedTime\":" + System.currentTimeMillis() + "}");
        AssessmentActivity assessment = fromWorkTable(main, "考核数据", AssessmentActivity.class);
        waitFor("the rates", () -> "50%".equals(text(assessment, R.id.todayMobileRateTv)));
        assertEquals("50%", text(assessment, R.id.monthMobileRateTv));
        assertEquals("0%", text(assessment, R.id.todayDriveRateTv));
    }

    @Test
    public void theReportPageGetsTheSessionThroughTheBridgeAndOpensADetail() {
        MainActivity main = signIn(MANAGER, PASSWORD);
        click(main, R.id.rbAnalysis);
        WebView web = waitWeb(main);
        // The report page reaches the app through the JavaScript interface named android. Its
        // getters must give the stored token, the manager's user id and the dealer code.
        CommonAndroidInterface bridge = (CommonAndroidInterface) shadowOf(web).getJavascriptInterface("android");
        assertEquals(PreferenceUtils.getToken(), bridge.getUserToken());
        assertEquals("1003", bridge.getUserId());
        assertEquals("D001", bridge.dealerCode());
        // Calling the bridge as the page would opens a web detail. That page's own bridge hands
        // back the same JSON string.
        bridge.gotoReportDetail("{\"cname\":\"客流分析\"}");
        AppWebActivity detail = next(AppWebActivity.class);
        CommonAndroidInterface detailBridge = (CommonAndroidInterface) shadowOf(waitWeb(detail)).getJavascriptInterface("android");
        assertEquals("{\"cname\":\"客流分析\"}", detailBridge.getReportDetail());
    }

    // ---- helpers ----

    private static BillDetailActivity openPoster() {
        // Returns only once both the copy and the QR code view are showing, since both poster
        // tests need the poster fully composed.
        MainActivity main = signIn(CONSULTANT, PASSWORD);
        click(main, R.id.rbLibrary);
        click(main, R.id.rvBill);
        rowOf(main, "节日海报").performClick();
        BillActivity bills = next(BillActivity.class);
        rowOf(bills, "圣诞促销").performClick();
        BillDetailActivity poster = next(BillDetailActivity.class);
        waitFor("the copywriting", () -> text(poster, R.id.tvBillText).startsWith(COPY));
        waitFor("my code on the poster", () -> poster.findViewById(R.id.ivPosterQrCode).getVisibility() == View.VISIBLE);
        return poster;
    }

    private static WebView waitWeb(android.app.Activity a) {
        WebView[] found = new WebView[1];
        // The one-element array carries the found view out of the lambda. A WebView counts only
        // once it is shown and has loaded a URL.
        waitFor("a web page", () -> (found[0] = web(a.getWindow().getDecorView())) != null && shadowOf(found[0]).getLastLoadedUrl() != null);
        return found[0];
    }

    private static WebView web(android.view.View v) {
        // Depth-first search that skips hidden WebViews, so a page in an unshown tab is not
        // picked.
        if (v instanceof WebView && v.isShown()) return (WebView) v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                WebView w = web(((android.view.ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        return null;
    }

    private static JsonObject article(String id) {
        // Linear scan by newsId that fails the test when no row matches, instead of returning
        // null.
        for (JsonElement e : server.table("articles")) if (id.equals(e.getAsJsonObject().get("newsId").getAsString())) return e.getAsJsonObject();
        throw new AssertionError("no article " + id);
    }

    private static JsonObject weapon(String id) {
        // Same scan as article, keyed by ContentId in the weapons table.
        for (JsonElement e : server.table("weapons")) if (id.equals(e.getAsJsonObject().get("ContentId").getAsString())) return e.getAsJsonObject();
        throw new AssertionError("no material " + id);
    }
}
