/*
 * Lists the videos of one group and edits their selection in VodCacheActivity.list_check, which
 * the activity holds and this fragment and its adapter change directly. newInstance packs the
 * group id and the video JSON, and onCreate unpacks them. onAttach must run before
 * onActivityCreated so that ac is set when the list is filtered and the adapter is built. Each
 * tap, and each checkAll or unCheckAll call, recomputes the activity's totalSize and totalCount
 * over every list_check entry and then calls ac.setTotalSize. The remaining public methods ask
 * whether this page's entries are all selected or whether any can be selected.
 */
package cn.net.eldatia.zjt.units.download_prepare_coursevideo.page;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.units.download_prepare_coursevideo.adapter.CachePrepareAdapter;
import cn.net.eldatia.zjt.units.download_prepare_coursevideo.model.CachePrepareBean;
import cn.net.eldatia.zjt.utils.JsonUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class CachePrepareFragment extends Fragment{
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * A value of -2 means the page shows every video instead of one group.
     */
    int GroupId;
    String vides;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private View view;
    public List<CachePrepareBean> list;
    public CachePrepareAdapter adapter;
    /**
     * Set in onAttach by casting the host context, so this fragment works only inside
     * VodCacheActivity.
     */
    public VodCacheActivity ac;
    public boolean isSelect=false;

    /**
     * 实例化这个碎片的右边用中加入相应的参数
     */
    public static CachePrepareFragment newInstance( int GroupId,String vides) {
        CachePrepareFragment fragment = new CachePrepareFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1,GroupId);
        args.putString(ARG_PARAM2,vides);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            GroupId = getArguments().getInt(ARG_PARAM1);
            vides = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout parameters on the layout's root view are not
        // applied.
        view =  inflater.inflate(R.layout.fragment_recyclerview_zjt, null);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        list=new ArrayList<>();
        JSONArray array=JsonUtil.toJSONArray(vides);
        CachePrepareBean bean;
        // In the -2 case each pass clears the list and reloads the whole array, so it ends with
        // every video exactly once. An empty array leaves the list empty in both cases.
        for(int i=0;i<array.size();i++){
            if (GroupId==-2){
                if (JsonUtil.toJSONArray(vides, CachePrepareBean.class)!=null){
                    list.clear();
                    list.addAll(JsonUtil.toJSONArray(vides, CachePrepareBean.class));
                }
            }else {
                JSONObject object=array.getJSONObject(i);
                // fastjson's getIntValue returns 0 when "group" is missing. For example, with
                // GroupId 3 only objects whose "group" is 3 are added.
                if (object.getIntValue("group")==GroupId){
                    bean=JsonUtil.toJSONObject(object,CachePrepareBean.class);
                    list.add(bean);
                }
            }
        }
        adapter=new CachePrepareAdapter(ac,getActivity(),list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new CachePrepareAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // If several entries share the id, the last match decides.
                boolean isChecked=false;
                for (int i=0;i<ac.list_check.size();i++){
                    if (list.get(position).getId().equals(ac.list_check.get(i).id))
                        isChecked=ac.list_check.get(i).check;
                }
                // Deselect path: clears every matching entry, tells the activity this page is no
                // longer fully selected, and for a single-group page also calls setFirstPageFalse.
                if (isChecked){
                    for (int i=0;i<ac.list_check.size();i++){
                        if (list.get(position).getId().equals(ac.list_check.get(i).id))
                            ac.list_check.get(i).check=false;
                    }
                    Log.e("TAG", "onItemClick: 取消");
                    ac.setUnSelect();
                    if (GroupId!=-2){
                        ac.setFirstPageFalse();
                    }

                }else {
                    // Only entries with cache 0 become checked. Tapping a video whose cache is
                    // nonzero changes no flag.
                    for (int i=0;i<ac.list_check.size();i++){
                        if (list.get(position).getId().equals(ac.list_check.get(i).id)){
                            if (ac.list_check.get(i).cache==0){
                                ac.list_check.get(i).check=true;
                            }
                        }
                    }
                    Log.e("TAG", "onItemClick: 选中");
                    // When every uncached video on this page is now checked, the page is marked
                    // selected. The all-videos page also calls setAllSelectTrue.
                    if (isCheckAll()){
                        isSelect=true;
                        ac.setSelect();
                        if (GroupId==-2)
                            ac.setAllSelectTrue();
                    }
                }
                // Totals cover all of list_check, not just this page. For example, checked sizes
                // 2048 and 1024 give totalSize 3072 and totalCount 2.
                ac.totalSize=0;
                ac.totalCount = 0;
                for (int i=0;i<ac.list_check.size();i++){
                    if (ac.list_check.get(i).check){
                        ac.totalSize=ac.totalSize+ac.list_check.get(i).size;
                        ac.totalCount++;
                    }
                }
                ac.setTotalSize();
                // Redraws only the tapped row. Other rows pick up the new flags on their next
                // bind.
                adapter.notifyItemChanged(position);
            }
        });
    }

    /**
     * Checks every uncached entry on this page, and leaves entries on other pages unchanged.
     * Totals are zeroed before the null checks, so with a null list_check or list they stay 0 and
     * setTotalSize is not called.
     */
    public void checkAll(){
        ac.totalSize=0;
        ac.totalCount=0;
        if (ac.list_check!=null){
            if (list!=null){
                for (int i=0;i<ac.list_check.size();i++){
                    for (int j=0;j<list.size();j++){
                        if (list.get(j).getId().equals(ac.list_check.get(i).id))
                            if (ac.list_check.get(i).cache==0)
                                ac.list_check.get(i).check=true;
                    }
                    // Counted after this page's matching is done, so checked entries from other
                    // pages are added to the totals too.
                    if (ac.list_check.get(i).check){
                        ac.totalSize = ac.totalSize + ac.list_check.get(i).size;
                        ac.totalCount++;
                    }

                }
                ac.setTotalSize();
                adapter.notifyDataSetChanged();
                isSelect=true;
            }
        }
    }

    /**
     * Clears every entry on this page whatever its cache value, then recounts the entries still
     * checked on other pages.
     */
    public void unCheckAll(){
        ac.totalSize=0;
        ac.totalCount=0;
        if (ac.list_check!=null){
            if (list!=null){
                for (int i=0;i<ac.list_check.size();i++){
                    for (int j=0;j<list.size();j++){
                        if (list.get(j).getId().equals(ac.list_check.get(i).id))
                            ac.list_check.get(i).check=false;
                    }
                    if (ac.list_check.get(i).check){
                        ac.totalSize = ac.totalSize + ac.list_check.get(i).size;
                        ac.totalCount++;
                    }

                }
                ac.setTotalSize();
                adapter.notifyDataSetChanged();
                isSelect=false;
            }
        }
    }

    /**
     * Returns false as soon as an unchecked entry with cache 0 on this page is found. Otherwise it
     * returns true only if at least one entry on this page is checked. For example, with A checked
     * and B unchecked but cached, the result is true. A page whose entries are all cached and
     * unchecked gives false.
     */
    public boolean isCheckAll(){
        boolean flag=false;
        if (ac.list_check!=null){
            for (int i=0;i<ac.list_check.size();i++){
                for (int j=0;j<list.size();j++){
                    if (list.get(j).getId().equals(ac.list_check.get(i).id)){
                        if (ac.list_check.get(i).check){
                            flag=true;
                        }else {
                            if (ac.list_check.get(i).cache==0){
                                return false;
                            }
                        }
                    }
                }
            }
            return flag;
        }else {
            return false;
        }
    }

    /**
     * 刷新列表，本页条目全部选中时把当前页标记为已选
     */
    public void setNotifyDataSetChanged(){
        adapter.notifyDataSetChanged();
        // Stays true when no list_check entry matches this page, so an empty page is also reported
        // as selected.
        boolean flag=true;
        for (int i=0;i<ac.list_check.size();i++){
            for (int j=0;j<list.size();j++){
                if (list.get(j).getId().equals(ac.list_check.get(i).id)){
                    if (!ac.list_check.get(i).check){
                        flag = false;
                        // isSelect is only cleared here and is never set to true.
                        isSelect=false;
                    }
                }
            }
        }
        if (flag){
            // Marks the activity's current page (ac.index) selected, not necessarily the page this
            // fragment shows.
            ac.setSelectPageTrue(ac.index);
        }
    }
    /**
     * True when at least one entry on this page still has cache 0 and can therefore be checked.
     */
    public boolean canSelect(){
        boolean flag=false;
        for (int i=0;i<ac.list_check.size();i++){
            for (int j=0;j<list.size();j++){
                if (list.get(j).getId().equals(ac.list_check.get(i).id))
                    if (ac.list_check.get(i).cache==0){
                        flag=true;
                    }
            }
        }
       return  flag;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is not VodCacheActivity.
        ac=(VodCacheActivity) context;
    }
}
