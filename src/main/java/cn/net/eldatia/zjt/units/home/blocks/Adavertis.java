/*
 * Fills the home banner from the "p.advertising.home_banner" config. It keeps only entries for the
 * user's subject group and, when an entry lists site ids, only entries that include the user's
 * site id. The banner is rebuilt only when the filtered image list differs from the list shown
 * last time, which is kept in oldBanner between calls. Its height follows the screen width at a
 * 345:163 ratio. setUI returns true only when this call put pages into the banner, and
 * BannerViewHolder loads each image URL with Glide.
 */
package cn.net.eldatia.zjt.units.home.blocks;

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

//广告
public class Adavertis {
        /**
         * Stays null until the first setUI call, then holds the filtered list last shown so that
         * unchanged data skips the rebuild.
         */
        public List<ADBannerBean> oldBanner=null;
        private LinearLayout ll_view;
        public MZBannerView banner;

        public boolean setUI(BaseViewHolder helper, final Activity context) {
            banner = helper.getView(R.id.banner);
            ll_view=helper.getView(R.id.ll_view);
            // Both sides are converted with the same density, so the ratio is about 2.117 on any
            // screen. A 1080 px wide display gives a banner height of about 510 px.
            float scale = (DensityUtil.dp2px(context,345) * 1.0f)
                    / DensityUtil.dp2px(context,163);
            float height = context.getWindowManager().getDefaultDisplay().getWidth()
                    / scale;
            LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) banner
                    .getLayoutParams();

            ll.height = (int) height;
            banner.setLayoutParams(ll);
            JSONObject advertising = Pdu.dp
                    .getJsonObject("p.advertising.home_banner");
            // Stays false when there is no advertising config or when the data equals oldBanner,
            // even if a banner from an earlier call is still visible.
            boolean isBuy = false;


            if (advertising != null) {
                String sg_key = Pdu.dp.get("p.user.setting.subjectgroup");
                final List<ADBannerBean> datas = advertising.getJSONArray("datas").toJavaList(ADBannerBean.class);
                for (int i = 0; i < datas.size(); i++) {
                    // remove(i--) steps the index back so the element that slides into slot i is
                    // checked too. For [a, b] with a removed: i goes 0 → -1 → 0, which is now b.
                    if (!sg_key.equals(datas.get(i).sg_key)) {
                        datas.remove(i--);//判断科目
                    }else if (datas.get(i).siteid!=null&&datas.get(i).siteid.size()>0){//siteid 是否大于0
                        //当前登录的siteid
                        String siteid = Pdu.dp.get("p.user.profile.siteid");
                        // An entry is kept only if one of its site ids equals the logged-in user's
                        // site id exactly.
                        boolean isSiteid=false;
                        for (String site : datas.get(i).siteid) {
                           if (TextUtils.equals(siteid,site)){
                               isSiteid=true;
                               break;
                           }
                        }

                        if (!isSiteid){
                            datas.remove(i--);
                        }
                    }

                }

                if (oldBanner==null){
                    oldBanner = new ArrayList<>();
                }
                // On the first call the comparison is against an empty list, so an empty filtered
                // list counts as unchanged and the banner is not touched.
                boolean is = compare(datas, oldBanner);
                if (!is){//不一样就刷新UI
                    // Stores the filtered list itself, and the click listener captures the same
                    // list, so page indexes in onPageClick map onto these entries.
                    oldBanner = datas;
                    if (datas.size() > 0) {

                        final List<String> bList = new ArrayList<>();
                        for (int i = 0; i < datas.size(); i++) {
                            bList.add(datas.get(i).home_img);
                        }

                        banner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
                            @Override
                            public void onPageClick(View view, int i) {

                               // i is the page index, and bList was built in datas order, so it
                               // selects the clicked entry.
                               ADBannerBean bannerBean = datas.get(i);
                                if (bannerBean.click != null) {
                                    String cmdType =  bannerBean.click.cmdType;
                                    String unitKey =bannerBean.click.param.unitKey;
                                    String action = bannerBean.click.param.action;

                                    // The command options are built from the entry's unitKey,
                                    // options and action, and then run with its cmdType.
                                    String options =CommonUtil.genClickEventJson(unitKey,bannerBean.click.param.options,action);

                                    Pdu.cmd.run(context,cmdType,options);
                                }

                            }
                        });
                        // A single image neither loops nor shows an indicator. Two or more images
                        // loop every 6000 ms with page dots.
                        if (bList.size() == 1) {
                            banner.CanLoop(false);
                            banner.setIndicatorVisible(false);
                        }else {
                            banner.CanLoop(true);
                            //设置自动播放间隔时间
                            banner.setDelayedTime(6000);
                            //设置页码指示器的图片
                            banner.setIndicatorRes(R.drawable.banner_point_normal,R.drawable.banner_point_focus);
                            banner.setIndicatorVisible(true);
                        }
                        banner.setVisibility(View.VISIBLE);
                        //设置数据
                        banner.setPages(bList, new MZHolderCreator<BannerViewHolder>() {
                            @Override
                            public BannerViewHolder createViewHolder() {
                                return new BannerViewHolder();
                            }
                        });
                        // Pausing before starting restarts auto-play on the newly set pages.
                        banner.pause();
                        banner.start();
                        isBuy=true;
                    }else {
                        banner.setVisibility(View.GONE);
                        isBuy=false;
                    }

                }
                // Runs whether or not the banner was rebuilt, so the container is hidden whenever
                // the filter leaves no entries.
                CommonUtil.setRvVisibility(datas.size()>0?true:false,ll_view);
            }

            return isBuy;

        }

        /**
         * createView inflates the item layout and keeps its ImageView, and onBind loads the image
         * URL into it through the application context.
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
            public void onBind(Context context, int position, String data) {
                // 数据绑定
                Glide.with(SkbApp.getmContext()).load(data).into(mImageView);
            }
        }


       /**
        * Returns true only when both lists have the same size and the same home_img at every
        * index. Other fields are ignored, so a change in an entry's click target alone does not
        * trigger a refresh.
        */
       public static boolean compare(List<ADBannerBean> tsBooks, List<ADBannerBean> tsBooks1) {
            //1.先比较数组大小,不同,直接返回false
            if (tsBooks.size() != tsBooks1.size()) {
                return false;
            }
            //2.遍历数组,发现不同的时候返回false;
            for (int i = 0;i<tsBooks.size();i++){

                ADBannerBean tsBook = tsBooks.get(i);
                ADBannerBean tsBook1 = tsBooks1.get(i);
                if (!tsBook.home_img.equals(tsBook1.home_img)){
                    return false;
                }
            }
            return true;
        }

        /**
         * This overload touches no view and always returns true.
         */
        public boolean setUI(HomeHolder.AdvertisViewHolder holder, Activity context) {
            return true;
        }


    }
