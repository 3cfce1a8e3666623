/*
 * Lists the courses of one home recommendation block in a plain RecyclerView, and opens a tapped
 * course with the click command configured for the home course block. The course data comes from
 * the static fields HomeAllFragment.recommand or HomeAllFragment.active, so the list is empty
 * unless those were filled first. The block config is read once and shared by the adapter, the
 * view-count suffix and the click handler.
 */
package cn.net.eldatia.zjt.ui;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.units.home.adapter.list.HomeCourseAdapter;
import cn.net.eldatia.zjt.units.home.model.HomeCourseBean;
import cn.net.eldatia.zjt.units.home.page.HomeAllFragment;
import cn.net.eldatia.zjt.utils.JsonUtil;

/**
 * 首页推荐的全部课程（extra "type"：1 课程推荐，2 活动推荐），点击按首页课程块的命令打开课程
 */
public class AllHotCourseListActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView recyclerView = new RecyclerView(this);
        // The view gets a resource id so Android can save and restore its state with the activity.
        recyclerView.setId(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        setContentView(recyclerView);
        setTitle("1".equals(getIntent().getStringExtra("type")) ? "课程推荐" : "活动推荐");

        final JSONObject blocksObject = Pdu.dp.getJsonObject("u.home.data.blocks_config");
        HomeCourseAdapter adapter = new HomeCourseAdapter(R.layout.item_course_zjt_home, this, blocksObject);
        recyclerView.setAdapter(adapter);
        // Any type other than "1", including a missing extra, uses the activity list, matching the
        // title chosen above.
        JSONObject courses = "1".equals(getIntent().getStringExtra("type")) ? HomeAllFragment.recommand : HomeAllFragment.active;
        if (courses != null) {
            for (String key : courses.keySet()) {
                JSONObject course = courses.getJSONObject(key);
                HomeCourseBean bean = new HomeCourseBean();
                bean.no = course.getString("no");
                bean.name = course.getString("name");
                bean.img = course.getString("img");
                // The count text is view_number with the block's configured list text appended.
                // For example, 120 followed by that suffix.
                bean.num = course.getString("view_number") + JsonUtil.getJsonData(blocksObject, "blocks_course.list.text");
                adapter.addData(bean);
            }
        }
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HomeCourseBean course = (HomeCourseBean) adapter.getData().get(position);
                String cmdType = JsonUtil.getJsonData(blocksObject, "blocks_course.list.cmd_click.cmdType");
                String param = JsonUtil.getJsonData(blocksObject, "blocks_course.list.cmd_click.param");
                // The configured param is copied with options.constructParam.no set to the tapped
                // course's number, so one command template serves every row.
                Pdu.cmd.run(AllHotCourseListActivity.this, cmdType, Pdu.dp.updateNode(param, "options.constructParam.no", course.no));
            }
        });
    }
}
