package com.loper7.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.loper7.base.ui.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Screens built on BaseActivity opening one another through their BackHelper.
 */
@RunWith(RobolectricTestRunner.class)
public class BackHelperTest {

    public static class Screen extends BaseActivity {
        final List<String> steps = new ArrayList<>();
        int resultCode;
        Intent result;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            steps.add("onCreate");
        }

        @Override
        protected int getContentViewId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void setStatusBar() {
            steps.add("setStatusBar");
        }

        @Override
        protected void initData() {
            steps.add("initData");
        }

        @Override
        protected void initView() {
            steps.add("initView");
        }

        @Override
        protected void initListener() {
            steps.add("initListener");
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            this.resultCode = resultCode;
            this.result = data;
        }
    }

    public static class Detail extends Screen {
    }

    @Test
    public void hooksRunAfterTheSubclassOnCreateReturns() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        assertEquals(List.of("onCreate", "setStatusBar", "initData", "initView", "initListener"), screen.steps);
    }

    @Test
    public void builderOpensAScreenWithExtrasAndTheResultComesBack() {
        Screen list = Robolectric.buildActivity(Screen.class).setup().get();
        list.backHelper.builder()
                .setCls(Detail.class)
                .addParams("id", "42")
                .addParams("type", 2)
                .addParams("is_gift", false)
                .build()
                .forward(7);

        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(7, started.requestCode);
        assertEquals(Detail.class.getName(), started.intent.getComponent().getClassName());
        Detail detail = Robolectric.buildActivity(Detail.class, started.intent).setup().get();
        assertEquals("42", detail.getIntent().getStringExtra("id"));
        assertEquals(2, detail.getIntent().getIntExtra("type", 0));
        assertEquals(false, detail.getIntent().getBooleanExtra("is_gift", true));

        detail.setResult(Activity.RESULT_OK, new Intent().putExtra("name", "detail"));
        detail.backHelper.backward();
        assertTrue(detail.isFinishing());
        shadowOf(list).receiveResult(started.intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        assertEquals(Activity.RESULT_OK, list.resultCode);
        assertEquals("detail", list.result.getStringExtra("name"));
    }
}
