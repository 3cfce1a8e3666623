/*
 * A full-size overlay panel that turns typed text into place suggestions from the Baidu suggestion
 * search and reports the one the user taps. Every constructor runs init, which inflates the layout
 * and wires four callbacks. Each non-empty text change sends a request limited to cityName, and
 * the result callback replaces the datas list. An item tap passes datas.get(position) to the
 * OnhandleListener and hides the panel, while cancel only hides it. Call show(city) before typing,
 * since cityName starts empty.
 */
package com.mideren.bnyh.app.bdaddress;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.mideren.bnyh.app.R;

import java.util.ArrayList;
import java.util.List;

public class SearchPoiSelector extends FrameLayout {


    private ListView listView;
    private BaiduSearchAdatper mapAdatper;
    /**
     * Rows shown in the list; this same instance is handed to the adapter and item taps index into
     * it by position, so changes go through clearAll and addAll, which call notifyDataSetChanged
     * after each change.
     */
    private List<SuggestionResult.SuggestionInfo> datas;

    /**
     * Optional receiver of the tapped suggestion; while it is null, taps do nothing and the panel
     * stays open.
     */
    private OnhandleListener onhandleListener;

    private EditText edit;

    private TextView cancel;

    private Context mContext;
    /**
     * Created once in init and never replaced; the same instance sends the requests and holds the
     * result listener.
     */
    private SuggestionSearch mSuggestionSearch = null;
    /**
     * City sent with every suggestion request; it stays empty until show(city) is called, and each
     * later show call overwrites it.
     */
    private String cityName = "";

    public SearchPoiSelector(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public SearchPoiSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public SearchPoiSelector(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    private void init() {
        mSuggestionSearch = SuggestionSearch.newInstance();
        datas = new ArrayList<>();

        // Inflated without a parent, so the layout root's own size parameters are not applied; the
        // next line sets match-parent sizing before the view is added.
        View view = LayoutInflater.from(mContext).inflate(R.layout.popup_search, null);
        view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.addView(view);

        cancel = view.findViewById(R.id.popSearch_cancel);
        edit = view.findViewById(R.id.popSearch_edit);
        listView = view.findViewById(R.id.popSearch_listView);
        // The adapter is built around the field list, which is still empty at this point.
        listView.setAdapter(mapAdatper = new BaiduSearchAdatper(mContext, datas, R.layout.adapter_baidumap_item));

        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchPoiSelector.this.hide();
            }
        });

        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the field sends no request, so the rows from the last search stay
                // visible.
                if (s.length() <= 0) {
                    return;
                }
                // A request goes out on each non-empty change; for example typing a, b, c in turn
                // sends three requests with keywords a, ab and abc, each with the current
                // cityName.
                mSuggestionSearch.requestSuggestion((new SuggestionSearchOption())
                        .keyword(s.toString())
                        .city(cityName));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mSuggestionSearch.setOnGetSuggestionResultListener(new OnGetSuggestionResultListener() {
            public void onGetSuggestionResult(SuggestionResult res) {
                // A null result or a null suggestion list leaves the current rows untouched;
                // otherwise the rows are replaced, not appended, because the list is cleared
                // first.
                if (res == null || res.getAllSuggestions() == null) {
                    return;
                }
                SearchPoiSelector.this.clearAll();
                SearchPoiSelector.this.addAll(res.getAllSuggestions());

            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Hiding sits inside the null check, so with no listener set a tap neither reports
                // nor closes the panel.
                if (onhandleListener != null) {
                    onhandleListener.onChoice(datas.get(position));
                    SearchPoiSelector.this.hide();
                }
            }
        });
    }


    /**
     * Only sets the city and makes the view visible; the text field and any earlier rows are kept.
     */
    public void show(String city) {
        cityName = city;
        this.setVisibility(View.VISIBLE);
    }

    public boolean showing() {
        return this.getVisibility() == View.VISIBLE;
    }

    public void hide() {
        this.setVisibility(View.GONE);
    }


    /**
     * The parameter shadows the field, so this.datas is the displayed list and datas is the
     * incoming one. Null entries and entries whose pt is null are skipped: five suggestions of
     * which two lack pt add three rows.
     */
    public void addAll(List<SuggestionResult.SuggestionInfo> datas) {
        for (int x = 0; x < datas.size(); x++) {
            if (datas.get(x)==null || datas.get(x).pt == null) continue;
            this.datas.add(datas.get(x));
        }
        mapAdatper.notifyDataSetChanged();
    }

    /**
     * Empties the displayed list and refreshes the adapter; calling addAll right after gives a
     * full replacement.
     */
    public void clearAll() {
        datas.clear();
        mapAdatper.notifyDataSetChanged();
    }

    public void setOnhandleListener(OnhandleListener onhandleListener) {
        this.onhandleListener = onhandleListener;
    }

    public interface OnhandleListener {
        void onChoice(SuggestionResult.SuggestionInfo data);
    }

}
