/*
 * Holds the request-and-display contracts for the voting screens. Each pair is a view interface
 * that receives results and a presenter built on BasePresenter. A presenter method asks
 * ServiceFactory for a FactoryInters service at one shared base address, calls one endpoint, and
 * passes the stream through ExceptionDisposeTransformer. It then subscribes with an RxSubscriber
 * bound to mView, and on success forwards the payload to the matching view callback. Presenters
 * keep no state of their own besides the inherited mView, which every callback reads when a
 * response arrives. Actions tied to an account first check LoginManager and, when logged out, open
 * login instead of sending anything.
 */
package com.mideren.bnyh.app.presenter

import android.app.Activity
import android.text.TextUtils

import com.mideren.bnyh.app.LoginManager
import com.mideren.bnyh.app.api.FactoryInters
import com.mideren.bnyh.app.bean.Data
import com.mideren.bnyh.app.bean.GetActivityData
import com.mideren.bnyh.app.bean.GetNoticeListBean
import com.mideren.bnyh.app.bean.VoteAgreementBean
import com.mideren.bnyh.app.bean.VoteClickGiftOptionBean
import com.mideren.bnyh.app.bean.VoteClickOptionBean
import com.mideren.bnyh.app.bean.VoteGetActivityBean
import com.mideren.bnyh.app.bean.VoteGetOptionOneBean
import com.mideren.bnyh.app.bean.VoteGetShowActivityBean
import com.mideren.bnyh.app.bean.VoteGetUserGiftlistBean
import com.mideren.bnyh.app.bean.VoteGetUserOptionBean
import com.mideren.bnyh.app.bean.VoteListBean
import com.mideren.bnyh.app.bean.VoteResultBean
import com.mideren.bnyh.app.bean.VoteRuleBean
import com.ixvirel.basemvp.BasePresenter
import com.ixvirel.basemvp.BaseView
import com.ixvirel.http.ServiceFactory
import com.ixvirel.http.exception.ApiException
import com.ixvirel.subscribers.RxSubscriber
import com.ixvirel.transformer.ExceptionDisposeTransformer
import com.zenrizo.energyresources.extension.jumbLogoin

import java.io.File
import java.util.ArrayList

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * 投票接口集合
 */
interface VoteCollection {

    /**
     * Receives the agreement payload that SplashPresenter.getData loads; it is called only on
     * success.
     */
    interface SplashView : BaseView {
        fun getData(mData: VoteAgreementBean)
    }

    class SplashPresenter : BasePresenter<VoteCollection.SplashView>() {
        /**
         * Fires one asynchronous request and returns nothing; the result arrives later through
         * mView.getData, and a failure never reaches that callback because onError only defers to
         * the base class.
         */
        fun getData() {
            // Every presenter method in this interface builds its service the same way, with the
            // same base address, and chains compose and subscribe on the result.
            val create = ServiceFactory.createService("http://vote-api.example//member/app/", FactoryInters::class.java)
                .getVoteAgreement()
            create
                .compose(ExceptionDisposeTransformer.getInstance())
                .subscribe(object : RxSubscriber<VoteAgreementBean>(mView) {
                    override fun onNext(data: VoteAgreementBean) {
                        super.onNext(data)
                        mView.getData(data)
                    }

                    override fun onError(ex: ApiException) {
                        super.onError(ex)
                    }
                })
        }
    }

    interface VoteListView : BaseView {
        /**
         * The list is nullable because ListPresenter hands the response's data field to the view
         * unchanged.
         */
        fun getVoteListView(mList: ArrayList<Data>?)
    }

    class ListPresenter : BasePresenter<VoteCollection.VoteListView>() {
        /**
         * The page size is always the string "10", and the page number is converted to text, so
         * page 2 with type "1" sends getVoteList("10", "2", "1"); type is passed through
         * unchecked.
         */
        fun getVoteListView(page: Int, type: String) {
            ServiceFactory.createService("http://vote-api.example//member/app/", FactoryInters::class.java)
                .getVoteList("10", page.toString(), type)
                .compose(ExceptionDisposeTransformer.getInstance())
                .subscribe(object : RxSubscriber<VoteListBean>(mView) {
                    override fun onNext(t: VoteListBean) {
                        super.onNext(t)
                        mView.getVoteListView(t.data)
                    }

                    override fun onError(ex: ApiException) {
                        super.onError(ex)
                    }
                })
        }
    }

    interface VoteRuleView : BaseView {
        fun getDate(mBean: VoteRuleBean)
    }

