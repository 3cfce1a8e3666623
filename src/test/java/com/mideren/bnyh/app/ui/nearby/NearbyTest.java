/*
 * Exercises the nearby section against StubServer data: the category grid, service lists with
 * their banner, information lists with sorting and publish gating, a service-type category, and
 * the detail screen's praise, collect and share. Each step builds the next screen with Robolectric
 * from the intent captured off the previous one, so tests check both where a tap leads and what
 * the new screen loads. HomeScreens.until waits for loads that finish after setup, and the counts
 * and texts asserted come from the state reset before each test. Helpers read TitleBar children by
 * index and cast list adapters to RecyclerArrayAdapter.
 */
package com.mideren.bnyh.app.ui.nearby;

import static com.mideren.bnyh.app.ui.home.HomeScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.loper7.layout.TitleBar;
import com.mideren.bnyh.app.R;
import com.mideren.bnyh.app.bean.NearInfoBean;
import com.mideren.bnyh.app.bean.NearPublishType;
import com.mideren.bnyh.app.ui.home.HomeScreens;
import com.mideren.bnyh.app.ui.nearby.ui.AddInfoAty;
import com.mideren.bnyh.app.ui.nearby.ui.NearCommonAty;
import com.mideren.bnyh.app.ui.nearby.ui.NearDetailAty;
import com.mideren.bnyh.app.ui.nearby.ui.NearInfoAty;
import com.mideren.bnyh.app.ui.nearby.ui.NearbyFragment;
import com.mideren.bnyh.app.ui.nearby.ui.NearbyServiceAty;
import com.mideren.bnyh.app.ui.nearby.ui.ServiceDetailAty;
import com.mideren.bnyh.app.ui.sign_in.ui.LoginActivity;
import com.mideren.bnyh.app.widget.dialog.BottomShareDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stub.backend.StubServer;

