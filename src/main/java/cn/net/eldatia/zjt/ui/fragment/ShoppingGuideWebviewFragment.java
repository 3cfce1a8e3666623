/*
 * Shows one page of a shopping guide in a NoScrollWebView, either as an HTML string merged into a
 * template or as a URL. newInstance stores the content, mode and pager index in the argument
 * bundle, and onCreate reads them back. onCreateView inflates the layout once and runs initView,
 * which loads the page and then registers the view with the pager handed to the constructor. Later
 * calls to onCreateView reuse the cached view, and setUrlAndLoad can switch the page after that.
 */
package cn.net.eldatia.zjt.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.utils.CommonUtil;
import cn.net.eldatia.zjt.utils.JsonUtil;
import cn.net.eldatia.zjt.utils.LogUtil;
import cn.net.eldatia.zjt.widgets.NoScrollWebView;
import cn.net.eldatia.zjt.widgets.ViewPagerForScrollView;

import com.alibaba.fastjson.JSONObject;

/**
 * The lint check is silenced because of the constructor that takes the pager; when Android
 * recreates the fragment it uses the no-argument constructor, so vp is then null and setVp does
 * nothing.
 */
@SuppressLint("ValidFragment")
public class ShoppingGuideWebviewFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";

    private String html;
    private String url;
    private String model;
    private int index;

    NoScrollWebView mWebView;

    private View view;
    private Activity activity;
    private ViewPagerForScrollView vp;

    public ShoppingGuideWebviewFragment(ViewPagerForScrollView vp) {
        this.vp = vp;
    }

    public ShoppingGuideWebviewFragment() {
    }


    /**
     * The pager does not go into the bundle and reaches the fragment only through the constructor;
     * model selects "html" or "url" loading in initView.
     */
    public static ShoppingGuideWebviewFragment newInstance(String html, String url, String model, int index, ViewPagerForScrollView vp) {
        ShoppingGuideWebviewFragment fragment = new ShoppingGuideWebviewFragment(vp);
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, html);
        args.putString(ARG_PARAM2, url);
        args.putString(ARG_PARAM3, model);
        args.putInt(ARG_PARAM4, index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            html = getArguments().getString(ARG_PARAM1);
            url = getArguments().getString(ARG_PARAM2);
            model = getArguments().getString(ARG_PARAM3);
            index = getArguments().getInt(ARG_PARAM4);
        }
    }

    /**
     * The view is inflated once and cached, so coming back to this page keeps the loaded web
     * content; a cached view still attached to an old parent is logged and detached first, because
     * Android will not add a view that already has a parent.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_shopping_guide_webview_zjt, null);
            initView(view);
        } else {
            if (((ViewGroup) view.getParent()) != null)
                LogUtil.e("loadingPage已经不为空了: parent: " + view.getParent().getClass().getSimpleName());
            CommonUtil.removewSelfFromParent(view);
        }
        return view;
    }

    private void setVp() {
        if (vp != null) {
            vp.setObjectForPosition(view, index);
        }
    }

    private void initView(View view) {
        mWebView = view.findViewById(R.id.webview);

        // Any model other than "html" or "url" leaves the WebView empty.
        if (model.equals("html")) {
            String head_html = Pdu.dp.get("c.other.html");
            // For example, a template "<head>{head}</head><body>{body_content}</body>" with html
            // {"head":"<title>A</title>"} becomes "<head><title>A</title></head><body></body>",
            // since a missing key is replaced by an empty string; html that does not parse to an
            // object loads nothing.
            JSONObject contentJson = JsonUtil.toJSONObject(html);
            if (contentJson != null) {
                String head = contentJson.getString("head");
                String body_content = contentJson.getString("body_content");
                if (head_html.contains("{head}")) {
                    head_html = head_html.replace("{head}", head == null ? "" : head);
                }
                if (head_html.contains("{body_content}")) {
                    head_html = head_html.replace("{body_content}", body_content == null ? "" : body_content);
                }
                mWebView.loadDataWithBaseURL(null, head_html, "text/html", "utf-8", null);
            }
        } else if (model.equals("url")) {
            mWebView.loadUrl(url);
        }

        // Returning true consumes every long press, so the WebView's own long-press handling never
        // runs.
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        setVp();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    /**
     * Works only after onCreateView has run, because mWebView is assigned in initView.
     */
    public void setUrlAndLoad(String url) {
        mWebView.loadUrl(url);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