    class VoteRulePresenter : BasePresenter<VoteCollection.VoteRuleView>() {
        /**
         * Loads one activity by id through getActivityOne and gives the whole bean to the view;
         * with no onError override, failures are left to RxSubscriber's default handling.
         */
        fun getDate(id: String) {
            ServiceFactory.createService("http://vote-api.example//member/app/", FactoryInters::class.java)
                .getActivityOne(id)
                .compose(ExceptionDisposeTransformer.getInstance())
                .subscribe(object : RxSubscriber<VoteRuleBean>(mView) {
                    override fun onNext(t: VoteRuleBean) {
                        super.onNext(t)
                        mView.getDate(t)
                    }

                })
        }
    }

    /**
     * Callbacks for the screen of a running vote; error() is called only from
     * VoteIngPresenter.clickGitOption, for one specific server failure.
     */
    interface VoteIngView : BaseView {
        fun getNoticeList(mData: ArrayList<GetNoticeListBean>?)
        fun activityStat(mBean: ArrayList<VoteResultBean>)
        fun getActivityShow(mBean: VoteGetShowActivityBean)
        fun getGetActivity(mLists: ArrayList<GetActivityData>?)
        fun getUserGiftlistBean(mLists: ArrayList<VoteGetUserGiftlistBean>?)
        fun clickGitOption(mbean: VoteClickGiftOptionBean)
        fun clickOption(mbean: VoteClickOptionBean)
        fun error()
    }

    /**
     * Serves VoteIngView; every method is independent, so the screen may call them in any order,
     * and each answer arrives through its own view callback.
     */
    class VoteIngPresenter : BasePresenter<VoteCollection.VoteIngView>() {
        /**
         * Fetches notices for the activity aid; a null list from the response is forwarded as
         * null.
         */
        fun getNoticeList(aid: String) {
            ServiceFactory.createService("http://vote-api.example//member/app/", FactoryInters::class.java)
                .getNoticeList(aid)
                .compose(ExceptionDisposeTransformer.getInstance())
                .subscribe(object : RxSubscriber<ArrayList<GetNoticeListBean>>(mView) {
                    override fun onNext(t: ArrayList<GetNoticeListBean>?) {
                        super.onNext(t)
                        mView.getNoticeList(t)
                    }
                })
        }

        /**
         * Sends id and type unchanged and forwards the result list;
         * VoteResultPresenter.activityStat makes the same request for its own view.
         */
        fun activityStat(id: String, type: String) {
            ServiceFactory.createService("http://vote-api.example//member/app/", FactoryInters::class.java)
                .activityStat(id, type)
                .compose(ExceptionDisposeTransformer.getInstance())
                .subscribe(object : RxSubscriber<ArrayList<VoteResultBean>>(mView) {
                    override fun onNext(t: ArrayList<VoteResultBean>) {
                        super.onNext(t)
                        mView.activityStat(t)
                    }
                })
        }

        /**
         * Loads the display data for activity id and forwards it; the Throwable onError override
         * only defers to the base class.
         */
        fun getActivityShow(id: String) {
            ServiceFactory.createService("http://vote-api.example//member/app/", FactoryInters::class.java)
                .getActivityShow(id)
                .compose(ExceptionDisposeTransformer.getInstance())
                .subscribe(object : RxSubscriber<VoteGetShowActivityBean>(mView) {
                    override fun onNext(t: VoteGetShowActivityBean) {
                        super.onNext(t)
                        mView.getActivityShow(t)
                    }

                    override fun onError(e: Throwable?) {
                        super.onError(e)
                    }
                })
        }

        /**
         * Picks the request by the search text: an empty string goes to the private two-argument
         * overload, which omits the search field. For example, page 1 and id "7" with "" sends
         * getOptionList("10", "1", "7", "show_num"), while "abc" sends getOptionList("10", "1",
         * "7", "abc", "show_num").
         */
        fun getOptionList(page: Int, id: String, searchContent: String) {
            if (TextUtils.isEmpty(searchContent)) {
                getOptionList(page, id)
            } else {
                ServiceFactory.createService("http://vote-api.example//member/app/", FactoryInters::class.java)
                    .getOptionList("10", page.toString(), id, searchContent, "show_num")
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(object : RxSubscriber<VoteGetActivityBean>(mView) {
                        override fun onNext(t: VoteGetActivityBean) {
                            super.onNext(t)
                            // Both branches pass t.data on, so the view receives null whenever the
                            // response has no data and must accept that.
                            if (t.data == null) {
                                mView.getGetActivity(null)
                            } else
                                mView.getGetActivity(t.data)
                        }
                    })
            }
        }

