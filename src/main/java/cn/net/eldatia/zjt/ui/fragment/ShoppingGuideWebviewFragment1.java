/*
 * Displays a shopping-guide page in a plain WebView, built either from a template filled with JSON
 * content or from a URL. The static newInstance puts html, url, model and index into the
 * arguments, which onCreate copies into fields. On the first onCreateView the layout is inflated
 * and initView loads the page, blocks long presses and passes the view and index to the pager;
 * later calls hand back the same view. setUrlAndLoad replaces the page once the view exists.
 */
package cn.net.eldatia.zjt.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.utils.CommonUtil;
import cn.net.eldatia.zjt.utils.JsonUtil;
import cn.net.eldatia.zjt.utils.LogUtil;
import cn.net.eldatia.zjt.widgets.ViewPagerForScrollView;

import com.alibaba.fastjson.JSONObject;

/**
 * Lint is told to accept the extra constructor; a fragment restored by Android goes through the
 * empty constructor, which leaves vp null, and setVp checks for that.
 */
@SuppressLint("ValidFragment")
public class ShoppingGuideWebviewFragment1 extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";

    private String html;
    private String url;
    private String model;
    private int index;

    WebView mWebView;

    private View view;
    private Activity activity;
    private ViewPagerForScrollView vp;

    public ShoppingGuideWebviewFragment1(ViewPagerForScrollView vp) {
        this.vp = vp;
    }

    public ShoppingGuideWebviewFragment1() {
    }


    /**
     * Only the four values go into the bundle; the pager is kept as a constructor field and is not
     * restored with the arguments.
     */
    public static ShoppingGuideWebviewFragment1 newInstance(String html, String url, String model, int index, ViewPagerForScrollView vp) {
        ShoppingGuideWebviewFragment1 fragment = new ShoppingGuideWebviewFragment1(vp);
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
     * Caching the view keeps the WebView and its page alive across view recreation; because a view
     * can have only one parent, a cached view that is still attached is logged and removed from
     * that parent before being returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_shopping_guide_webview_1_zjt, null);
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

        if (model.equals("html")) {
            String head_html = Pdu.dp.get("c.other.html");
            // The template comes from Pdu.dp.get("c.other.html"), and every "{head}" and
            // "{body_content}" in it is replaced by the matching key of the parsed html; for html
            // {"body_content":"<p>x</p>"} the "{head}" marker becomes empty and the body marker
            // becomes "<p>x</p>". If html is not a JSON object, no page is loaded.
            JSONObject contentJson = JsonUtil.toJSONObject(html);
            if (contentJson != null) {
                String head = contentJson.getString("head");
                String body_content = contentJson.getString("body_content");
                if (head_html.contains("{head}")) {
                    head_html = head_html.replace("{head}", head != null ? head : "");
                }
                if (head_html.contains("{body_content}")) {
                    head_html = head_html.replace("{body_content}", body_content != null ? body_content : "");
                }
                mWebView.loadDataWithBaseURL(null, head_html, "text/html", "utf-8", null);
            }
        } else if (model.equals("url")) {
            mWebView.loadUrl(url);
        }

        // The listener returns true for every long press, which keeps the WebView's default
        // long-press behaviour from starting.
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
     * Requires initView to have assigned mWebView, so it can only be used after the fragment's
     * view is created.
     */
    public void setUrlAndLoad(String url) {
        mWebView.loadUrl(url);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
