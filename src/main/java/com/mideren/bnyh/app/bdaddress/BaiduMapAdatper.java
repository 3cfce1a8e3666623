/*
 * Binds each PoiInfo in the map result list to a row, showing its name above its address.
 */
package com.mideren.bnyh.app.bdaddress;

import android.content.Context;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.mideren.bnyh.app.R;

import java.util.List;

public class BaiduMapAdatper extends CommonAdapter<PoiInfo> {

    public BaiduMapAdatper(Context context, List<PoiInfo> mDatas,int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void convert(ViewHolder holder, PoiInfo t, int position) {
        // Both TextViews are looked up in the row layout passed to the constructor, and only the
        // name and address fields are shown.
        TextView name = (TextView) holder.getView(R.id.adapter_baidumap_location_name);
        TextView address = (TextView) holder.getView(R.id.adapter_baidumap_location_address);
        name.setText(t.name);
        address.setText(t.address);
    }

}
