/*
 * Lists notices in three row styles, picked by how many icon images each notice has. getViewType
 * maps the icon count to a type, OnCreateViewHolder maps that type to a holder, and each holder
 * fills its layout from one NoticeBean.ListBean in setData. The multi-image holder feeds the icons
 * into an ImageGridAdapter and sends taps on the grid back to the adapter's item-click listener.
 */
package com.mideren.bnyh.app.ui.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mideren.bnyh.app.bean.NoticeBean;
import com.mideren.bnyh.app.widget.GridViewForScrollView;
import com.mideren.bnyh.app.widget.adapter.ImageGridAdapter;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.loper7.base.R;
import com.loper7.base.adapter.EasyRecyclerAdapter;
import com.loper7.base.utils.img.ImageLoad;

/**
 * Describe: 自定义news Adapters
 */
public class NoticeListAdapter extends EasyRecyclerAdapter<NoticeBean.ListBean> {

  public NoticeListAdapter(Context context) {
    super(context);
  }

  @Override
  public int getViewType(int position) {
    // A null or empty icon list gives 0, exactly one icon gives 1, and two or more give 2; for
    // example, three icons yield 2.
    if (getItem(position).getIcon() != null && getItem(position).getIcon().size() > 0) {
      if (getItem(position).getIcon().size() == 1) {
        return 1;
      }else {
        return 2;
      }
    }
    return 0;
  }

  @Override
  public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
    // Type numbers do not match the holder names: 1 uses ViewHolder1 with one image, 2 uses
    // ViewHolder3 with an image grid, and 0 or any other value falls through to ViewHolder2 with
    // text only.
    switch (viewType) {
      case 1:
        return new ViewHolder1(parent);
      case 2:
        return new ViewHolder3(parent);
      default:
        return new ViewHolder2(parent);
    }
  }


  class ViewHolder2 extends BaseViewHolder<NoticeBean.ListBean> {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(com.mideren.bnyh.app.R.id.tv_source)
    TextView tvSource;


    @SuppressLint("SetTextI18n")
    public ViewHolder2(ViewGroup parent) {
      super(parent, com.mideren.bnyh.app.R.layout.item_notice_2);
      ButterKnife.bind(this, itemView);
    }

    @Override
    public void setData(NoticeBean.ListBean item) {
      super.setData(item);
      tvTitle.setText(item.getTitle());
      // Joins the view count and the creation time with fixed spacing; for example, a count of 15
      // gives "15浏览    " followed by the time.
      tvDesc.setText(item.getViewNum() + "浏览    " + item.getCreateAt());
      tvSource.setText(item.getSource());
    }


  }

  class ViewHolder1 extends BaseViewHolder<NoticeBean.ListBean> {


    @BindView(com.mideren.bnyh.app.R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(com.mideren.bnyh.app.R.id.tv_source)
    TextView tvSource;

    @SuppressLint("SetTextI18n")
    public ViewHolder1(ViewGroup parent) {
      super(parent, com.mideren.bnyh.app.R.layout.item_notice_1);
      ButterKnife.bind(this, itemView);
    }

    @Override
    public void setData(NoticeBean.ListBean item) {
      super.setData(item);
      // This holder is built only for view type 1, where the list has exactly one entry, so get(0)
      // is present whenever the list is non-null.
      if (item.getIcon()!=null)
      ImageLoad.loadRound(getContext(), ivLogo, item.getIcon().get(0));
      tvTitle.setText(item.getTitle());
      tvDesc.setText(item.getViewNum() + "浏览    " + item.getCreateAt());
      tvSource.setText(item.getSource());
    }

  }

  class ViewHolder3 extends BaseViewHolder<NoticeBean.ListBean> {


    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_desc)
    TextView tvDesc;

    @BindView(R.id.gridView)
    GridViewForScrollView gridView;
    @BindView(com.mideren.bnyh.app.R.id.tv_source)
    TextView tvSource;
    /**
     * Keeps the data position captured at bind time, so the grid's click callback reports the
     * whole item rather than the index of the tapped image.
     */
    private int position;


    @SuppressLint("SetTextI18n")
    public ViewHolder3(ViewGroup parent) {
      super(parent, com.mideren.bnyh.app.R.layout.item_notice_3);
      ButterKnife.bind(this, itemView);
    }

    @Override
    public void setData(NoticeBean.ListBean item) {
      super.setData(item);
      // A new grid adapter in ONLY_SHOW mode is created and attached on every bind, so the grid
      // never keeps icons from a previously bound notice.
      ImageGridAdapter adapter = new ImageGridAdapter(getContext(), gridView, ImageGridAdapter.ONLY_SHOW);
      gridView.setAdapter(adapter);
      // getDataPosition() is the item's index in the adapter's data list, and that index is what
      // the item-click listener receives.
      position = getDataPosition();
      adapter.setHeightScale(0.6);
      // Loads this notice's icon strings, which getViewType guarantees number at least two for
      // this holder.
      adapter.clear();
      adapter.addAllToString((item.getIcon()));
      tvTitle.setText(item.getTitle());
      tvDesc.setText(item.getViewNum() + "浏览    " + item.getCreateAt());
      tvSource.setText(item.getSource());
      // onAdd and onRemove do nothing; only onClick acts.
      adapter.setOnHandleListener(new ImageGridAdapter.OnHandleListener() {
        @Override
        public void onAdd() {

        }

        @Override
        public void onClick(int position) {
          // a tap on any image opens the whole notice item
          mItemClickListener.onItemClick(ViewHolder3.this.position);
        }

        @Override
        public void onRemove(int position) {

        }
      });
    }
  }

}
