/*
 * Describes one home-page block by its ID string and an optional position. Its item type is not
 * stored; the HomeHolder looks it up from blockID each time the adapter asks.
 */
package cn.net.eldatia.zjt.units.home.model;

import cn.net.eldatia.zjt.units.home.adapter.HomeHolder;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class HomeBlockBean implements MultiItemEntity {
    HomeHolder holder = new HomeHolder();
    public String blockID;
    /**
     * Tells apart blocks that share an ID; HomeAllFragment adds blocks_course twice with 0 and 1.
     * It stays 0 when a constructor without a position is used.
     */
    public int position;

    @Override
    public int getItemType() {
        return holder.getType(blockID);
    }

    public HomeBlockBean(){}
    public HomeBlockBean(String blockID){
        this.blockID = blockID;
    }
    public HomeBlockBean(String blockID, int position){
        this.blockID = blockID;
        this.position = position;
    }
}
