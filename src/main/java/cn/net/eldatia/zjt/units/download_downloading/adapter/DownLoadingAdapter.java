/*
 * Shows one row per DownLoadingBean and drives each download through the library's
 * DownloadManager, using the hash of the bean's folder string as the download id. Binding a row
 * fills its views, and then downTask starts a download and records it in the database if the
 * manager has nothing under that id. Download listeners hold the view holder through a soft
 * reference and call refresh. refresh maps the manager status onto the button text, the progress
 * bar and the bean's status string, and reports finished items to the caller. Row labels and the
 * icon are read once from a JSON string passed to the constructor.
 */
package cn.net.eldatia.zjt.units.download_downloading.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.SkbApp;
import cn.net.eldatia.zjt.pdu.utils.Style;
import cn.net.eldatia.zjt.units.download_downloading.callback.MyDownloadListener;
import cn.net.eldatia.zjt.units.download_downloading.db.DBController;
import cn.net.eldatia.zjt.units.download_downloading.domain.MyBusinessInfLocal;
import cn.net.eldatia.zjt.units.download_downloading.model.DownLoadingBean;
import cn.net.eldatia.zjt.units.download_my.util.CacheVideoUtil;
import cn.net.eldatia.zjt.utils.CommonUtil;
import cn.net.eldatia.zjt.utils.JsonUtil;
import cn.net.eldatia.zjt.utils.file.FileUtil;
import cn.net.eldatia.zjt.widgets.NumberProgressBar;
import cn.woblog.android.downloader.DownloadService;
import cn.woblog.android.downloader.callback.DownloadManager;
import cn.woblog.android.downloader.domain.DownloadInfo;

import com.alibaba.fastjson.JSONObject;

import java.lang.ref.SoftReference;
import java.sql.SQLException;

public class DownLoadingAdapter extends BaseRecyclerViewAdapter<DownLoadingBean, DownLoadingAdapter.ViewHolder> {

    /**
     * Set to true by downTask only when it starts a new download for the last row; nothing in this
     * adapter resets it to false.
     */
    public boolean isBack = false;
    private final Context context;
    private String icon;
    private String start;
    private String parse;
    private String doing;
    private String KSlabel;
    private String Mlabel;
    private DBController dbController;

    private static final String TAG = "DownLoadingAdapter";
    protected OnViewHolderListener onViewHolderListener;

    private OnItemStatusListener mItemStatusListener;
    private OnItemDeleteListener mItemDeleteListener;
    private OnItemFinishListener mItemFinishListener;
    private final DownloadManager downloadManager;

