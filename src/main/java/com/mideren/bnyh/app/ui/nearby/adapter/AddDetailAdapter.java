/*
 * Editable list of detail blocks that shows each InfoDetailBean by type. Type 1 is editable text
 * written back into the bean, type 2 is a tappable picture, and type 3 is a video cover with a
 * play button. Each bind hides all three content views and then shows only the ones for the item's
 * type. Picture, play and delete taps go out through the shared MyClick callback, which each
 * listener reads at click time and skips when null.
 */
package com.mideren.bnyh.app.ui.nearby.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mideren.bnyh.app.R;
import com.mideren.bnyh.app.bean.InfoDetailBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.loper7.base.adapter.TEasyRecyclerAdapter;
import com.loper7.base.utils.HUtil;
import com.loper7.base.utils.img.ImageLoad;

public class AddDetailAdapter extends TEasyRecyclerAdapter<InfoDetailBean> {

    public AddDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    class ViewHolder extends BaseViewHolder<InfoDetailBean> {
        @BindView(R.id.img_face)
        ImageView imgFace;
        @BindView(R.id.img_play)
        ImageView imgPlay;
        @BindView(R.id.edt_content)
        EditText edtContent;
        @BindView(R.id.ll_move)
        LinearLayout llMove;
        @BindView(R.id.ll_delete)
        LinearLayout llDelete;
        /**
         * Watcher attached during the last bind, kept so the next bind can detach it from the
         * reused EditText.
         */
        TextWatcher textWatcher;

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_add_detail);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void setData(InfoDetailBean data) {
            super.setData(data);
            imgFace.setVisibility(View.GONE);
            imgPlay.setVisibility(View.GONE);
            edtContent.setVisibility(View.GONE);

            // A type other than 1, 2 or 3 leaves all three content views hidden.
            switch (data.getType()) {
                case 1:
                    edtContent.setVisibility(View.VISIBLE);
                    if (textWatcher != null) {
                        // Detached before setText, so the new text does not fire the old watcher
                        // and overwrite the previous item's bean.
                        edtContent.removeTextChangedListener(textWatcher);
                    }
                    edtContent.setText(data.getText());
                    // The watcher of the previous bind is removed above, so edits on the recycled
                    // EditText go only into the item bound now.
                    textWatcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // Copies the whole current text into the bean after each change, so
                            // the bean holds what was typed.
                            data.setText(HUtil.ValueOf(edtContent));
                        }
                    };
                    edtContent.addTextChangedListener(textWatcher);
                    break;
                case 2:
                    imgFace.setVisibility(View.VISIBLE);
                    ImageLoad.load(getContext(), imgFace, data.getPath());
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
                    // cannot fire; playback goes through imgPlay.
                    imgFace.setEnabled(false);
                    ImageLoad.load(getContext(), imgFace, data.getCover());
                    imgPlay.setVisibility(View.VISIBLE);
                    imgPlay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (click != null) {
                                click.play(data.getPath());
                            }
                        }
                    });
                    break;
            }

            llDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (click != null) {
                        // Reports the position at tap time, so it matches the item even after
                        // earlier rows were removed.
                        click.onDelete(getDataPosition());
                    }
                }
            });
        }
    }

    /**
     * Shared callback for all rows; null until setClick is called.
     */
    MyClick click;

    public void setClick(MyClick click) {
        this.click = click;
    }

    public interface MyClick {
        void play(String videoUrl);

        void viewPic(String vPath, ImageView img);

        void onDelete(int position);
    }
}
