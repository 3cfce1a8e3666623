/*
 * Drives the home page's top banner carousel: it sizes the banner from the screen width at a
 * 345:163 ratio, reads ads from "p.advertising.home_banner", and keeps those that match the user's
 * site and have sg_key "home". The kept list is held in oldBanner and compared by image URL, so
 * the banner is reconfigured only when the images or their order change. setUI returns true only
 * when the banner was rebuilt with at least one page. BannerViewHolder inflates a single page and
 * loads its image with Glide.
 */
package cn.net.eldatia.zjt.units.home.blocks_all;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.SkbApp;
import cn.net.eldatia.zjt.model.ADBannerBean;
import cn.net.eldatia.zjt.units.home.adapter.HomeHolder;
import cn.net.eldatia.zjt.utils.CommonUtil;
import cn.net.eldatia.zjt.utils.DensityUtil;
import cn.net.eldatia.zjt.widgets.MZBannerView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

public class Adavertis {
    public MZBannerView banner;
    private LinearLayout ll_view;
    public List<ADBannerBean> oldBanner=null;
    public boolean setUI(BaseViewHolder holder, Activity context) {
        banner = holder.getView(R.id.banner);
        ll_view = holder.getView(R.id.ll_view);
        // Both sides go through dp2px, so the ratio is about 345/163 ≈ 2.12; on a 1080px-wide
        // screen the banner height comes out near 510px.
        float left_course_img_wh_ratio = 1f * DensityUtil.dp2px(context, 345f) / DensityUtil.dp2px(context, 163f);
        float height = context.getWindowManager().getDefaultDisplay().getWidth()/ left_course_img_wh_ratio;
        LinearLayout.LayoutParams par = (LinearLayout.LayoutParams) banner.getLayoutParams();
        par.height=(int) height;
        banner.setLayoutParams(par);
        JSONObject obj=Pdu.dp.getJsonObject("p.advertising.home_banner");
        if (obj!=null){
            List<ADBannerBean> lists = obj.getJSONArray("datas").toJavaList(ADBannerBean.class);
            // Removing an item and decrementing i makes the next pass look at the element that
            // slid into the same index.
            for (int i=0;i<lists.size();i++){
                String key=lists.get(i).sg_key;

                // An absent or empty siteid list leaves the ad available on every site.
                if (lists.get(i).siteid != null&& lists.get(i).siteid.size()>0){
                    String na=Pdu.dp.get("p.user.profile.siteid");
                    boolean flag=false;
                    for (String s : lists.get(i).siteid) {
                        if(TextUtils.equals(na,s)){
                            flag=true;
                            break;
                        }
                    }
                    if(!flag){
                        lists.remove(i);
                        i--;
                        continue;
                    }
                }
                // Only ads whose sg_key is "home" survive; a null sg_key is removed as well.
                if (!"home".equals(key)){
                    lists.remove(i);
                    i--;
                }
            }
            boolean change = false;
            // On the first call oldBanner becomes an empty list, so an empty filtered list counts
            // as unchanged and returns false.
            if (oldBanner == null){
                oldBanner = new ArrayList<>();
            }
            // When the images match the last shown set, the banner is left as it is, but ll_view
            // visibility below is still refreshed.
            if(!Adavertis.compare(lists, oldBanner)){
                oldBanner = lists;
                if (lists.size() > 0) {
                    change = true;
                    List<String> temp = new ArrayList<>();
                    for (int i = 0; i < lists.size(); i++) {
                        temp.add(lists.get(i).home_img);
                    }
                    // Page index i maps straight into lists, because temp was filled from lists in
                    // the same order.
                    banner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
                        @Override
                        public void onPageClick(View view, int i) {
                            ADBannerBean  datas =lists.get(i);
                            if (datas.click!=null){
                                String cmdType = datas.click.cmdType;
                                String unitKey = datas.click.param.unitKey;
                                String action = datas.click.param.action;
                                String eventJson = CommonUtil.genClickEventJson(unitKey, datas.click.param.options, action);
                                Pdu.cmd.run(context, cmdType, eventJson);

                            }

                        }
                    });
                    // A single image neither loops nor shows an indicator.
                    if (temp.size() == 1) {
                        banner.CanLoop(false);
                        banner.setIndicatorVisible(false);
                    } else {
                        banner.CanLoop(true);
                        // With several images, pages auto-advance every 6000 ms.
                        banner.setDelayedTime(6000);
                        banner.setIndicatorRes(R.drawable.banner_point_normal, R.drawable.banner_point_focus);
                        banner.setIndicatorVisible(true);
                    }
                    banner.setVisibility(View.VISIBLE);
                    banner.setPages(temp, new MZHolderCreator<BannerViewHolder>() {
                        @Override
                        public BannerViewHolder createViewHolder() {
                            return new BannerViewHolder();
                        }
                    });
                    // Pausing before starting restarts the auto-play with the new pages.
                    banner.pause();
                    banner.start();

                } else {
                    // An empty list hides the banner, and oldBanner is now empty, so the next
                    // non-empty list rebuilds it.
                    banner.setVisibility(View.GONE);
                }
            }
            CommonUtil.setRvVisibility(lists.size() > 0, ll_view);
            return change;
        }
        return false;
    }
    /**
     * Builds one banner page; each URL handed to setPages arrives in onBind as one ad's home_img.
     */
    public static class BannerViewHolder implements MZViewHolder<String> {
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.item_banner_zjt, null);
            mImageView = (ImageView) view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int i, String url) {

            Glide.with(SkbApp.getmContext()).load(url).into(mImageView);
        }
    }
    /**
     * Lists are equal only if they have the same size and identical home_img at each index; other
     * fields, such as the click command, are not compared.
     */
    public static boolean compare(List<ADBannerBean> newVersion, List<ADBannerBean> oldVersion) {
        if (newVersion.size() != oldVersion.size()) {
            return false;
        }
        for (int i = 0; i < newVersion.size(); i++) {
            if (!newVersion.get(i).home_img.equals(oldVersion.get(i).home_img)) {
                return false;
            }
        }
        return true;
    }

    public boolean setUI(HomeHolder.AdvertisViewHolder holder, Activity activity) {



            return true;

    }
}
