/*
 * Shows up to two side-by-side promotional images from a block's "datas" array, each half the
 * screen width less 30dp, with heights scaled by 280/598. Clicking an image runs the command
 * attached to the matching ad, and an image with no ad behind it is hidden.
 */
package cn.net.eldatia.zjt.units.home.blocks_all;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.SkbApp;
import cn.net.eldatia.zjt.model.ADBannerBean;
import cn.net.eldatia.zjt.utils.CommonUtil;
import cn.net.eldatia.zjt.utils.DensityUtil;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HotAdv {
    public ImageView iv1;
    public ImageView iv2;
    private LinearLayout ll_view;
    public boolean setUI(BaseViewHolder holder, final Activity context, final JSONObject blocksObject) {
        iv1 = holder.getView(R.id.iv1);
        iv2 = holder.getView(R.id.iv2);
        ll_view = holder.getView(R.id.ll_view);
        if (blocksObject==null){
            CommonUtil.setRvVisibility(false, ll_view);
            return false;
        }
        // On a 1080px-wide screen at density 3, 30dp is 90px, giving a width of (1080−90)/2 = 495
        // and a height of 495*280/598 = 231 after integer division; multiplying first keeps that
        // precision.
        int width = (context.getWindowManager().getDefaultDisplay().getWidth() - DensityUtil.dp2px(context, 30f)) / 2;
        int height =width*280/598;
        iv1.getLayoutParams().height = height;
        iv2.getLayoutParams().height = height;
        List<ADBannerBean> datas = blocksObject.getJSONArray("datas").toJavaList(ADBannerBean.class);
        // At most two ads are drawn, since there are only two image slots.
        int maxSize = datas.size()>=2?2:datas.size();
        for (int i=0;i<maxSize;i++){
            if (i==0) {
                Glide.with(SkbApp.getmContext()).load(datas.get(i).home_img).into(iv1);
            }else {
                Glide.with(SkbApp.getmContext()).load(datas.get(i).home_img).into(iv2);
            }
        }

        if (datas.size()>0){
            iv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener reads the first ad of the list captured in this call.
                    ADBannerBean onebean = datas.get(0);
                    if (onebean.click!=null){
                        String cmdType = onebean.click.cmdType;
                        String unitKey = onebean.click.param.unitKey;
                        String action = onebean.click.param.action;
                        String eventJson = CommonUtil.genClickEventJson(unitKey, onebean.click.param.options, action);
                        Pdu.cmd.run(context, cmdType, eventJson);
                    }
                }
            });
            iv1.setVisibility(View.VISIBLE);
        }else {
            iv1.setVisibility(View.GONE);
        }
        if (datas.size()>1){
            iv2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ADBannerBean onebean = datas.get(1);
                    if (onebean.click!=null){
                        String cmdType = onebean.click.cmdType;
                        String unitKey = onebean.click.param.unitKey;
                        String action = onebean.click.param.action;
                        String eventJson = CommonUtil.genClickEventJson(unitKey, onebean.click.param.options, action);
                        Pdu.cmd.run(context, cmdType, eventJson);
                    }
                }
            });
            iv2.setVisibility(View.VISIBLE);
        }else {
            iv2.setVisibility(View.GONE);
        }

        // The result is true whenever blocksObject is present, even if both images were hidden.
        return true;
    }
}