        /**
         * Private, so outside callers always go through the three-argument version, which decides
         * when this one is used.
         */
        private fun getOptionList(page: Int, id: String) {
            ServiceFactory.createService("http://vote-api.example//member/app/", FactoryInters::class.java)
                .getOptionList("10", page.toString(), id,"show_num")
                .compose(ExceptionDisposeTransformer.getInstance())
                .subscribe(object : RxSubscriber<VoteGetActivityBean>(mView) {
                    override fun onNext(t: VoteGetActivityBean) {
                        super.onNext(t)
                        if (t.data == null) {
                            mView.getGetActivity(null)
                        } else
                            mView.getGetActivity(t.data)
                    }
                })
        }

        /**
         * Fetches the gift list for activity aid; a null list is forwarded as null.
         */
        fun getUserGiftlistBean(aid: String) {
            ServiceFactory.createService("http://vote-api.example//member/app/", FactoryInters::class.java)
                .getUserGiftlist(aid)
                .compose(ExceptionDisposeTransformer.getInstance())
                .subscribe(object : RxSubscriber<ArrayList<VoteGetUserGiftlistBean>>(mView) {
                    override fun onNext(t: ArrayList<VoteGetUserGiftlistBean>?) {
                        super.onNext(t)
                        mView.getUserGiftlistBean(t)
                    }
                })
        }

        /**
         * Sends a gift for an option; mumberId, oid, gid and mum go to clickGiftOption in that
         * order, with no checks on their contents.
         */
        fun clickGitOption(activity: Activity,mumberId: String, oid: String, gid: String, mum: String) {
            // A logged-out user is sent to login through jumbLogoin on the given activity and the
            // method returns; no request is made and no view callback fires.
            if (!LoginManager.getInstance().isLogin()) {
                activity.jumbLogoin()
                return
            }
            ServiceFactory.createService("http://vote-api.example//member/app/", FactoryInters::class.java)
                .clickGiftOption(mumberId,oid, gid, mum)
                .compose(ExceptionDisposeTransformer.getInstance())
                .subscribe(object : RxSubscriber<VoteClickGiftOptionBean>(mView) {
                    override fun onNext(t: VoteClickGiftOptionBean) {
                        super.onNext(t)
                        mView.clickGitOption(t)
                    }

                    override fun onError(ex: ApiException?) {
                        super.onError(ex)
                        // The view's error() fires only when the code is 1004 and the message
                        // equals this exact text; any other failure, or any change in the server's
                        // wording, leaves only the base handling.
                        if (ex!!.code == 1004 && ex.error_message == "账户余额不足") {
                            mView.error()
                        }
                    }
                })
        }

        /**
         * Records a plain vote for option oid by mumberId after the same login gate; the response
         * goes to mView.clickOption.
         */
        fun clickOption(activity: Activity,mumberId: String, oid: String) {
            if (!LoginManager.getInstance().isLogin()) {
                activity.jumbLogoin()
                return
            }
            ServiceFactory.createService("http://vote-api.example//member/app/", FactoryInters::class.java)
                .clickOption(mumberId,oid)
                .compose(ExceptionDisposeTransformer.getInstance())
                .subscribe(object : RxSubscriber<VoteClickOptionBean>(mView) {
                    override fun onNext(t: VoteClickOptionBean) {
                        super.onNext(t)
                        mView.clickOption(t)
                    }
                })
        }
    }

    /**
     * Callbacks for the screen where a user enters or edits their own entry and uploads pictures;
     * the two upload callbacks let the screen tell which request finished.
     */
    interface VoteFileUploadView : BaseView {
        fun getUserOption(mBean: VoteGetUserOptionBean?)
        fun goUploadFile(mBean: String)
        fun goUploadPicFile(mBean: String)
        fun addOptione(mBean: ArrayList<String>)
        fun editUserOption(mBean: ArrayList<String>)
    }

    class VoteFileUploadPresenter : BasePresenter<VoteCollection.VoteFileUploadView>() {
        /**
         * Loads the entry that memberId already has in activity aid, only when logged in; the view
         * receives the bean or null.
         */
        fun getUserOption(activity: Activity,memberId: String, aid: String) {
            if (!LoginManager.getInstance().isLogin()) {
                activity.jumbLogoin()
                return
            }
            ServiceFactory.createService("http://vote-api.example//member/app/", FactoryInters::class.java)
                .getUserOption(memberId, aid)
                .compose(ExceptionDisposeTransformer.getInstance())
                .subscribe(object : RxSubscriber<VoteGetUserOptionBean>(mView) {
                    override fun onNext(t: VoteGetUserOptionBean?) {
                        super.onNext(t)
                        mView.getUserOption(t)
                    }
                    // A failure reaches the view as getUserOption(null), the same call a null
                    // success payload makes, and the base class receives onNext(null) rather than
                    // onError.
                    override fun onError(ex: ApiException?) {
                        super.onNext(null)
                        mView.getUserOption(null)
                    }
                })
        }

