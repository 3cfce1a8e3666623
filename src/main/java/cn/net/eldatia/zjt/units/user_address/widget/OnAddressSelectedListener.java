package cn.net.eldatia.zjt.units.user_address.widget;

/**
 * 省 市回调
 */

public interface OnAddressSelectedListener {
    /**
     * Delivers the chosen names of up to four levels; a level that the area has not is "".
     */
    void onAddressSelected(String province, String city,String area,String town);
}
