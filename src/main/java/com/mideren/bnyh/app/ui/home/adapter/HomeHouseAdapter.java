/*
 * Shows house listings on the home screen in a recycler list, with every row using the
 * item_house_list layout. The holder binds its views in its constructor. It fills them from one
 * HouseBean.ListBean in setData, choosing sale or rental formatting from the item's type.
 */
package com.mideren.bnyh.app.ui.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mideren.bnyh.app.bean.HouseBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.loper7.base.R;
import com.loper7.base.adapter.EasyRecyclerAdapter;
import com.loper7.base.utils.img.ImageLoad;
import com.loper7.pricetextviewlibrary.PriceTextView;

/**
 * Describe: 首页-房源类型
 */
public class HomeHouseAdapter extends EasyRecyclerAdapter<HouseBean.ListBean> {

  public HomeHouseAdapter(Context context) {
    super(context);
  }

  @Override
  public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
    return new ViewHolder(parent);
  }

  @SuppressLint("CheckResult")
  class ViewHolder extends BaseViewHolder<HouseBean.ListBean> {

    @BindView(com.mideren.bnyh.app.R.id.iv_img)
    ImageView img;
    @BindView(com.mideren.bnyh.app.R.id.tv_marker)
    TextView tvMarker;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(com.mideren.bnyh.app.R.id.ptv_price)
    PriceTextView tvPrice;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(com.mideren.bnyh.app.R.id.tv_zixun_number)
    TextView tvZixunNumber;

    public ViewHolder(ViewGroup parent) {
      // Binding must follow super(...), because only then has the layout been inflated into
      // itemView, where the views are looked up.
      super(parent, com.mideren.bnyh.app.R.layout.item_house_list);
      ButterKnife.bind(this, itemView);
    }

    @Override
    public void setData(HouseBean.ListBean item) {
      super.setData(item);
      ImageLoad.loadRound(getContext(), img, item.getCover());

      tvMarker.setText(item.getTypeName());
      tvTitle.setText(item.getTitle());
      tvDistance.setText(item.getDistance());
      // Joins address, rooms and area; for example "X", "3室" and "90" give "X  |  3室90㎡", with no
      // separator between rooms and area.
      tvDesc.setText(item.getAddress() + "  |  " + item.getRooms() + item.getArea() + "㎡");
      tvTime.setText(item.getCreateAt());
      tvZixunNumber.setText(item.getViewNum() + "咨询");
      // Only a type equal to "1" gets the red marker and the total price, for example 120 shows
      // "￥120万". Any other type, null included, gets the blue marker and the monthly rent, for
      // example 3000 shows "￥3000元/月". Both branches set the background and the price, so a reused
      // row never keeps the previous item's look.
      if (TextUtils.equals("1", item.getType())) {
        tvMarker.setBackgroundResource(com.mideren.bnyh.app.R.drawable.shape_house_mark_red);
        tvPrice.setText("￥" + item.getPrice() +"万");
      } else {
        tvMarker.setBackgroundResource(com.mideren.bnyh.app.R.drawable.shape_house_mark_blue);
        tvPrice.setText("￥" + item.getRent()+"元/月");
      }

    }


  }
}