        /**
         * 上传图片 返回url
         */
        fun goUploadFile(file: File) {
            // Builds a multipart form with one part named "file", using the file's own name and
            // labelling the content image/jpeg whatever the file holds.
            val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
            builder.addFormDataPart("file", file.name, RequestBody.create(MediaType.parse("image/jpeg"), file))
            // The string in the response is passed to mView.goUploadFile unchanged.
            ServiceFactory.createService("http://vote-api.example//member/app/", FactoryInters::class.java)
                .getUploadFile(builder.build())
                .compose(ExceptionDisposeTransformer.getInstance())
                .subscribe(object : RxSubscriber<String>(mView) {
                    override fun onNext(t: String) {
                        super.onNext(t)
                        mView.goUploadFile(t)
                    }
                })
        }

        /**
         * 上传图片 返回url
         */
        fun goUploadPicFile(file: File) {
            // Sends the same request as goUploadFile; it differs only in reporting through
            // goUploadPicFile, so the view can keep two upload slots apart.
            val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
            builder.addFormDataPart("file", file.name, RequestBody.create(MediaType.parse("image/jpeg"), file))
            ServiceFactory.createService("http://vote-api.example//member/app/", FactoryInters::class.java)
                .getUploadFile(builder.build())
                .compose(ExceptionDisposeTransformer.getInstance())
                .subscribe(object : RxSubscriber<String>(mView) {
                    override fun onNext(t: String) {
                        super.onNext(t)
                        mView.goUploadPicFile(t)
                    }
                })
        }

        /**
         * 上传报名
         */
        fun addUserOption(activity: Activity,memberId: String, aid: String, title: String, desc: String, name: String, mobile: String, value: String, icon: String) {
            // Logged-out users are sent to login and nothing is submitted; otherwise all eight
            // strings go to addOption in the order given.
            if (!LoginManager.getInstance().isLogin()) {
                activity.jumbLogoin()
                return
            }
            ServiceFactory.createService("http://vote-api.example//member/app/", FactoryInters::class.java)
                .addOption(memberId, aid, title, desc, name, mobile, value, icon)
                .compose(ExceptionDisposeTransformer.getInstance())
                .subscribe(object : RxSubscriber<ArrayList<String>>(mView) {
                    // The string list in the response goes to addOptione unchanged.
                    override fun onNext(t: ArrayList<String>) {
                        super.onNext(t)
                        mView.addOptione(t)
                    }
                })
        }

        /**
         * 修改报名信息
         */
        fun editUserOption(activity: Activity,memberId: String, aid: String, title: String, desc: String, name: String, mobile: String, value: String, icon: String) {
            // Same login gate and the same eight fields as addUserOption, but the request goes to
            // editUserOption, and the view receives the reply through editUserOption.
            if (!LoginManager.getInstance().isLogin()) {
                activity.jumbLogoin()
                return
            }
            ServiceFactory.createService("http://vote-api.example//member/app/", FactoryInters::class.java)
                .editUserOption(memberId, aid, title, desc, name, mobile, value, icon)
                .compose(ExceptionDisposeTransformer.getInstance())
                .subscribe(object : RxSubscriber<ArrayList<String>>(mView) {
                    override fun onNext(t: ArrayList<String>) {
                        super.onNext(t)
                        mView.editUserOption(t)
                    }
                })
        }
    }

    /**
     * Receives the notice list for the activity list screen; the list may be null.
     */
    interface VoteListActivityView : BaseView {
        fun getNoticeList(mData: ArrayList<GetNoticeListBean>?)
    }

    class VoteListActivityPresenter : BasePresenter<VoteCollection.VoteListActivityView>() {
        /**
         * Unlike VoteIngPresenter.getNoticeList, this sends no activity id, and the nullable
         * result goes straight to the view.
         */
        fun getNoticeList() {
            ServiceFactory.createService("http://vote-api.example//member/app/", FactoryInters::class.java)
                .getNoticeList()
                .compose(ExceptionDisposeTransformer.getInstance())
                .subscribe(object : RxSubscriber<ArrayList<GetNoticeListBean>>(mView) {
                    override fun onNext(t: ArrayList<GetNoticeListBean>?) {
                        super.onNext(t)
                        mView.getNoticeList(t)
                    }
                })
        }
    }

