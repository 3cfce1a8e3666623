package com.loper7.base.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.loper7.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * A paged list as the screens drive it: the empty hint, the next page asked for by the footer,
 * then "no more".
 */
@RunWith(RobolectricTestRunner.class)
public class EasyRecyclerAdapterTest {

    static class Adapter extends EasyRecyclerAdapter<String> {
        Adapter(Activity activity) {
            super(activity);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new BaseViewHolder<String>(parent, android.R.layout.simple_list_item_1) {
                @Override
                public void setData(String data) {
                    ((TextView) itemView).setText(data);
                }
            };
        }
    }

    private static TextView bind(Adapter adapter, ViewGroup parent, int position) {
        BaseViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        ShadowLooper.idleMainLooper();
        return holder.itemView instanceof TextView ? (TextView) holder.itemView
                : holder.itemView.findViewById(R.id.base_empty_text);
    }

    @Test
    public void emptyHintUntilDataThenTheFooterAsksForMoreUntilAPageComesBackEmpty() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        Adapter adapter = new Adapter(activity);
        List<String> asked = new ArrayList<>();

        adapter.showEmpty(android.R.drawable.ic_menu_search, "暂无数据");
        assertEquals(1, adapter.getItemCount());
        assertEquals("暂无数据", bind(adapter, parent, 0).getText().toString());

        adapter.setOnMoreShowListener(() -> asked.add("page 2"));
        adapter.canShowNomore(true);
        adapter.addAll(List.of("a", "b"));
        assertEquals(3, adapter.getItemCount());
        assertEquals("b", bind(adapter, parent, 1).getText().toString());
        bind(adapter, parent, 2);
        assertEquals(List.of("page 2"), asked);

        adapter.addAll(new ArrayList<>());
        assertEquals(3, adapter.getItemCount());
        assertEquals("没有更多了", bind(adapter, parent, 2).getText().toString());
    }
}
