/*
 * Binds search suggestions to rows, using the same two TextView ids as the map result rows.
 */
package com.mideren.bnyh.app.bdaddress;

import android.content.Context;
import android.widget.TextView;

import com.baidu.mapapi.search.sug.SuggestionResult;
import com.mideren.bnyh.app.R;

import java.util.List;

public class BaiduSearchAdatper extends CommonAdapter<SuggestionResult.SuggestionInfo> {

    public BaiduSearchAdatper(Context context, List<SuggestionResult.SuggestionInfo> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void convert(ViewHolder holder, SuggestionResult.SuggestionInfo t, int position) {
        // The suggestion key fills the title view and its district fills the second line; no other
        // suggestion field is shown.
        TextView name = (TextView) holder.getView(R.id.adapter_baidumap_location_name);
        TextView address = (TextView) holder.getView(R.id.adapter_baidumap_location_address);
        name.setText(t.key);
        address.setText(t.district);
    }

}