    /**
     * Callbacks for the detail page of one option; error() is called only from
     * VoteDetailPresenter.clickGitOption.
     */
    interface VoteDetailView : BaseView {
        fun getOptionOne(mBean: VoteGetOptionOneBean)
        fun clickGitOption(mBean: VoteClickGiftOptionBean)
        fun clickOption(mBean: VoteClickOptionBean)
        fun getUserGiftlistBean(mLists: ArrayList<VoteGetUserGiftlistBean>?)
        fun error()
    }

    class VoteDetailPresenter : BasePresenter<VoteCollection.VoteDetailView>() {
        /**
         * Loads a single option by id and forwards the bean; failures are left to RxSubscriber.
         */
        fun getOptionOne(id: String) {
            ServiceFactory.createService("http://vote-api.example//member/app/", FactoryInters::class.java)
                .getOptionOne(id)
                .compose(ExceptionDisposeTransformer.getInstance())
                .subscribe(object : RxSubscriber<VoteGetOptionOneBean>(mView) {
                    override fun onNext(t: VoteGetOptionOneBean) {
                        super.onNext(t)
                        mView.getOptionOne(t)
                    }
                })
        }

        /**
         * Repeats VoteIngPresenter.clickGitOption for the detail view, with the same login gate
         * and argument order.
         */
        fun clickGitOption(activity: Activity,mumberId: String, oid: String, gid: String, mum: String) {
            if (!LoginManager.getInstance().isLogin()) {
                activity.jumbLogoin()
                return
            }
            ServiceFactory.createService("http://vote-api.example//member/app/", FactoryInters::class.java)
                .clickGiftOption(mumberId,oid, gid, mum)
                .compose(ExceptionDisposeTransformer.getInstance())
                .subscribe(object : RxSubscriber<VoteClickGiftOptionBean>(mView) {
                    override fun onNext(t: VoteClickGiftOptionBean) {
                        super.onNext(t)
                        mView.clickGitOption(t)
                    }

                    override fun onError(ex: ApiException?) {
                        super.onError(ex)
                        // Same rule as the running-vote screen: only code 1004 together with this
                        // exact message calls mView.error().
                        if (ex!!.code == 1004 && ex.error_message == "账户余额不足") {
                            mView.error()
                        }
                    }
                })
        }

        /**
         * Plain vote from the detail page; a logged-out user is sent to login and nothing is sent.
         */
        fun clickOption(activity: Activity,mumberId: String, oid: String) {
            if (!LoginManager.getInstance().isLogin()) {
                activity.jumbLogoin()
                return
            }
            ServiceFactory.createService("http://vote-api.example//member/app/", FactoryInters::class.java)
                .clickOption(mumberId,oid)
                .compose(ExceptionDisposeTransformer.getInstance())
                .subscribe(object : RxSubscriber<VoteClickOptionBean>(mView) {
                    override fun onNext(t: VoteClickOptionBean) {
                        super.onNext(t)
                        mView.clickOption(t)
                    }
                })
        }

        /**
         * Fetches the gift list for activity aid for the detail page; a null list is forwarded as
         * null.
         */
        fun getUserGiftlistBean(aid: String) {
            ServiceFactory.createService("http://vote-api.example//member/app/", FactoryInters::class.java)
                .getUserGiftlist(aid)
                .compose(ExceptionDisposeTransformer.getInstance())
                .subscribe(object : RxSubscriber<ArrayList<VoteGetUserGiftlistBean>>(mView) {
                    override fun onNext(t: ArrayList<VoteGetUserGiftlistBean>?) {
                        super.onNext(t)
                        mView.getUserGiftlistBean(t)
                    }
                })
        }
    }

    /**
     * Receives the result list for a finished or running vote.
     */
    interface VoteResultView : BaseView {
        fun activityStat(mBean: ArrayList<VoteResultBean>)
    }

    class VoteResultPresenter : BasePresenter<VoteCollection.VoteResultView>() {
        /**
         * Makes the same activityStat request as VoteIngPresenter, with id and type passed
         * through, and forwards the list to this view.
         */
        fun activityStat(id: String, type: String) {
            ServiceFactory.createService("http://vote-api.example//member/app/", FactoryInters::class.java)
                .activityStat(id, type)
                .compose(ExceptionDisposeTransformer.getInstance())
                .subscribe(object : RxSubscriber<ArrayList<VoteResultBean>>(mView) {
                    override fun onNext(t: ArrayList<VoteResultBean>) {
                        super.onNext(t)
                        mView.activityStat(t)
                    }
                })
        }
    }
}