    /**
     * If DBController.getInstance throws, the exception is only printed and dbController stays
     * null. The icon key from the JSON is passed through SkbApp.style.iconStr before use, and
     * text1 to text5 are stored as given.
     */
    public DownLoadingAdapter(Context context, String json) {
        super(context);
        this.context = context;
        downloadManager = DownloadService.getDownloadManager(context.getApplicationContext());
        try {
            dbController = DBController.getInstance(context.getApplicationContext());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        JSONObject jsonObject = JsonUtil.toJSONObject(json);
        icon = jsonObject.getString("icon");
        icon = SkbApp.style.iconStr(icon);
        start = jsonObject.getString("text1");
        parse = jsonObject.getString("text2");
        doing = jsonObject.getString("text3");
        KSlabel = jsonObject.getString("text4");
        Mlabel = jsonObject.getString("text5");


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_downloading_zjt, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // bindData runs before downTask so that an existing download gets this holder's listener
        // before downTask looks it up again.
        holder.bindData(getData(position), position, context);
        holder.ll_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured at bind time, not the adapter's current
                // position.
                mItemDeleteListener.onItemDelete(position);
            }
        });
        // Runs on every bind, but it only creates a download when the manager has no entry for the
        // id, so rebinding a row does not restart its download.
        holder.downTask(position);

    }


    public void setOnItemStatusListener(OnItemStatusListener mItemStatusListener) {
        this.mItemStatusListener = mItemStatusListener;
    }

    public void setOnItemDeleteListener(OnItemDeleteListener mItemDeleteListener) {
        this.mItemDeleteListener = mItemDeleteListener;
    }

    public void setOnItemFinishListener(OnItemFinishListener mItemFinishListener) {
        this.mItemFinishListener = mItemFinishListener;
    }

    public void setOnViewHolderListener(OnViewHolderListener onViewHolderListener) {
        this.onViewHolderListener = onViewHolderListener;
    }

    /**
     * 返回子item的view
     */
    public interface OnViewHolderListener {

        void getItemViewHolder(ViewHolder holder, int position);
    }

    public interface OnItemStatusListener {
        void onItemStatus(String status);
    }

    public interface OnItemDeleteListener {
        void onItemDelete(int position);
    }

    public interface OnItemFinishListener {
        void onItemFinish(int position);
    }

    /**
     * downloadInfo is reassigned on each bind and by the click handler, so it always refers to the
     * download of the row this holder shows last.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv;
        private TextView tv_name;
        private TextView tv_cacheing;
        private NumberProgressBar pb;
        private TextView tv_btn;
        private LinearLayout ll_delete;

        private DownloadInfo downloadInfo;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setClickable(true);
            iv = itemView.findViewById(R.id.iv);
            tv_cacheing = itemView.findViewById(R.id.tv_cacheing);
            pb = itemView.findViewById(R.id.pb);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_btn = itemView.findViewById(R.id.tv_btn);
            ll_delete = itemView.findViewById(R.id.ll_delete);

            pb.setReachedBarColor(Style.themeA1);
            tv_name.setTextColor(Style.gray1);
            tv_cacheing.setTextColor(Style.gray2);
        }

        public void downTask(int position) {
            final DownLoadingBean data = getData(position);
            // The id is the String hash of the folder, so beans with equal folder strings share
            // one manager entry and one database record.
            int folder = data.folder.hashCode();
            downloadInfo = downloadManager.getDownloadById(folder);
            if (downloadInfo == null) {
                //第一次开始下载或者续传
                downloadInfo = new DownloadInfo.Builder().setUrl(data.url).setFolder(data.folder.hashCode()).setPath(data.DownPath).build();
                // The listener keeps the holder only softly. If the reference has been cleared,
                // only notifyDownloadStatus runs and the view update is skipped.
                downloadInfo.setDownloadListener(new MyDownloadListener(new SoftReference<Object>(this)) {
                    @Override
                    public void onRefresh() {
                        notifyDownloadStatus();
                        if (getUserTag() != null && getUserTag().get() != null) {
                            ViewHolder viewHolder = (ViewHolder) getUserTag().get();
                            viewHolder.refresh(data, position);
                        }
                    }
                });
                // Marks the bean as started before the manager is asked to download, so refresh's
                // "" or "pause" check leaves it as "start".
                data.status = "start";
                downloadManager.download(downloadInfo);

                // With 3 items, only position 2 sets isBack.
                if (position == getItemCount() - 1) {
                    isBack = true;
                }
                // The record uses the same hashed folder id as the manager entry, so
                // deleteMyDownloadInfo(getFolder()) can later find it.
                MyBusinessInfLocal info = new MyBusinessInfLocal(data.folder.hashCode(), data.title, icon, data.url);
                try {
                    dbController.createOrUpdateMyDownloadInfo(info);
                } catch (SQLException e) {
                    e.printStackTrace();
                }

            }

            // Logs every call at error level, whether or not a download was started.
            Log.e("downtask", data.toString());

        }


        public void bindData(final DownLoadingBean data, final int position, Context context) {
            CommonUtil.bindImgWithColor(icon, Style.themeA1, iv);
            tv_name.setText(data.title);

            int folder = data.folder.hashCode();
            downloadInfo = downloadManager.getDownloadById(folder);

            if (downloadInfo != null) {
                // Unlike the listeners in downTask and the click handler, this one only refreshes
                // the view; notifyDownloadStatus is not called here.
                downloadInfo.setDownloadListener(new MyDownloadListener(new SoftReference<Object>(this)) {
                    @Override
                    public void onRefresh() {
                        if (getUserTag() != null && getUserTag().get() != null) {

                            ViewHolder viewHolder = (ViewHolder) getUserTag().get();
                            viewHolder.refresh(data, position);
                        }
                    }
                });
            }

            // Runs even when no download exists, so a recycled view is reset to "下载" with empty
            // text and zero progress.
            refresh(data, position);

            // The handler reads the holder's downloadInfo when it is tapped, so it acts on
            // whatever download this holder was last given.
            tv_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (downloadInfo != null) {

                        //已经下载过

                        switch (downloadInfo.getStatus()) {

                            // None, paused and error resume. The status changes to "start" and listeners are
                            // told only when it was "" or "pause". Any other status is left
                            // untouched.
                            case DownloadInfo.STATUS_NONE:
                            case DownloadInfo.STATUS_PAUSED:
                            case DownloadInfo.STATUS_ERROR:
                                //续传
                                downloadManager.resume(downloadInfo);
                                if (!data.status.equals("") && !data.status.equals("pause")) {
                                    break;
                                }
                                data.status = "start";
                                mItemStatusListener.onItemStatus(data.status);
                                break;
                            // Pausing sets "pause" at once and tells the status listener without
                            // waiting for the manager's callback.
                            case DownloadInfo.STATUS_PREPARE_DOWNLOAD:
                            case DownloadInfo.STATUS_DOWNLOADING:
                                //暂停
                                downloadManager.pause(downloadInfo);
                                data.status = "pause";
                                mItemStatusListener.onItemStatus(data.status);
                                break;
                            // Waiting is shown as such in refresh. Tapping it pauses the download,
                            // just as for preparing and downloading.
                            case DownloadInfo.STATUS_WAIT:
                                downloadManager.pause(downloadInfo);
                                data.status = "pause";
                                mItemStatusListener.onItemStatus(data.status);
                                break;
                            // Completed: the tap only removes the task from the manager and
                            // does not change data.status.
                            case DownloadInfo.STATUS_COMPLETED://finish
                                //删除
                                downloadManager.remove(downloadInfo);
                                break;
                            default:
                                break;
                        }
                    } else {
                        //第一次开始下载或者续传
                        downloadInfo = new DownloadInfo.Builder().setUrl(data.url).setFolder(data.folder.hashCode()).setPath(data.DownPath).build();
                        downloadInfo.setDownloadListener(new MyDownloadListener(new SoftReference<Object>(ViewHolder.this)) {
                            @Override
                            public void onRefresh() {
                                notifyDownloadStatus();
                                if (getUserTag() != null && getUserTag().get() != null) {
                                    ViewHolder viewHolder = (ViewHolder) getUserTag().get();
                                    viewHolder.refresh(data, position);
                                }
                            }
                        });
                        downloadManager.download(downloadInfo);

                        MyBusinessInfLocal info = new MyBusinessInfLocal(data.folder.hashCode(), data.title, icon, data.url);
                        try {
                            dbController.createOrUpdateMyDownloadInfo(info);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }

        /**
         * Reads the holder's current downloadInfo. Only the removed status has an effect; every
         * other status is ignored here.
         */
        private void notifyDownloadStatus() {

            // Removed is also shown as a reset to "下载" in refresh. Here it removes the database
            // record for that folder id.
            if (downloadInfo.getStatus() == DownloadInfo.STATUS_REMOVED) {
                try {
                    dbController.deleteMyDownloadInfo(downloadInfo.getFolder());
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }


        /**
         * Each case both updates the views and writes data.status. Those strings decide what the
         * click handler does on the next tap.
         */
        private void refresh(DownLoadingBean data, int position) {
            if (downloadInfo == null) {
                tv_cacheing.setText("");
                pb.setProgress(0);
                tv_btn.setText("下载");
                return;
            }
            int status = downloadInfo.getStatus();
            switch (status) {
                case DownloadInfo.STATUS_NONE:
                    tv_btn.setText("下载");
                    // Clearing the status to "" lets a later tap on the resume path set "start"
                    // and notify the status listener.
                    data.status = "";

                    break;

                case DownloadInfo.STATUS_PREPARE_DOWNLOAD:
                case DownloadInfo.STATUS_DOWNLOADING:
                    // Only "" and "pause" are raised to "start"; any other status, such as
                    // "finish", is kept.
                    if (data.status.equals("") || data.status.equals("pause")) {
                        data.status = "start";
                    }
                    tv_btn.setText("暂停");
                    try {
                        // Example: progress 512 and size 2048 give 512 * 100.0 / 2048 = 25.0,
                        // shown as 25. With a size of 0 the double division does not throw: 0 / 0
                        // gives NaN, which the cast turns into 0.
                        pb.setProgress((int) (downloadInfo.getProgress() * 100.0 / downloadInfo.getSize()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    tv_cacheing.setText(FileUtil.formatFileSize(downloadInfo.getProgress()) + "/" + FileUtil.formatFileSize(downloadInfo.getSize()));
                    break;

                case DownloadInfo.STATUS_WAIT:
                    data.status = "start";
                    // The size text is cleared only when both progress and size are 0; otherwise
                    // the earlier text stays.
                    if (downloadInfo.getProgress() == 0 && downloadInfo.getSize() == 0) {
                        tv_cacheing.setText("");
                    }
                    pb.setProgress(0);
                    tv_btn.setText("等待");
                    break;
                case DownloadInfo.STATUS_PAUSED:
                case DownloadInfo.STATUS_ERROR:
                    tv_btn.setText("继续");
                    try {
                        pb.setProgress((int) (downloadInfo.getProgress() * 100.0 / downloadInfo.getSize()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    tv_cacheing.setText(FileUtil.formatFileSize(downloadInfo.getProgress()) + "/" + FileUtil.formatFileSize(downloadInfo.getSize()));
                    data.status = "pause";
                    break;
                case DownloadInfo.STATUS_COMPLETED:
                    // The steps run in order: mark the bean "finish" with cache 2, remove the task
                    // from the manager, record cache 2 for data.id in CacheVideoUtil, show the
                    // final progress, and last report the row to the finish listener.
                    tv_btn.setText("下载成功");
                    data.status = "finish";
                    data.cache = 2;
                    downloadManager.remove(downloadInfo);

                    CacheVideoUtil.getInstance().videoCached(data.id, data.cache);

                    try {
                        pb.setProgress((int) (downloadInfo.getProgress() * 100.0 / downloadInfo.getSize()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    tv_cacheing.setText(FileUtil.formatFileSize(downloadInfo.getProgress()) + "/" + FileUtil.formatFileSize(downloadInfo.getSize()));
                    // Passes the position captured when the listener was created, which can differ
                    // from the row's current position.
                    mItemFinishListener.onItemFinish(position);
                    break;
                case DownloadInfo.STATUS_REMOVED:
                    // A removed download is shown just like one that was never started, so the
                    // next tap goes to the resume or create path.
                    data.status = "";
                    tv_cacheing.setText("");
                    pb.setProgress(0);
                    tv_btn.setText("下载");
                    break;
                default:
                    break;

            }

        }
    }
}
