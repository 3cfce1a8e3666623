/*
 * Shows one page of four course cells and opens a course's detail on tap, or offers login first.
 * newInstance packs the four courses into the arguments as one serializable list, and initData
 * reads that list back into courses. initView and initListener then walk the list by index against
 * cells, so list order decides which cell shows which course. courses is lateinit, so initData
 * must run before the other two.
 */
package com.mideren.bnyh.app.ui.home.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.net.eldatia.zjt.pdu.ZJTManager
import com.loper7.base.utils.StringUtils
import com.loper7.base.utils.img.ImageLoad
import com.loper7.base.widget.alertdialog.HAlertDialog
import com.mideren.bnyh.app.LoginManager
import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.bean.HomeEduBean
import com.mideren.bnyh.app.ui.base.CommonFragment
import com.mideren.bnyh.app.ui.sign_in.ui.LoginActivity

/**
 * One page of the home tab's course pager: four courses, each opening its detail. A course without
 * a number only pads the last page and stays blank.
 */
class HomeCourseFragment : CommonFragment() {
    companion object {
        fun newInstance(
            c1: HomeEduBean.DBean.CourseBean, c2: HomeEduBean.DBean.CourseBean,
            c3: HomeEduBean.DBean.CourseBean, c4: HomeEduBean.DBean.CourseBean
        ): HomeCourseFragment {
            val fragment = HomeCourseFragment()
            // An ArrayList is Serializable, so the four courses fit in one Bundle entry, and they
            // come back with the arguments if the fragment is recreated.
            fragment.arguments = Bundle().apply { putSerializable("courses", arrayListOf(c1, c2, c3, c4)) }
            return fragment
        }
    }

    /**
     * Cell ids in display order: courses[i] is drawn into cells[i], so the list may hold no more
     * entries than there are ids here.
     */
    private val cells = intArrayOf(R.id.course_1, R.id.course_2, R.id.course_3, R.id.course_4)
    lateinit var courses: List<HomeEduBean.DBean.CourseBean>

    override fun getLayout(): Int {
        return R.layout.fragment_home_course
    }

    @Suppress("UNCHECKED_CAST")
    override fun initData() {
        // The cast restores the element type that the Bundle loses; the list is the one built in
        // newInstance.
        courses = arguments!!.getSerializable("courses") as List<HomeEduBean.DBean.CourseBean>
    }

    override fun initView() {
        courses.forEachIndexed { i, course ->
            val cell = view!!.findViewById<View>(cells[i])
            if (course.no == null) {
                // INVISIBLE rather than GONE keeps the blank cell's space, so the other cells stay
                // in their grid positions.
                cell.visibility = View.INVISIBLE
            } else {
                ImageLoad.loadRound(context, cell.findViewById<ImageView>(R.id.img), course.img)
                cell.findViewById<TextView>(R.id.tv_title).text = course.name
            }
        }
    }

    override fun initListener() {
        courses.forEachIndexed { i, course ->
            view!!.findViewById<View>(cells[i]).setOnClickListener {
                // Login is checked when the cell is tapped, not when the page is built, so a later
                // login takes effect without rebuilding the page.
                if (LoginManager.getInstance().isLogin) {
                    ZJTManager.getInstance().openCourseDetail(context, course.no)
                } else {
                    // When the user is not logged in, a prompt is shown whose submit button
                    // forwards to LoginActivity through backHelper.
                    HAlertDialog.Builder(activity)
                        .setTitle("温馨提示")
                        .setMessage("立即登录加入${StringUtils.getString(context, R.string.app_name)}")
                        .setSubmitButton("立即登录") { backHelper.forward(LoginActivity::class.java) }
                        .build().show()
                }
            }
        }
    }
}
