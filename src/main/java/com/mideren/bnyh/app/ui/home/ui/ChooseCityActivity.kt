/*
 * Lets the user change the active city site. The screen shows the current site, then a list of
 * opened sites and a list of sites not yet open. The site list comes from the CitySiteManager
 * cache, or from a sync when the cache is empty. Tapping an opened site only changes the pending
 * choice. Commit saves that choice as the manager's config, finishes all activities and moves back
 * to MainActivity.
 */
package com.mideren.bnyh.app.ui.home.ui

import com.allen.library.SuperButton
import com.mideren.bnyh.app.CitySiteManager
import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.bean.CitySite
import com.mideren.bnyh.app.ui.MainActivity
import com.mideren.bnyh.app.ui.base.CommonActivity
import com.donkingliang.labels.LabelsView
import com.loper7.base.utils.ActivityManager
import com.ixvirel.subscribers.CommonSubscriber

class ChooseCityActivity : CommonActivity() {
    /**
     * Starts as the current config, changes when an opened label is tapped, and is saved only on
     * commit.
     */
    lateinit var city: CitySite

    override fun initData() {
        city = CitySiteManager.getInstance().config
    }

    override fun initView() {
        val listNow = arrayListOf<CitySite>().also {
            it.add(CitySiteManager.getInstance().config)
        }
        // This row always holds exactly one label, the current config, shown preselected in
        // indicator mode.
        findViewById<LabelsView>(R.id.labels_now).setLabels(listNow
        ) { _, _, data -> data.name }
        findViewById<LabelsView>(R.id.labels_now).isIndicator = true
        findViewById<LabelsView>(R.id.labels_now).setSelects(0)


        // When the list is not cached, the synced result is stored in the manager before binding,
        // so later visits can bind at once.
        if(CitySiteManager.getInstance().citySiteList != null) {
            bindData()
        }else{
            CitySiteManager.getInstance().syncConfig(object : CommonSubscriber<List<CitySite>>() {
                override fun onNext(t: List<CitySite>?) {
                    CitySiteManager.getInstance().citySiteList = t
                    bindData()
                }
            })
        }
    }

    override fun initListener() {
        findViewById<SuperButton>(R.id.tv_commit).setOnClickListener {
            // If no label was tapped, this re-saves the same city loaded in initData.
            CitySiteManager.getInstance().config = city
            ActivityManager.getInstance().finishAllActivity()
            backHelper.backwardAndFinish(MainActivity::class.java)
        }
        // Only opened labels change the choice, because the unopened row gets no click listener.
        findViewById<LabelsView>(R.id.labels_opened).setOnLabelClickListener { _, data, _ ->
            city = data as CitySite
        }
    }

    private fun bindData() {
        val listOpened = arrayListOf<CitySite>()
        val listUnopen = arrayListOf<CitySite>()
        CitySiteManager.getInstance().citySiteList.forEach {
            // Statuses other than "1" and "2" put the site in neither row.
            when(it.status) {
                "1" -> {//开放中
                    listOpened.add(it)
                }
                "2" -> {//待开放
                    listUnopen.add(it)
                }
            }
        }
        findViewById<LabelsView>(R.id.labels_opened).setLabels(listOpened
        ) { _, _, data -> data.name }
        // Preselects the opened label whose id equals the current config id; if the current site
        // is not opened, nothing is preselected.
        listOpened.forEachIndexed { index, item ->
            if (item.id == CitySiteManager.getInstance().config.id) {
                findViewById<LabelsView>(R.id.labels_opened).setSelects(index)
            }
        }


        findViewById<LabelsView>(R.id.labels_unopen).setLabels(listUnopen
        ) { _, _, data -> data.name }
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_city_choose
    }
}
