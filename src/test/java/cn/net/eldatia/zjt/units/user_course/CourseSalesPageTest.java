/*
 * Tests the course sales page, which sales() opens through UnitPages for a course number and
 * treats as loaded once the view count shows. The first test covers the title, the visit recorded
 * in StubServer, price and buy label, switching cases, toggling the favourite in Pdu.dp, the share
 * dialog, the consult appointment intent, and a refused rating. The second test shows that a paid
 * course cannot be added before its order is paid. It then pays at checkout with the PayTask test
 * flag and StubServer's payment flag set, adds the course, and adds a free course through its
 * confirm box. The @After hook clears the PayTask flag.
 */
package cn.net.eldatia.zjt.units.user_course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;

import com.alipay.sdk.app.PayTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.zjt.EducationStart;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.ui.ScoreActivity;
import cn.net.eldatia.zjt.units.ShopPages;
import cn.net.eldatia.zjt.units.UnitPages;
import cn.net.eldatia.zjt.units.school_detail.page.SchoolAppointmentActivity;
import cn.net.eldatia.zjt.units.user_course.page.UserCourseDetailActivity;
import cn.net.eldatia.zjt.units.user_course.page.UserCourseShoppingGuideActivity;
import cn.net.eldatia.zjt.units.user_transaction.page.UserTransactionActivity;
import cn.net.eldatia.zjt.widgets.dialog.BottomShareDialog;
import stub.backend.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CourseSalesPageTest {

    @Before
    public void start() throws Exception {
        StubServer.start();
        StubServer.reset();
        EducationStart.run("7");
    }

    private static UserCourseShoppingGuideActivity sales(String no) throws InterruptedException {
        UserCourseShoppingGuideActivity page = UnitPages.open(UnitPages.host(), "user_course", "{\"no\":\"" + no + "\"}",
                UserCourseShoppingGuideActivity.class);
        TextView views = page.findViewById(R.id.tv_view);
        // The view count is set only after the page's data has loaded, so a non-empty count marks
        // the page as ready.
        EducationStart.loopUntil(() -> views.getText().length() > 0);
        return page;
    }

    private static String text(UserCourseShoppingGuideActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static boolean favourite(String no) {
        // The key may be absent; a null array counts as not a favourite.
        JSONArray favourites = Pdu.dp.getJsonArray("p.user.favorite.course");
        return favourites != null && favourites.contains(no);
    }

    @Test
    public void theSalesPageShowsTheCourseItsCasesAndViewsAndOffersItsActions() throws Exception {
        UserCourseShoppingGuideActivity page = sales("c11");
        assertEquals("行测系统课", text(page, R.id.tv_title));
        // The visit is recorded as the page opens.
        assertTrue(text(page, R.id.tv_view).endsWith("人浏览过"));
        // The visit is sent asynchronously, so the loop waits until StubServer's browse count for
        // c11 reaches 1.
        EducationStart.loopUntil(() -> StubServer.state().getJSONObject("pdu").getJSONObject("courses").getJSONObject("browse").getIntValue("c11") == 1);
        assertEquals(1, StubServer.state().getJSONObject("pdu").getJSONObject("courses").getJSONObject("browse").getIntValue("c11"));
        assertEquals("￥199.00", text(page, R.id.tv_price));
        assertEquals("立即购买", text(page, R.id.btn_buy));

        // Choosing another case changes the price; the header is row 0 of the popup's list.
        page.findViewById(R.id.ll_area_buy_left).performClick();
        // Position 0 of the popup list is its header, so position 1 is the first case, priced at
        // ￥99.00.
        page.onItemClick(1);
        assertEquals("￥99.00", text(page, R.id.tv_price));

        page.findViewById(R.id.iv_topbar_right).performClick();
        // Waiting for the loading dialog as well keeps the second tap from landing while the first
        // request is still open.
        EducationStart.loopUntil(() -> favourite("c11") && !page.loading.isShow());
        assertTrue(favourite("c11"));
        page.findViewById(R.id.iv_topbar_right).performClick();
        EducationStart.loopUntil(() -> !favourite("c11") && !page.loading.isShow());
        assertFalse(favourite("c11"));

        page.findViewById(R.id.iv_topbar_right_1).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof BottomShareDialog);

        page.findViewById(R.id.btn_advice).performClick();
        Intent consult = shadowOf(page).getNextStartedActivity();
        assertEquals(SchoolAppointmentActivity.class.getName(), consult.getComponent().getClassName());
        assertEquals("consult", consult.getStringExtra("type"));
        // The consult form is opened for the course's school, id 3.
        assertEquals("3", consult.getStringExtra("school_id"));

        // The sales page's rating knows no course to rate: only owners rate, from the study page.
        page.findViewById(R.id.tvEvaluate).performClick();
        // The rating page opens even though the course is not owned; the refusal comes only on
        // submit.
        ScoreActivity score = UnitPages.started(page, ScoreActivity.class);
        ((RatingBar) score.findViewById(R.id.rb_score)).setRating(4);
        score.findViewById(R.id.btn_submit).performClick();
        assertEquals("购买添加后可以使用", UnitPages.toast());
        // A refused rating leaves the rating page open.
        assertFalse(score.isFinishing());
    }

    @After
    public void unpaid() {
        // The paid flag is static, so it is cleared after every test to keep the next one from
        // starting as paid.
        PayTask.setPaidForTest(false);
    }

    @Test
    public void aCourseIsOwnedOnlyWhenFreeOrPaid() throws Exception {
        UserCourseShoppingGuideActivity page = sales("c2");
        // The course is not added until its order is paid.
        page.submit_user_virtual_goods(page);
        EducationStart.loopUntil(() -> UnitPages.toast() != null);
        assertEquals("未支付", UnitPages.toast());
        assertFalse(Pdu.dp.getJsonArray("p.user.virtual_goods.course").contains("c2"));

        // The buy button goes to the checkout at the case's price, the balance paying 30 of it.
        page.findViewById(R.id.btn_buy).performClick();
        UserTransactionActivity checkout = UnitPages.started(page, UserTransactionActivity.class);
        TextView pay = checkout.findViewById(R.id.tv_pay);
        ShopPages.waitFor(() -> pay.getText().length() > 0);
        // Checkout waits for the pay button's text and then shows the price left after the
        // balance.
        assertEquals("￥169.00", ((TextView) checkout.findViewById(R.id.tv_price)).getText().toString());
        PayTask.setPaidForTest(true);
        // Both flags must be set: PayTask reports the client payment as done, and StubServer
        // accepts the payment.
        StubServer.state().getJSONObject("pdu").getJSONObject("shop").put("payments_succeed", true);
        pay.performClick();
        // A successful payment adds the course to the user's qualifications, and only then does
        // the add succeed.
        ShopPages.waitFor(() -> Pdu.dp.getJsonArray("p.user.qualification.course").contains("c2"));
        page.submit_user_virtual_goods(page);
        // The add request is asynchronous, so the store is polled until the course appears.
        EducationStart.loopUntil(() -> Pdu.dp.getJsonArray("p.user.virtual_goods.course").contains("c2"));
        assertTrue(Pdu.dp.getJsonArray("p.user.virtual_goods.course").contains("c2"));

        // A free course is added through its confirm box, and then opens for study.
        UserCourseShoppingGuideActivity free = sales("c12");
        // A free course offers to add itself instead of offering a purchase.
        assertEquals("免费添加", text(free, R.id.btn_buy));
        free.findViewById(R.id.btn_buy).performClick();
        // The submit button of the confirm dialog adds the course.
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        // Once the course is owned, the buy button's label changes to enter study.
        EducationStart.loopUntil(() -> "进入学习".equals(text(free, R.id.btn_buy)));
        assertEquals("进入学习", text(free, R.id.btn_buy));
        free.findViewById(R.id.btn_buy).performClick();
        // For an owned course, the same button opens the course detail page instead of checkout.
        UnitPages.started(free, UserCourseDetailActivity.class);
    }
}
