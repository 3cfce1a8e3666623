/*
 * Read-only list that shows InfoDetailBean blocks by type. Type 1 is plain text, type 2 is a
 * picture sized to the screen width, and type 3 is a video cover with a play button. Each bind
 * hides all content views first and then reveals the ones for the type. Picture and play taps go
 * to the shared MyClick callback, which is checked for null at tap time.
 */
package com.mideren.bnyh.app.ui.nearby.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mideren.bnyh.app.R;
import com.mideren.bnyh.app.bean.InfoDetailBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.loper7.base.adapter.TEasyRecyclerAdapter;
import com.loper7.base.utils.DisplayUtil;
import com.loper7.base.utils.img.ImageLoad;

public class DetailContentAdapter extends TEasyRecyclerAdapter<InfoDetailBean> {

    public DetailContentAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    /**
     * Shared by all rows; it may be set after binding because the listeners read it on each tap.
     */
    MyClick click;

    public void setClick(MyClick click) {
        this.click = click;
    }

    public interface MyClick {
        void play(String videoUrl);

        void viewPic(String vPath, ImageView img);
    }

    class ViewHolder extends BaseViewHolder<InfoDetailBean> {
        @BindView(R.id.img_face)
        ImageView imgFace;
        @BindView(R.id.img_play)
        ImageView imgPlay;
        @BindView(R.id.edt_content)
        TextView edtContent;

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_detail_contenet);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void setData(InfoDetailBean data) {
            super.setData(data);
            imgFace.setVisibility(View.GONE);
            imgPlay.setVisibility(View.GONE);
            edtContent.setVisibility(View.GONE);

            switch (data.getType()) {
                case 1:
                    edtContent.setVisibility(View.VISIBLE);
                    edtContent.setText(data.getText());
                    break;
                case 2:
                    imgFace.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(data.getPath())) {
                        // The picture spans the screen width minus 32 dp, with its free height
                        // capped at 30 times that width. This happens only when a path is present,
                        // so an empty path leaves a visible view with nothing loaded. The cast
                        // requires the image's parent in item_detail_contenet to be a FrameLayout.
                        int width = DisplayUtil.getMobileWidth(getContext()) - DisplayUtil.dip2px(getContext(), 32);
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imgFace.getLayoutParams();
                        layoutParams.width = width;
                        layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
                        imgFace.setLayoutParams(layoutParams);
                        imgFace.setMaxWidth(width);
                        imgFace.setMaxHeight(width * 30);
                        ImageLoad.load(getContext(), imgFace, data.getPath());
                    }

                    // Re-enabled because a type 3 bind on the same recycled holder disables it.
                    imgFace.setEnabled(true);
                    imgFace.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (click != null) {
                                click.viewPic(data.getPath(),imgFace);
                            }
                        }
                    });
                    break;
                case 3:
                    imgFace.setVisibility(View.VISIBLE);
                    // Disabled so a viewPic listener left by a type 2 bind on this recycled holder
                    // does not fire.
                    imgFace.setEnabled(false);

                    int width = DisplayUtil.getMobileWidth(getContext()) - DisplayUtil.dip2px(getContext(), 32);
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imgFace.getLayoutParams();
                    layoutParams.width = width;
                    // Fixed 3:2 box: a width of 984 px gives a height of 656, and CENTER_CROP
                    // fills it by cropping the cover.
                    layoutParams.height = (int) (width * 2 / 3.0);
                    imgFace.setLayoutParams(layoutParams);
                    imgFace.setScaleType(ImageView.ScaleType.CENTER_CROP);

                    ImageLoad.load(getContext(), imgFace, data.getCover());
                    imgPlay.setVisibility(View.VISIBLE);
                    imgPlay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (click != null) {
                                // Passes the video path, not the cover, so the receiver plays the
                                // video itself.
                                click.play(data.getPath());
                            }

                        }
                    });
                    break;
            }
        }
    }
}
