/*
 * Bottom share sheet showing a five-cell grid built by MyAdapter. Tapping cell i dismisses the
 * dialog and then looks up shareType[i]: code 9 copies shareUrl through Paste, and any other code
 * goes to open. open maps the code to a Umeng SHARE_MEDIA and shares a web link built from the
 * strings stored by setDes. setDes may be called any time before a tap, because those fields are
 * read only when a cell is clicked.
 */
package cn.net.eldatia.zjt.widgets.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.pdu.widget.Alert;
import cn.net.eldatia.zjt.pdu.widget.Paste;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class BottomShareDialog extends Dialog {

    private TextView cancle;
    private GridView gridview;
    private Activity context;
    String shareUrl;
    String title;
    String description;
    String thumbUrl;
    /**
     * Share codes in grid order. The click handler indexes this array by grid position, so it must
     * stay the same length and order as MyAdapter's names and icons. Codes 1, 2, 4 and 5 are cases
     * in open, and 9 is handled as copy-link before open is reached.
     */
    int[] shareType = new int[]{1, 2, 4, 5, 9};

    public BottomShareDialog(Activity context) {
        super(context);
        this.context = context;
    }

    public BottomShareDialog(Activity context, int theme) {
        super(context, theme);
        // Both constructors set context; the adapter, Paste and ShareAction all read it.
        this.context = context;
        // Must come before setContentView, which onCreate calls later, because window features
        // cannot be requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //去掉dialog四周的默认背景颜色
        Window window = getWindow();
        // 0xffffff has zero alpha, so the window background is fully transparent. Only this
        // constructor styles the window; the one-argument constructor keeps the default look.
        window.setBackgroundDrawable(new ColorDrawable(0xffffff));
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.setting_anim);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bottom_share_zjt);
        // Runs after setContentView so that findViewById can locate the cancel button and grid.
        initView();
    }

    public void setDes(String title, String description, String thumbUrl, String shareUrl) {
        this.title = title;
        this.description = description;
        this.thumbUrl = thumbUrl;
        this.shareUrl = shareUrl;
    }

    private void initView() {
        cancle = (TextView) findViewById(R.id.cancel);
        gridview = (GridView) findViewById(R.id.grid_view);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        MyAdapter myAdapter = new MyAdapter(context);
        gridview.setAdapter(myAdapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The dialog closes before the share screen or copy action starts. For example,
                // tapping the third cell (i = 2) gives code 4, which open maps to QQ.
                BottomShareDialog.this.dismiss();
                if (shareType[i] != 9) {
                    open(shareType[i], title, description, thumbUrl, shareUrl);
                } else {
                    //粘贴板
                    new Paste(context).open(shareUrl);
                }
            }
        });
    }

    class MyAdapter extends BaseAdapter {

        String[] names;
        int[] icons;
        Context context;

        /**
         * A single holder field reused on every call. getView reassigns it from a new view or from
         * a recycled view's tag, so it only carries state within one call.
         */
        ViewHolder holder;

        public MyAdapter(Context context) {
            names = new String[]{"微信好友", "朋友圈", "QQ好友", "QQ空间", "复制链接"};
            icons = new int[]{R.drawable.share_wechat, R.drawable.share_friend, R.drawable.share_qq, R.drawable.share_zone,
                    R.drawable.share_copy};
            this.context = context;
        }

        @Override
        public int getCount() {
            return names.length;
        }

        @Override
        public Object getItem(int i) {
            return names[i];
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            // A null convertView means the grid has no recycled cell, so a new cell is inflated
            // and its child views are cached in the tag. Later calls reuse the cached views and
            // only rebind the icon and text.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_menu_zjt, null);
                holder.iv = (ImageView) convertView.findViewById(R.id.img_item);
                holder.tv = (TextView) convertView.findViewById(R.id.text_item);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.iv.setBackgroundResource((icons[i]));
            holder.tv.setText(names[i]);

            return convertView;
        }

        class ViewHolder {
            ImageView iv;
            TextView tv;
        }
    }

    /**
     * Maps a share code to a platform. Codes 0 and 3 have cases, but no grid cell sends them. Any
     * unmatched code shows an alert and returns without sharing.
     */
    public void open(int itemIndex, String title, String description, String thumbUrl, String shareUrl) {
        SHARE_MEDIA shareMedia = null;
        switch (itemIndex) {
            case 0:
                shareMedia = SHARE_MEDIA.SINA;
                break;
            case 1:
                shareMedia = SHARE_MEDIA.WEIXIN;
                break;
            case 2:
                shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case 3:
                shareMedia = SHARE_MEDIA.WEIXIN_FAVORITE;
                break;
            case 4:
                shareMedia = SHARE_MEDIA.QQ;
                break;
            case 5:
                shareMedia = SHARE_MEDIA.QZONE;
                break;
            default:
                shareMedia = null;
                break;
        }

        if( shareMedia == null ) {
            Alert.open("不存在该分享类型");
            return;
        }

        UMWeb umWeb = new UMWeb(shareUrl);
        umWeb.setTitle(title);
        // The thumbnail is given the application context rather than the Activity.
        umWeb.setThumb(new UMImage(context.getApplicationContext(), thumbUrl));
        umWeb.setDescription(description);
        //分享
        new ShareAction(context).setPlatform(shareMedia)
                .setCallback(umShareListener)
                .withMedia(umWeb)
                .share();
    }

    /**
     * 友盟分享监听器
     */
    private static UMShareListener umShareListener = new UMShareListener() {
        // Static, so one listener instance serves every dialog. Its callbacks only report progress
        // through Alert, and onError also logs the throwable under the tag "TAG".
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            Alert.open("开始分享");
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Alert.open("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Alert.open("分享失败");
            Log.e("TAG", "onError: " + throwable.toString());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Alert.open("取消分享");
        }
    };
}
