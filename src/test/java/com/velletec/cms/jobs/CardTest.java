/*
 * Drives the business-card screens end to end under Robolectric, checking both the views and the
 * JSON tables held by the shared `server`. Most tests sign in with `CONSULTANT` and reach the card
 * screen through `myCard`, then follow one flow: the introduction and evaluations, publishing a
 * product, releasing and handling posts, or recording a voice introduction. Navigation hops click
 * a view, take the intent just started and open it as a new activity. Where a child screen returns
 * a result, the test hands it back with `receiveResult`. Any step whose effect arrives
 * asynchronously, whether a list filling or a server row changing, is polled with `waitFor`.
 */
package com.velletec.cms.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alsalix.integral.richeditor.RichEditor;
import com.google.gson.JsonObject;
import com.velletec.cms.AppTestBase;
import com.velletec.cms.R;
import com.velletec.cms.ui.main.MainActivity;
import com.velletec.cms.ui.mine.CreateProductActivity;
import com.velletec.cms.ui.mine.DynamicMessAgeActivity;
import com.velletec.cms.ui.mine.DynamicsDetailActivity;
import com.velletec.cms.ui.mine.EvaluateActivity;
import com.velletec.cms.ui.mine.IntroductionSpeechActivity;
import com.velletec.cms.ui.mine.MyCardActivity;
import com.velletec.cms.ui.mine.MyDynamicsActivity;
import com.velletec.cms.ui.mine.ProductDetailActivity;
import com.velletec.cms.ui.mine.ProductEditActivity;
import com.velletec.cms.ui.mine.ProductEditDetailActivity;
import com.velletec.cms.ui.mine.ReleaseDynamicActivity;
import com.velletec.cms.ui.mine.SelectProductIMGActivity;
import com.velletec.cms.ui.user.DrawerMineActivity;
import com.velletec.cms.widgets.EditTextActivity;
import com.velletec.cms.widgets.ZSettingView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;


/** The business card, its introduction and evaluations; the card's products, posts and voice introduction. */
public class CardTest extends AppTestBase {
    /**
     * Reaches the card screen the way a user does: the avatar on the main screen opens the drawer,
     * and the drawer's card row opens `MyCardActivity`. Each hop opens the intent the previous
     * click started.
     */
    private static MyCardActivity myCard(MainActivity main) {
        click(main, R.id.ivAvatar);
        DrawerMineActivity drawer = open(DrawerMineActivity.class, nextStarted(DrawerMineActivity.class));
        click(drawer, R.id.zvMyCard);
        return open(MyCardActivity.class, nextStarted(MyCardActivity.class));
    }

