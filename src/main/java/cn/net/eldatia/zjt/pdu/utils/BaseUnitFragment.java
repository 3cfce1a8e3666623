/*
 * Fragment version of BaseUnitActivity: the host sets the unit, then constructUnitData reads
 * u.{unitKey} locally or runs the Api request for Server units. Unlike the activity, the Server
 * path sends no early local callback, and results are dropped once the fragment is no longer
 * added.
 */
package cn.net.eldatia.zjt.pdu.utils;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;

/**
 * 嵌在宿主页面里的单元（如首页）：单元由setBaseUnit给出，构造方式同BaseUnitActivity
 */
public abstract class BaseUnitFragment extends Fragment {
    public BaseUnit unit;

    public void setBaseUnit(BaseUnit unit) {
        this.unit = unit;
    }

    public abstract void onConstructUnitData(String data, boolean success, String serverJson);

    public abstract void reload(String param);

    public void constructUnitData() {
        // setBaseUnit must be called first; with a null unit this line throws.
        if (BaseUnitActivity.SERVER.equals(unit.construct)) {
            new Api(unit.unitKey, "", unit.constructParam, new ApiCallBack() {
                @Override
                public void onResponse(String json, boolean success) {
                    if (isAdded()) {
                        onConstructUnitData(Pdu.dp.get("u." + unit.unitKey), success, json);
                    }
                }

                @Override
                public void onError(String message) {
                    if (isAdded()) {
                        onConstructUnitData(Pdu.dp.get("u." + unit.unitKey), false, message);
                    }
                }
            }, getActivity()).request();
        } else {
            String data = Pdu.dp.get("u." + unit.unitKey);
            onConstructUnitData(data, !TextUtils.isEmpty(data), "");
        }
    }
}