/** The nearby tab, services, information lists and detail, against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NearbyTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test; the counts and texts asserted below depend on the state it
        // leaves.
        HomeScreens.reset();
    }

    private static RecyclerArrayAdapter<?> items(RecyclerView list) {
        // The cast throws ClassCastException if a list uses any other adapter type.
        return (RecyclerArrayAdapter<?>) list.getAdapter();
    }

    /** The title bar's title (child 1) or menu (child 2). */
    private static TextView bar(AppCompatActivity screen, int child) {
        // Depends on TitleBar's child order; the cast throws if that child is not a TextView.
        return (TextView) ((TitleBar) screen.findViewById(R.id.titleBar)).getChildAt(child);
    }

    private static String next(AppCompatActivity screen) {
        // Takes the next started intent off the queue; a click that launched nothing leaves it
        // null and the call fails the test.
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    /** MainActivity consumes taps on tab 3, so the fragment is hosted here as the tab would host it. */
    @Test
    public void nearbyTabOpensItsCategoriesAndServices() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow adds the fragment at once, so its views can be looked up on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, NearbyFragment.Companion.newInstance()).commitNow();
        GridView grid = host.findViewById(R.id.gridView);
        // The stub data holds two categories, so the grid is filled once its adapter reports two.
        until(() -> grid.getAdapter().getCount() == 2);
        // getView with a null convertView inflates a fresh row, which is enough to read the name
        // without a layout pass.
        assertEquals("二手闲置", ((TextView) grid.getAdapter().getView(1, null, grid).findViewById(R.id.tv_name)).getText().toString());

        grid.performItemClick(null, 1, 1);
        // The intent is kept rather than read with next(), because it is used again to build the
        // category screen.
        Intent common = shadowOf(host).getNextStartedActivity();
        assertEquals(NearCommonAty.class.getName(), common.getComponent().getClassName());
        // The category's type picks the information list with its publish menu.
        NearCommonAty screen = Robolectric.buildActivity(NearCommonAty.class, common).setup().get();
        assertEquals("二手闲置", bar(screen, 1).getText().toString());
        assertEquals("发布", bar(screen, 2).getText().toString());
        ViewPager pager = screen.findViewById(R.id.viewPager);
        // instantiateItem creates page 0's fragment, and its class name shows which list the
        // category's type chose.
        assertEquals("InfoListFragment", ((ViewPager) pager).getAdapter().instantiateItem(pager, 0).getClass().getSimpleName());

        host.findViewById(R.id.rl_service).performClick();
        // next() consumes each launch, so the following check sees only the information screen's
        // intent.
        assertEquals(NearbyServiceAty.class.getName(), next(host));
        host.findViewById(R.id.rl_info).performClick();
        assertEquals(NearInfoAty.class.getName(), next(host));
    }

    @Test
    public void servicesByCategoryWithBannerOpenTheirPages() throws Exception {
        NearbyServiceAty screen = Robolectric.buildActivity(NearbyServiceAty.class).setup().get();
        ViewPager tabs = screen.findViewById(R.id.viewPager);
        ViewPager banner = screen.findViewById(R.id.imgPager);
        // Waits until both pagers have adapters and all three category pages are attached, so
        // getChildAt below can reach pages 0 and 2.
        until(() -> tabs.getAdapter() != null && banner.getAdapter() != null && tabs.getChildCount() == 3);
        assertEquals("全部", tabs.getAdapter().getPageTitle(0));
        assertEquals("维修", tabs.getAdapter().getPageTitle(2));
        assertEquals(2, banner.getAdapter().getCount());
        RecyclerView all = tabs.getChildAt(0).findViewById(R.id.recyclerView);
        RecyclerView repair = tabs.getChildAt(2).findViewById(R.id.recyclerView);
        // The stub data gives two services under the first tab and one under the third.
        until(() -> items(all).getCount() == 2 && items(repair).getCount() == 1);

        // Row 1 of the full list is the repair service whose detail page is checked next.
        all.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(ServiceDetailAty.class.getName(), page.getComponent().getClassName());
        ServiceDetailAty detail = Robolectric.buildActivity(ServiceDetailAty.class, page).setup().get();
        // The detail loads the service's page into its WebView; the shadow records the last URL
        // loaded.
        assertEquals("http://service.example/near/repair", shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals("水电维修", bar(detail, 1).getText().toString());

        // The second banner (type 4) opens a piece of information.
        banner.setCurrentItem(1);
        // Both banner pages must be attached before the second one's image can be clicked.
        until(() -> banner.getChildCount() == 2);
        banner.getChildAt(1).findViewById(R.id.img).performClick();
        Intent info = shadowOf(screen).getNextStartedActivity();
        assertEquals(NearDetailAty.class.getName(), info.getComponent().getClassName());
        // The banner passes the piece's id under "id", the same extra the detail screen reads.
        assertEquals("n1", info.getStringExtra("id"));
    }

    @Test
    public void informationListsByCategoryAndOrder() throws Exception {
        NearInfoAty screen = Robolectric.buildActivity(NearInfoAty.class).setup().get();
        ViewPager pager = screen.findViewById(R.id.viewPager);
        // Two information categories give two attached pages; page 0 is the first category.
        until(() -> pager.getAdapter() != null && pager.getChildCount() == 2);
        assertEquals("拼车出行", pager.getAdapter().getPageTitle(1));
        View page = pager.getChildAt(0);
        RecyclerView list = ((EasyRecyclerView) page.findViewById(R.id.easyRecyclerView)).getRecyclerView();
        until(() -> items(list).getCount() == 2);
        // Newest first, then most viewed.
        assertEquals("n1", ((NearInfoBean.ListBean) items(list).getItem(0)).getId());
        // tv_scan switches the order; the wait ends when n3 leads, and the count staying at two
        // shows the set itself did not change.
        page.findViewById(R.id.tv_scan).performClick();
        until(() -> "n3".equals(((NearInfoBean.ListBean) items(list).getItem(0)).getId()));
        assertEquals(2, items(list).getCount());

        // Publishing needs a sign-in; then the form gets the types and the current tab.
        bar(screen, 2).performClick();
        // Confirming the sign-in dialog starts LoginActivity instead of the form.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_submit).performClick();
        assertEquals(LoginActivity.class.getName(), next(screen));
        HomeScreens.login();
        // Once signed in, the same menu tap goes straight to the form.
        bar(screen, 2).performClick();
        Intent form = shadowOf(screen).getNextStartedActivity();
        assertEquals(AddInfoAty.class.getName(), form.getComponent().getClassName());
        // position carries the index of the tab that was showing.
        assertEquals(0, form.getIntExtra("position", -1));
        assertEquals("二手闲置", ((List<NearPublishType>) form.getSerializableExtra("data")).get(0).getName());
    }

    @Test
    public void serviceCategoryOfTheGridShowsServices() throws Exception {
        // type 1 marks a service category, which needs its id and title in the intent.
        Intent intent = new Intent().putExtra("type", 1).putExtra("id", "1").putExtra("title", "家政服务");
        NearCommonAty screen = Robolectric.buildActivity(NearCommonAty.class, intent).setup().get();
        ViewPager pager = screen.findViewById(R.id.viewPager);
        // A service category shows a single page.
        until(() -> pager.getChildCount() == 1);
        RecyclerView list = pager.getChildAt(0).findViewById(R.id.recyclerView);
        until(() -> items(list).getCount() == 1);
        // Service categories get no publish menu.
        assertEquals(View.GONE, bar(screen, 2).getVisibility());
    }

    @Test
    public void detailShowsBodyAndPraisesCollectsShares() throws Exception {
        // Praise and collect need a signed-in user.
        HomeScreens.login();
        NearDetailAty screen = Robolectric.buildActivity(NearDetailAty.class, new Intent().putExtra("id", "n1")).setup().get();
        RecyclerView content = screen.findViewById(R.id.recyclerViewContent);
        RecyclerView recommend = screen.findViewById(R.id.recyclerViewRecommend);
        TextView sum = screen.findViewById(R.id.tvSum);
        // The praise count and recommendations arrive after setup, so both are waited for before
        // reading any field.
        until(() -> sum.getText().length() > 0 && recommend.getAdapter().getItemCount() > 0);
        assertEquals("出售九成新婴儿车", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        // The time line is the view count and the time joined by four spaces.
        assertEquals("31浏览    2024-05-11", ((TextView) screen.findViewById(R.id.tv_time)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_param).getVisibility());
        // Text, image and video blocks; only the video has a play button.
        content.measure(0, 0);
        // Measuring and laying out at a fixed size makes the RecyclerView bind holders for all
        // three blocks; without it findViewHolderForAdapterPosition returns null.
        content.layout(0, 0, 1080, 10000);
        assertEquals(3, content.getAdapter().getItemCount());
        assertEquals("金水花园自提", ((TextView) content.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.edt_content)).getText().toString());
        assertEquals(View.GONE, content.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img_play).getVisibility());
        assertEquals(View.VISIBLE, content.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.img_play).getVisibility());
        // Recommendations: the same category without this piece.
        assertEquals(1, recommend.getAdapter().getItemCount());
        assertEquals("n3", ((NearInfoBean.ListBean) items(recommend).getItem(0)).getId());

        TextView praise = screen.findViewById(R.id.btnPraise);
        assertEquals("0人已点赞", sum.getText().toString());
        praise.performClick();
        until(() -> praise.getText().toString().equals("已点赞"));
        assertEquals("1人已点赞", sum.getText().toString());
        // The praise lands at index 1 because the stub data already holds one praise.
        assertEquals("n1", StubServer.state().getJSONArray("praises").getJSONObject(1).getString("articleId"));

        screen.findViewById(R.id.img_collect).performClick();
        // The collect list starts empty, so one record means this tap stored it.
        until(() -> StubServer.state().getJSONArray("collects").size() == 1);
        JSONObject collect = StubServer.state().getJSONArray("collects").getJSONObject(0);
        assertEquals("n1", collect.getString("publishId"));
        // A fresh screen for the same id must read both praise and collect back from the server.
        NearDetailAty again = Robolectric.buildActivity(NearDetailAty.class, new Intent().putExtra("id", "n1")).setup().get();
        TextView againSum = again.findViewById(R.id.tvSum);
        until(() -> againSum.getText().length() > 0);
        assertEquals("已点赞", ((TextView) again.findViewById(R.id.btnPraise)).getText().toString());
        assertTrue(again.getCollect());

        screen.findViewById(R.id.img_share).performClick();
        ViewGroup root = screen.findViewById(android.R.id.content);
        // The share dialog is added as the last child of the content root rather than shown as a
        // window.
        assertTrue(root.getChildAt(root.getChildCount() - 1) instanceof BottomShareDialog);
    }
}