    /**
     * Polls until the adapter exists and holds more than `position` items before reading the row.
     * For example, position 1 needs at least 2 items. This keeps reads from racing the
     * asynchronous load that fills the list.
     */
    static View rowAt(RecyclerView list, int position) {
        waitFor("row " + position, () -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        return listRow(list, position);
    }


    /** The tip that the main screen's card check got from the stand-in (empty until it answers). */
    private static String cardTip(MainActivity main) {
        try {
            // The field is private, so it is read by reflection. A missing field, or any other
            // reflective failure, becomes an `AssertionError` and fails the test.
            Field tip = MainActivity.class.getDeclaredField("cardMsg");
            tip.setAccessible(true);
            return (String) tip.get(main);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Only the first row of the appraisals table is read. The evaluation test calls this again
     * after each action because its `ReplyList` and `AppraiseStatus` change on the server.
     */
    static JsonObject appraisal() {
        return server.table("appraisals").get(0).getAsJsonObject();
    }

    @Test
    public void cardShowsItsStatisticsAndEvaluationsAreRepliedToAndDeleted() {
        MyCardActivity card = myCard(signIn(CONSULTANT, PASSWORD));
        // Only the view count is polled. The share and consult counts are then read without
        // waiting, so they must already be filled by the time the view count appears.
        waitFor("card statistics", () -> text(card, R.id.tvCardLookNum).equals("40"));
        assertEquals("12", text(card, R.id.tvCardShareNum));
        assertEquals("1", text(card, R.id.tvCardConsultNum));

        waitFor("my introduction on the card", () -> "您好，我是销售顾问王小明。".equals(((ZSettingView) card.findViewById(R.id.zvCardIntroduce)).getDesc()));
        click(card, R.id.zvCardIntroduce);
        // The intent is kept so the editor's result can be returned against it below.
        Intent edit = nextStarted(EditTextActivity.class);
        EditTextActivity editor = open(EditTextActivity.class, edit);
        type(editor, R.id.et_info, "您好，我是王小明，专注星澜车型。");
        click(editor, R.id.tv_save);
        // The editor's result code and intent are handed to the card screen as if the editor had
        // returned. The following wait on the `cards` row depends on the card screen receiving
        // this result.
        shadowOf(card).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        waitFor("the introduction on the stand-in", () -> server.table("cards").get(0).getAsJsonObject().get("Introduce").getAsString().equals("您好，我是王小明，专注星澜车型。"));

        click(card, R.id.zvCardEvaluate);
        EvaluateActivity evaluate = open(EvaluateActivity.class, nextStarted(EvaluateActivity.class));
        RecyclerView list = evaluate.findViewById(R.id.rl_evaluate);
        // Row 1 is the first evaluation. Row 0 is a header whose `tv_name` shows the introduction,
        // which is checked next.
        View comment = rowAt(list, 1);
        assertEquals("讲解很专业", ((TextView) comment.findViewById(R.id.comment_item_content)).getText().toString());
        TextView intro = rowAt(list, 0).findViewById(R.id.tv_name);
        // The header must show the introduction saved above, not the one the card started with.
        waitFor("my introduction in the header", () -> intro.getText().toString().equals("您好，我是王小明，专注星澜车型。"));

        // The row's more button opens a popup, and its reply item reveals the reply bar
        // `linearRepley`.
        comment.findViewById(R.id.comment_item_more).performClick();
        latestPopup().findViewById(R.id.tv_reply).performClick();
        assertEquals(View.VISIBLE, evaluate.findViewById(R.id.linearRepley).getVisibility());
        click(evaluate, R.id.tv_send);   // nothing written: refused with no loading dialog left up
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The popup is opened and reply chosen again before typing, the same way as before the
        // empty send.
        comment.findViewById(R.id.comment_item_more).performClick();
        latestPopup().findViewById(R.id.tv_reply).performClick();
        type(evaluate, R.id.et_repley, "谢谢您的认可");
        click(evaluate, R.id.tv_send);
        // Exactly one stored reply shows that the empty send added nothing to `ReplyList`.
        waitFor("the reply on the stand-in", () -> appraisal().getAsJsonArray("ReplyList").size() == 1);
        assertEquals("谢谢您的认可", appraisal().getAsJsonArray("ReplyList").get(0).getAsJsonObject().get("Comment").getAsString());

        // Row 1 is looked up again through `rowAt` rather than reusing the earlier view.
        rowAt(list, 1).findViewById(R.id.comment_item_more).performClick();
        latestPopup().findViewById(R.id.tv_delete).performClick();
        // Deletion shows on the server as `AppraiseStatus` 2 while the row stays in the table. The
        // list then drops to 1 item, the header alone.
        waitFor("the evaluation deleted", () -> appraisal().get("AppraiseStatus").getAsInt() == 2);
        waitFor("the list emptied", () -> list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void anIncompleteCardSendsTheScanIconToTheCard() {
        // A different account, whose card the server treats as incomplete, as the dialog text
        // below confirms.
        MainActivity main = signIn("13800000003", PASSWORD);
        // The scan click must come after the card check has answered, or it would not be judged
        // against the card's state.
        waitFor("the card check", () -> !cardTip(main).isEmpty());
        click(main, R.id.ivQrScan);
        assertEquals("请先完善您的名片信息", text(latestDialog(), R.id.zpMessage));
        latestDialog().findViewById(R.id.zpConfirm).performClick();
        // Confirming the prompt must start the card screen instead of the scanner.
        nextStarted(MyCardActivity.class);
    }

    @Test
    public void aProductIsPublishedWithPicturesAndRichTextAndShown() {
        MyCardActivity card = myCard(signIn(CONSULTANT, PASSWORD));
        click(card, R.id.zvCardProduct);
        ProductEditActivity products = open(ProductEditActivity.class, nextStarted(ProductEditActivity.class));
        // An existing product row is captured before publishing and clicked at the end to open its
        // detail.
        View existing = PointsTest.rowWith(products.findViewById(R.id.rl_product), "星澜S");
        click(products, R.id.tv_publish);
        CreateProductActivity create = open(CreateProductActivity.class, nextStarted(CreateProductActivity.class));
        // The cover tile plus `pickPhoto` supply the cover picture.
        click(create, R.id.rvAddFm);
        PointsTest.pickPhoto(create);
        type(create, R.id.evTitle, "星澜S 四驱版");
        click(create, R.id.tvSelectMain);
        SelectProductIMGActivity pictures = open(SelectProductIMGActivity.class, nextStarted(SelectProductIMGActivity.class));
        // Row 0 of the picture list is the add tile.
        rowAt(pictures.findViewById(R.id.recycleView), 0).findViewById(R.id.linear_add).performClick();
        PointsTest.pickPhoto(pictures);
        click(pictures, R.id.btn_finish);
        // The test holds until the picture screen finishes before moving on to the detail editor.
        waitFor("the main pictures uploaded", pictures::isFinishing);
        click(create, R.id.tvSelectDetail);
        ProductEditDetailActivity detail = open(ProductEditDetailActivity.class, nextStarted(ProductEditDetailActivity.class));
        ((RichEditor) detail.findViewById(R.id.editor)).setHtml("<p>2.0T 四驱，全地形模式。</p>");
        click(detail, R.id.btnPublish);
        click(create, R.id.tv_publish);
        // The products table grows from 1 to 2 rows, so the new product sits at index 1.
        waitFor("the product on the stand-in", () -> server.table("products").size() == 2);
        JsonObject p = server.table("products").get(1).getAsJsonObject();
        assertEquals("星澜S 四驱版", p.get("Name").getAsString());
        assertEquals("<p>2.0T 四驱，全地形模式。</p>", p.get("Detail").getAsString());
        assertEquals(1, p.getAsJsonArray("MainPicList").size());
        // `Cover` must be an http address, meaning the picked file was uploaded rather than stored
        // as a local path.
        assertTrue(p.get("Cover").getAsString().startsWith("http"));
        assertEquals(1, p.get("IsCompleted").getAsInt());
        waitFor("the publish screen closed", create::isFinishing);

        existing.performClick();
        ProductDetailActivity shown = open(ProductDetailActivity.class, nextStarted(ProductDetailActivity.class));
        waitFor("the product's detail", () -> text(shown, R.id.tvProductDetailName).equals("星澜S"));
    }

    @Test
    public void postsAreReleasedPinnedRepliedToDeletedAndTheirMessagesCleared() {
        MyCardActivity card = myCard(signIn(CONSULTANT, PASSWORD));
        click(card, R.id.zvCardDynamic);
        MyDynamicsActivity mine = open(MyDynamicsActivity.class, nextStarted(MyDynamicsActivity.class));
        // An existing post row is captured now and used after the release to open its detail.
        View post = PointsTest.rowWith(mine.findViewById(R.id.rvMyDynamics), "本周末店内试驾活动");
        click(mine, R.id.endIv);
        View publish = latestPopup().findViewById(R.id.tv_publish_dynamic);
        // A one-slot array lets the lambda below hand the started intent out, since a lambda
        // cannot assign a local variable.
        Intent[] started = new Intent[1];
        // The publish item is clicked on every poll until some activity start is recorded. The
        // release screen only opens after the card check.
        waitFor("the card check, then the release screen", () -> {
            publish.performClick();
            // `getNextStartedActivity` removes the intent it returns, so it is stored rather than
            // read again.
            return (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;
        });
        ReleaseDynamicActivity release = open(ReleaseDynamicActivity.class, started[0]);
        click(release, R.id.btn_finish);   // nothing written: refused, and the add tile stays
        rowAt(release.findViewById(R.id.recyclerview_release), 0).findViewById(R.id.linear_add).performClick();
        PointsTest.pickPhoto(release);
        type(release, R.id.et_content, "新车到店，欢迎品鉴");
        // Placement is what the assertion on `IsTop` below checks.
        click(release, R.id.tv_placement);
        click(release, R.id.btn_finish);
        // The dynamics table grows from 1 to 2, so the released post is at index 1.
        waitFor("the post on the stand-in", () -> server.table("dynamics").size() == 2);
        JsonObject released = server.table("dynamics").get(1).getAsJsonObject();
        assertEquals("新车到店，欢迎品鉴", released.get("DyContent").getAsString());
        assertTrue(released.get("IsTop").getAsBoolean());
        assertEquals(1, released.getAsJsonArray("PicList").size());
        // After the release, the list of the user's posts is started again.
        nextStarted(MyDynamicsActivity.class);

        post.findViewById(R.id.linear_all).performClick();
        DynamicsDetailActivity detail = open(DynamicsDetailActivity.class, nextStarted(DynamicsDetailActivity.class));
        PointsTest.rowWith(detail.findViewById(R.id.recylerview_detail), "周六几点开始").findViewById(R.id.comment_item_more).performClick();
        latestPopup().findViewById(R.id.tv_cancel_top).performClick();
        type(detail, R.id.et_repley, "上午十点开始");
        click(detail, R.id.tv_send);
        // The first post's first comment must now hold one reply.
        waitFor("the reply on the stand-in", () -> server.table("dynamics").get(0).getAsJsonObject()
                .getAsJsonArray("CommentList").get(0).getAsJsonObject().getAsJsonArray("ReplyList").size() == 1);
        // The finish button on the detail screen opens a popup with delete, which asks for
        // confirmation in a dialog.
        click(detail, R.id.btn_finish);
        latestPopup().findViewById(R.id.tv_delete_dynamic).performClick();
        latestDialog().findViewById(R.id.tv_delete).performClick();
        waitFor("the post deleted", () -> server.table("dynamics").size() == 1);
        // The surviving row is the released post, so the delete removed the post that already
        // existed.
        assertEquals(released.get("Id"), server.table("dynamics").get(0).getAsJsonObject().get("Id"));

        // The card screen stayed open behind the other screens and is reused here.
        click(card, R.id.zvCardMessage);
        DynamicMessAgeActivity messages = open(DynamicMessAgeActivity.class, nextStarted(DynamicMessAgeActivity.class));
        RecyclerView rows = messages.findViewById(R.id.recycler_msg);
        PointsTest.rowWith(rows, "刘女士");
        click(messages, R.id.tv_clear);
        // Clearing must empty both the server table and, asynchronously, the list.
        waitFor("the messages cleared", () -> server.table("dynamicMessages").size() == 0);
        waitFor("the rows gone", () -> rows.getAdapter().getItemCount() == 0);
    }

    @Test
    public void theVoiceIntroductionIsRecordedAndUploaded() throws Exception {
        MyCardActivity card = myCard(signIn(CONSULTANT, PASSWORD));
        click(card, R.id.zvCardVoice);
        IntroductionSpeechActivity speech = open(IntroductionSpeechActivity.class, nextStarted(IntroductionSpeechActivity.class));
        // External storage is reported as mounted before recording starts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(speech, R.id.iv_recording);
        waitFor("ten seconds of recording", () -> text(speech, R.id.tv_times).startsWith("00:10"));
        // what the microphone wrote into the recorder's file
        Field file = IntroductionSpeechActivity.class.getDeclaredField("fileName");
        // No real microphone writes under Robolectric, so bytes are written straight to the path
        // in the private `fileName` field before recording is stopped.
        file.setAccessible(true);
        Files.write(Paths.get((String) file.get(speech)), "#!AMR\nvoice".getBytes());
        click(speech, R.id.iv_done);
        click(speech, R.id.tv_save);
        // `VoiceSeconds` of at least 10 matches the ten seconds shown on the timer. `Voice` must
        // then be an uploaded http address.
        waitFor("the voice on the stand-in", () -> server.table("cards").get(0).getAsJsonObject().get("VoiceSeconds").getAsInt() >= 10);
        assertTrue(server.table("cards").get(0).getAsJsonObject().get("Voice").getAsString().startsWith("http"));
        waitFor("the screen closed", speech::isFinishing);
    }
}
