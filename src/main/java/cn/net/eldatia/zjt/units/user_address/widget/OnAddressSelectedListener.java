package cn.net.eldatia.zjt.units.user_address.widget;

/**
 * 省 市回调
 */

public interface OnAddressSelectedListener {
    /**
     * Delivers the chosen province, city and area names together with the province ID.
     */
    void onAddressSelected(String province, String city,String area,String provinceID);
}
