/*
 * Shows a bottom sheet with a grid of options built from a list of maps, plus two text fields, and
 * hands the chosen option and both entries to a callback. Each map is read as one key/value pair:
 * the grid cell shows the key after "￥ ", and the tip line shows the value. The grid click
 * handler, the adapter's highlighting and the submit handler all share curPosition. So the tip,
 * the highlighted cell and the submitted pair follow the last tapped cell.
 */
package com.mideren.bnyh.app.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.net.eldatia.zjt.widgets.MyGridView;

import com.mideren.bnyh.app.R;
import com.mideren.bnyh.app.callback.Callback;
import com.loper7.base.utils.DisplayUtil;
import com.luck.picture.lib.tools.ToastManage;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BottomRewardDialog extends BottomPopupView {
    private MyGridView gridview1;
    private List<HashMap<String, Object>> maps = new ArrayList<>();
    private int curPosition = 0;
    private Callback<String[]> callBack;


    public BottomRewardDialog(Context context, List<HashMap<String, Object>> maps) {
        super(context);
        // A null list is replaced by the empty default. Since onCreate reads maps.get(0), at least
        // one entry is needed before the sheet is shown.
        if (maps != null) {
            this.maps = maps;
        }
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        gridview1 = findViewById(R.id.gridview1);
        TextView tvTips = findViewById(R.id.tvTips);
        ItemAdapter adapter = new ItemAdapter(getContext());
        gridview1.setAdapter(adapter);
        // Sets the tip for the first selection. If a map holds several keys, the last one iterated
        // sets the text.
        for (String key : maps.get(curPosition).keySet()) {
            tvTips.setText("该信息可被推广最大次数为" + maps.get(curPosition).get(key) + "次");
        }
        gridview1.setOnItemClickListener((adapterView, view, i, l) -> {
            curPosition = i;
            for (String key : maps.get(curPosition).keySet()) {
                tvTips.setText("该信息可被推广最大次数为" + maps.get(curPosition).get(key) + "次");
            }
            // Redraws every cell so the colours move to the new selection.
            adapter.notifyDataSetChanged();
        });

        EditText etSum1 = findViewById(R.id.etSum1);
        EditText etSum2 = findViewById(R.id.etSum2);
        findViewById(R.id.tvClose).setOnClickListener(view -> dismiss());
        findViewById(R.id.tvOk).setOnClickListener(view -> {
            // Both fields are required. Blank or whitespace-only text shows a toast and keeps the
            // sheet open.
            if (TextUtils.isEmpty(etSum1.getText().toString().trim()) || TextUtils.isEmpty(etSum2.getText().toString().trim())) {
                ToastManage.s(getContext(), "请填写完整后确定");
                return;
            }
            if (callBack != null) {
                // Takes the map's first key; its value must be a String because it is cast for the
                // array. For example, {"10": "5"} with fields "a" and "b" sends {"10", "5", "a",
                // "b"} and 0.
                String key = maps.get(curPosition).keySet().iterator().next();
                callBack.run(new String[]{key, (String) maps.get(curPosition).get(key), etSum1.getText().toString().trim(), etSum2.getText().toString().trim()}, 0);
                // The sheet dismisses only when a callback is set; otherwise a valid tap leaves it
                // open.
                dismiss();
            }
        });
    }





    @Override
    protected int getPopupWidth() {
        return DisplayUtil.getWindowWidth(getContext());
    }

    @Override
    protected int getMaxWidth() {
        return DisplayUtil.getWindowWidth(getContext());
    }

    @Override
    protected int getMaxHeight() {
        return (int) (XPopupUtils.getWindowHeight(getContext()) * 0.5f);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_bottom_reward;
    }

    /**
     * Adapter over the enclosing maps list. It reads curPosition directly, so notifyDataSetChanged
     * is enough to move the highlight.
     */
    private class ItemAdapter extends BaseAdapter {
        private Context mContext;

        public ItemAdapter(Context context) {
            mContext = context;
        }

        @Override
        public int getCount() {
            return maps.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder = null;
            // Recycled cells reuse the holder stored in the tag and skip inflation.
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.layout_reward_dialog_item, viewGroup, false);
                holder = new ViewHolder();
                holder.tvItem = view.findViewById(R.id.tv1);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            for (Object key : maps.get(i).keySet()) {
                holder.tvItem.setText("￥ " + key.toString());
            }
            // The selected cell gets white text on the red colour, and all others swap the two.
            // This way every recycled view has both properties reset.
            if (curPosition == i) {
                holder.tvItem.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                holder.tvItem.setBackground(ContextCompat.getDrawable(mContext, R.color.colorBtnRed));
            } else {
                holder.tvItem.setTextColor(ContextCompat.getColor(mContext, R.color.colorBtnRed));
                holder.tvItem.setBackground(ContextCompat.getDrawable(mContext, R.color.white));
            }
            return view;
        }

        class ViewHolder {
            TextView tvItem;
        }
    }

    public BottomRewardDialog setCallBack(Callback<String[]> callBack) {
        this.callBack = callBack;
        return this;
    }
}
