/*
 * Declares the app's HTTP API as a Retrofit service interface. Each abstract method maps to one
 * server path, and a Retrofit instance generates the implementation, building each request from
 * the annotations and arguments. Most calls answer with an Observable of HttpResult wrapping a
 * bean, so the Retrofit instance must have an RxJava call adapter and a converter able to produce
 * those types. A few methods return a bare bean, Object or ResponseBody instead. Relative paths
 * resolve against the base URL of whichever Retrofit instance creates the proxy, and no request
 * goes out until the returned Observable is subscribed.
 */
package com.mideren.bnyh.app.api;

import com.mideren.bnyh.app.bean.AddressBean;
import com.mideren.bnyh.app.bean.AgentAgreementBean;
import com.mideren.bnyh.app.bean.AgentIndexBean;
import com.mideren.bnyh.app.bean.AgentOrderBean;
import com.mideren.bnyh.app.bean.AgentStateBean;
import com.mideren.bnyh.app.bean.AgentTeamBean;
import com.mideren.bnyh.app.bean.ApplyStatusBean;
import com.mideren.bnyh.app.bean.AreaBean;
import com.mideren.bnyh.app.bean.ArticleBean;
import com.mideren.bnyh.app.bean.AuthenticationBean;
import com.mideren.bnyh.app.bean.BankListBean;
import com.mideren.bnyh.app.bean.BannerBean;
import com.mideren.bnyh.app.bean.CitySite;
import com.mideren.bnyh.app.bean.CollectHouseBean;
import com.mideren.bnyh.app.bean.CourseBean;
import com.mideren.bnyh.app.bean.DemandDetailBean;
import com.mideren.bnyh.app.bean.DrawOrderBean;
import com.mideren.bnyh.app.bean.FollowRecordBean;
import com.mideren.bnyh.app.bean.FreeHouseBean;
import com.mideren.bnyh.app.bean.FreeHouseDetailBean;
import com.mideren.bnyh.app.bean.GetNoticeListBean;
import com.mideren.bnyh.app.bean.HomeEduBean;
import com.mideren.bnyh.app.bean.HouseBean;
import com.mideren.bnyh.app.bean.HouseDetailBean;
import com.mideren.bnyh.app.bean.HouseGroupBean;
import com.mideren.bnyh.app.bean.HouseMemberBean;
import com.mideren.bnyh.app.bean.HouseSelectOption;
import com.mideren.bnyh.app.bean.IntegralOrderBean;
import com.mideren.bnyh.app.bean.IntegralOrderListBean;
import com.mideren.bnyh.app.bean.IntegralProductBean;
import com.mideren.bnyh.app.bean.IntegralProductDetailBean;
import com.mideren.bnyh.app.bean.LearnUserCenter;
import com.mideren.bnyh.app.bean.LoginBean;
import com.mideren.bnyh.app.bean.MessageBean;
import com.mideren.bnyh.app.bean.MessageNumberBean;
import com.mideren.bnyh.app.bean.MyHouseBean;
import com.mideren.bnyh.app.bean.MyNearInfoBean;
import com.mideren.bnyh.app.bean.NearCommonType;
import com.mideren.bnyh.app.bean.NearInfoBean;
import com.mideren.bnyh.app.bean.NearPublishDetailBean;
import com.mideren.bnyh.app.bean.NearPublishType;
import com.mideren.bnyh.app.bean.NearServiceBean;
import com.mideren.bnyh.app.bean.NearTopConfig;
import com.mideren.bnyh.app.bean.NormalTypeBean;
import com.mideren.bnyh.app.bean.NoticeBean;
import com.mideren.bnyh.app.bean.NoticeDetailsBean;
import com.mideren.bnyh.app.bean.OrderListBean;
import com.mideren.bnyh.app.bean.ProductFreightBean;
import com.mideren.bnyh.app.bean.RechargeResultBean;
import com.mideren.bnyh.app.bean.ShareLogBean;
import com.mideren.bnyh.app.bean.SourceDetailBean;
import com.mideren.bnyh.app.bean.SplashAddBean;
import com.mideren.bnyh.app.bean.StateTypeBean;
import com.mideren.bnyh.app.bean.StoreBean;
import com.mideren.bnyh.app.bean.SystemConfig;
import com.mideren.bnyh.app.bean.TagsBean;
import com.mideren.bnyh.app.bean.TransactionListBean;
import com.mideren.bnyh.app.bean.UserInfoBean;
import com.mideren.bnyh.app.bean.Value;
import com.mideren.bnyh.app.bean.VillageBean;
import com.mideren.bnyh.app.bean.VoteAgreementBean;
import com.mideren.bnyh.app.bean.VoteClickGiftOptionBean;
import com.mideren.bnyh.app.bean.VoteClickOptionBean;
import com.mideren.bnyh.app.bean.VoteGetActivityBean;
import com.mideren.bnyh.app.bean.VoteGetOptionOneBean;
import com.mideren.bnyh.app.bean.VoteGetShowActivityBean;
import com.mideren.bnyh.app.bean.VoteGetUserGiftlistBean;
import com.mideren.bnyh.app.bean.VoteGetUserOptionBean;
import com.mideren.bnyh.app.bean.VoteListBean;
import com.mideren.bnyh.app.bean.VoteResultBean;
import com.mideren.bnyh.app.bean.VoteRuleBean;
import com.ixvirel.bean.HttpResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface FactoryInters {
    /**
     * 公共接口
     */
    @POST("common/getIndexAds")
    Observable<HttpResult<List<BannerBean>>> commonGetIndexAds();

    /**
     * 获取城市站点
     */
    @POST("common/getCitySite")
    Observable<HttpResult<List<CitySite>>> commonCitySite();

    /**
     * 获取首页广告
     */
    @POST("common/getHouseIndexAds")
    @FormUrlEncoded
    Observable<HttpResult<List<BannerBean>>> getHouseIndexAds(@FieldMap Map<String, Object> map);

    /**
     * 获取系统配置
     */
    @POST("common/getSystemConfig")
    Observable<HttpResult<SystemConfig>> commonSystemConfig();

    /**
     * 最新文章
     */
    @POST("common/getLastArticle")
    Observable<HttpResult<ArticleBean>> commonLastArticle();

    /**
     * 获取开屏广告
     */
    @POST("common/getStartAd")
    Observable<HttpResult<SplashAddBean>> getStartAdds();

    /**
     * 获取文章列表
     */
    @FormUrlEncoded
    @POST("common/getArticleList")
    Observable<HttpResult<NoticeBean>> commonArticleList(@FieldMap Map<String, Object> map);

    /**
     * 获取推广(通告)详情内容
     */

    @FormUrlEncoded
    @POST("common/getArticleInfo")
    Observable<HttpResult<NoticeDetailsBean>> commonArticleInfo(@Field("id") String id);

    /**
     * 获取相关文章
     */
    @FormUrlEncoded
    @POST("common/relationArticle")
    Observable<HttpResult<List<NoticeBean.ListBean>>> commonRelationArticle(@Field("id") String id);

    /**
     * 文章类型
     */
    @POST("common/getArticleCategory")
    Observable<HttpResult<List<Value>>> commonArticleCategory();

    /**
     * 文章点赞
     */
    @FormUrlEncoded
    @POST("praise/toPraise")
    Observable<HttpResult<Object>> commonPraiseToPraise(@Field("article_id") String id, @Field("type") String type);

    /**
     * 用户协议
     */
    @FormUrlEncoded
    @POST("common/platformClauseContent")
    Observable<HttpResult<String>> platformClauseContent(@Field("id") String id);

    /**
     * 用户接口
     */
    @POST("user/getMyInfo")
    Observable<HttpResult<UserInfoBean>> userGetMyInfo();

    /**
     * 获取认证信息
     */
    @POST("user/getAuthInfo")
    Observable<HttpResult<AuthenticationBean>> userGetAuth();

    /**
     * 提交认证信息
     */
    @FormUrlEncoded
    @POST("user/submitAuth")
    Observable<HttpResult<Object>> userSubmitAuth(@FieldMap Map<String, Object> map);

    /**
     * 保存个人资料
     */
    @FormUrlEncoded
    @POST("user/updateInfo")
    Observable<HttpResult<Object>> userUpdateInfo(@FieldMap Map<String, Object> map);

    /**
     * 获取收藏
     */
    @FormUrlEncoded
    @POST("user/collectList")
    Observable<HttpResult<CollectHouseBean>> collectHouse(@FieldMap Map<String, Object> map);

    /**
     * Posts to the same collectList path as collectHouse but converts the reply into NearInfoBean.
     * Retrofit picks the conversion target from the declared return type alone, so the map must
     * ask the server for records of this shape. A reply of another shape can convert with missing
     * fields or surface as an error in onError.
     */
    @FormUrlEncoded
    @POST("user/collectList")
    Observable<HttpResult<NearInfoBean>> collectNear(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("user/collectList")
    Observable<HttpResult<NoticeBean>> collectNotice(@FieldMap Map<String, Object> map);

    /**
     * 删除收藏
     */
    @FormUrlEncoded
    @POST("user/collectDelete")
    Observable<HttpResult<Object>> collectDelete(@Field("id") String id);

    /**
     * 收藏或取消收藏：articleId、publishId、saleHouseId、rentHouseId 之一
     */
    @FormUrlEncoded
    @POST("user/saveCollect")
    Observable<HttpResult<Object>> saveCollect(@FieldMap Map<String, Object> map);

    /**
     * 获取浏览记录
     */
    @FormUrlEncoded
    @POST("user/viewRecodeList")
    Observable<HttpResult<CollectHouseBean>> recodeHouse(@FieldMap Map<String, Object> map);

    /**
     * Same split as the collect methods: viewRecodeList returns different record shapes, and this
     * variant parses them as NearInfoBean, so the map sent must select that kind of record.
     */
    @FormUrlEncoded
    @POST("user/viewRecodeList")
    Observable<HttpResult<NearInfoBean>> recodeNear(@FieldMap Map<String, Object> map);

    /**
     * viewRecodeList variant parsed as NoticeBean; it shares a path with recodeHouse and
     * recodeNear, so only the map contents tell the server which list to return.
     */
    @FormUrlEncoded
    @POST("user/viewRecodeList")
    Observable<HttpResult<NoticeBean>> recodeNotice(@FieldMap Map<String, Object> map);

    /**
     * 删除浏览记录
     */
    @FormUrlEncoded
    @POST("user/viewDelete")
    Observable<HttpResult<Object>> recodeDelete(@Field("id") String id);

    /**
     * 清空浏览记录
     *
     * @param type 记录类型
     */
    @FormUrlEncoded
    @POST("user/viewClear")
    Observable<HttpResult<Object>> nearViewClear(@Field("type") String type);

    /**
     * 消息列表
     */
    @FormUrlEncoded
    @POST("user/messageList")
    Observable<HttpResult<List<MessageBean>>> messageList(@FieldMap Map<String, Object> map);

    /*
    将消息标记为已读
     */
    @FormUrlEncoded
    @POST("user/readMessage")
    Observable<HttpResult<Object>> readMessage(@Field("id") String id);
    /*
   将消息删除
    */
    @FormUrlEncoded
    @POST("user/deleteMessage")
    Observable<HttpResult<Object>> deleteMessage(@Field("id") String id);

    /**
     * 消息内容
     */
    @FormUrlEncoded
    @POST("user/messageInfo")
    Observable<HttpResult<String>> messageInfo(@Field("id") String id);

    /**
     * 获取未读消息数量
     */
    @POST("user/noViewNum")
    Observable<HttpResult<MessageNumberBean>> noViewNum();

    //把个人信息上传到服务器
    @GET("user/updateUser")
    @Headers("connection:close")
    Observable<Object> updateUser(@Query("id") String id, @Query("siteid") String siteid);

    /**
     * Form post whose reply is parsed into a plain Object, so callers can only check HttpResult's
     * own fields, not a typed payload.
     */
    @FormUrlEncoded
    @POST("user/getShareReward")
    Observable<HttpResult<Object>> getShareReward(@FieldMap Map<String, Object> map);

    /**
     * Form post of arbitrary map entries to user_log; the reply carries no typed data, so success
     * can be read only from the HttpResult wrapper.
     */
    @FormUrlEncoded
    @POST("user/user_log")
    Observable<HttpResult<Object>> user_log(@FieldMap Map<String, Object> map);

    /**
     * 租房接口
     */
    @FormUrlEncoded
    @POST("house/sourceInfo")
    Observable<HttpResult<HouseDetailBean>> sourceInfo(@FieldMap Map<String, Object> map);

    @POST("house/house_select_option")
    Observable<HttpResult<HouseSelectOption>> houseSelectOption();


    /**
     * 个人房源列表
     */
    @FormUrlEncoded
    @POST("house/mySourceList")
    Observable<HttpResult<FreeHouseBean>> mySourceList(@FieldMap Map<String, Object> map);

    /**
     * 房源详情
     *
     * @param id 发布ID
     */
    @FormUrlEncoded
    @POST("house/getUserSourceInfo")
    Observable<HttpResult<FreeHouseDetailBean>> getUserSourceInfo(@Field("id") String id);

    /**
     * 发布/修改房源
     */
    @FormUrlEncoded
    @POST("house/userSourceSave")
    Observable<HttpResult<Object>> userSourceSave(@FieldMap Map<String, Object> map);

    /**
     * 获取地图数据
     */
    @FormUrlEncoded
    @POST("house/mapGroup")
    Observable<HttpResult<List<HouseGroupBean>>> mapGroup(@FieldMap Map<String, Object> map);


    /**
     * 获取房管数据
     */
    @FormUrlEncoded
    @POST("house/managerRecode")
    Observable<HttpResult<FollowRecordBean>> houseManagerRecode(@FieldMap Map<String, Object> map);

    /**
     * 房源列表
     */
    @FormUrlEncoded
    @POST("house/getSourceList")
    Observable<HttpResult<HouseBean>> houseSourceList(@FieldMap Map<String, Object> map);

    /**
     * 刷新
     */
    @FormUrlEncoded
    @POST("house/flushUserSource")
    Observable<HttpResult<Object>> refreshPublish(@Field("id") String id);

    /**
     * 获取门店列表
     */
    @FormUrlEncoded
    @POST("house/getStoreList")
    Observable<HttpResult<StoreBean>> getStoreList(@FieldMap Map<String, Object> map);

    /**
     * 房养房发布
     */
    @FormUrlEncoded
    @POST("house/publishSource")
    Observable<HttpResult<Object>> publishSource(@FieldMap Map<String, Object> map);

    /**
     * 房源信息
     */
    @FormUrlEncoded
    @POST("house/publishInfo")
    Observable<HttpResult<SourceDetailBean>> publishInfo(@FieldMap Map<String, Object> map);

    /*
    标签接口
     */
    @GET("house/getAllTags")
    Observable<HttpResult<TagsBean>> getAllTags();

    /*
    房养房取消/删除我的发布房源
     */
    @FormUrlEncoded
    @POST("house/cancelSourcePublish")
    Observable<HttpResult<Object>> cancelSourcePublish(@Field("id") String id);

    /**
     * Uses the same single id field as cancelSourcePublish but a separate path, so cancel and
     * delete stay two distinct server actions on one record.
     */
    @FormUrlEncoded
    @POST("house/deleteSourcePublish")
    Observable<HttpResult<Object>> deleteSourcePublish(@Field("id") String id);
    /*
      发布房源求租信息
       */
    @FormUrlEncoded
    @POST("house/postDemand")
    Observable<HttpResult<Object>> postDemand(@FieldMap Map<String, Object> map);

    /*
    求租详情
     */
    @FormUrlEncoded
    @POST("house/demandInfo")
    Observable<HttpResult<DemandDetailBean>> demandInfo(@FieldMap Map<String, Object> map);

    /*
    求租取消
     */
    @FormUrlEncoded
    @POST("house/cancelDemand")
    Observable<HttpResult<Object>> houseCancelDemand(@Field("id") String id);

    /*
      求租删除
     */
    @FormUrlEncoded
    @POST("house/deleteDemand")
    Observable<HttpResult<Object>> houseDeleteDemand(@Field("id") String id);

    /*
     求租刷新
    */
    @FormUrlEncoded
    @POST("house/flushDemand")
    Observable<HttpResult<Object>> houseFlushDemand(@Field("id") String id);

    /*
    房源发布取消
     */
    @FormUrlEncoded
    @POST("house/cancelPublish")
    Observable<HttpResult<Object>> houseCancelPublish(@Field("id") String id);

    /*
      房源发布删除
     */
    @FormUrlEncoded
    @POST("house/deletePublish")
    Observable<HttpResult<Object>> houseDeletePublish(@Field("id") String id);

    /*
     房源发布刷新
    */
    @FormUrlEncoded
    @POST("house/flushPublish")
    Observable<HttpResult<Object>> houseFlushPublish(@Field("id") String id);

    /*
        我的求租
    */
    @FormUrlEncoded
    @POST("house/myDemands")
    Observable<HttpResult<MyHouseBean>> houseMyDemands(@FieldMap Map<String, Object> map);


    /**
     * 我的发布
     */
    @FormUrlEncoded
    @POST("house/myPublish")
    Observable<HttpResult<MyHouseBean>> houseMyPublish(@FieldMap Map<String, Object> map);

    /**
     * 获取房源会员查询
     */

    @GET("house/getHouseMember")
    Observable<HttpResult<HouseMemberBean>> getHouseMember(@QueryMap Map<String, Object> map);

    /**
     * 获取小区列表
     */
    @GET("house/getVillageList")
    Observable<HttpResult<List<VillageBean>>> getVillageList(@QueryMap Map<String, Object> map);


    /**
     * 周边模块
     */

    /*
    周边分类
     */
    @POST("near/nearCategory")
    @FormUrlEncoded
    Observable<HttpResult<List<NormalTypeBean>>> nearCategory(@FieldMap Map<String, Object> map);

    /*
   周边便民首页
    */
    @POST("near/nearServiceList")
    @FormUrlEncoded
    Observable<HttpResult<NearServiceBean>> nearServiceList(@FieldMap Map<String, Object> map);

    /*
     周边便民
    */
    @POST("near/nearPublishList")
    @FormUrlEncoded
    Observable<HttpResult<NearInfoBean>> nearPublishList(@FieldMap Map<String, Object> map);


    /*
     发布周边信息
    */
    @POST("near/postPublish")
    @FormUrlEncoded
    Observable<HttpResult<Object>> postPublish(@FieldMap Map<String, Object> map);

    /*
    周边发布分类
    */
    @POST("near/nearPublishCategory")
    @FormUrlEncoded
    Observable<HttpResult<List<NearPublishType>>> nearPublishCategory(@FieldMap Map<String, Object> map);

    /*
        推荐置顶分类
        */
    @POST("near/topCategory")
    @FormUrlEncoded
    Observable<HttpResult<List<NearCommonType>>> nearSuggestCat(@FieldMap Map<String, Object> map);

    @POST("near/topSlotList")
    @FormUrlEncoded
    Observable<HttpResult<List<NearTopConfig>>> nearTopSlotList(@Field("categoryId") String id);

    /*
         周边信息详情
    */
    @POST("near/nearPublishInfo")
    @FormUrlEncoded
    Observable<HttpResult<NearPublishDetailBean>> nearPublishInfo(@FieldMap Map<String, Object> map);

    /*
       分享日志
      */
    @POST("near/shareLog")
    @FormUrlEncoded
    Observable<HttpResult<List<ShareLogBean>>> shareLog(@FieldMap Map<String, Object> map);

    /*
      我的发布
      */
    @POST("near/myPublish")
    @FormUrlEncoded
    Observable<HttpResult<MyNearInfoBean>> nearMyPublish(@FieldMap Map<String, Object> map);

    /*
         周边刷新
    */
    @POST("near/flushPublish")
    @FormUrlEncoded
    Observable<HttpResult<Object>> nearFlushPublish(@Field("id") String id);

    /*
      周边删除
     */
    @POST("near/deletePublish")
    @FormUrlEncoded
    Observable<HttpResult<Object>> nearDeletePublish(@Field("id") String id);

    /*
         置顶购买
    */
    @POST("near/buyTopSlot")
    @FormUrlEncoded
    Observable<HttpResult<Object>> nearBuyTopSlot(@FieldMap Map<String, Object> map);


    /*
            周边发布奖励
       */
    @POST("near/rewardPublish")
    Observable<HttpResult<Object>> rewardPublish();

    /**
     * 学塾
     */
    @GET("house")
    Observable<HomeEduBean> getHomeEdu(@Query("siteid") String siteid);

    /**
     * Unlike the HttpResult methods, this reply is converted straight into CourseBean with no
     * wrapper. The Connection: close header asks for the connection to be closed after the
     * response instead of being pooled. Because page is a primitive int it is always sent; for
     * example, page 2 adds page=2 to the query string.
     */
    @GET("course")
    @Headers("connection:close")
    Observable<CourseBean> collectCourseList(@Query("id") String id, @Query("page") int page);

    /*
    云课堂的浏览记录

     */
    @GET("course/browse")
    @Headers("connection:close")
    Observable<CourseBean> courseBrowseList(@Query("id") String id, @Query("siteid") String siteid, @Query("page") int page);

    /*
     取消浏览记录
     */
    @GET("course/cancelBrowse")
    @Headers("connection:close")
    Observable<Object> courseCancelBrowse(@Query("id") String id, @Query("no") String no);

    /**
     * Takes the same id and no pair as courseCancelBrowse but a different path; the reply is an
     * untyped Object, so the caller decides success from whatever the converter yields.
     */
    @GET("course/cancel")
    @Headers("connection:close")
    Observable<Object> cancelCollectCourse(@Query("id") String id, @Query("no") String no);

    /**
     * name is URL-encoded as a query value by Retrofit, so search text with spaces or non-ASCII
     * characters can be passed as is.
     */
    @GET("course/search")
    @Headers("connection:close")
    Observable<CourseBean> couseSearch(@Query("siteid") String siteid, @Query("name") String name);

    /**
     * Returns the raw OkHttp ResponseBody with no conversion, so the caller must read it and close
     * it or the connection is not released. Null values in the query map make Retrofit throw while
     * the request is built.
     */
    @GET("buy")
    @Headers("connection:close")
    Observable<ResponseBody> buy(@QueryMap Map<String, Object> map);

    /*
    获取用户地址接口
     */
    @GET("user/UserAddress")
    @Headers("connection:close")
    Observable<AddressBean> userAddress(@Query("id") String id);

    /*
    我的界面信息
     */
    @GET("user/userCenterData")
    @Headers("connection:close")
    Observable<LearnUserCenter> userCenterData(@Query("id") String id);

    /**
     * 学校接口
     */
    @POST("Coop/getTreaty")
    Observable<HttpResult<String>> getTreaty();

    /**
     * 获取签约主体
     */
    @POST("Coop/getSubject")
    @FormUrlEncoded
    Observable<HttpResult<Object>> getTitle(@FieldMap Map<String, Object> map);

    /**
     * 校区注册
     */
    @POST("Coop/register")
    @FormUrlEncoded
    Observable<HttpResult<Object>> register(@FieldMap Map<String, Object> map);

    /**
     * 校区查看申请状态
     */
    @POST("Coop/applyStatus")
    Observable<HttpResult<ApplyStatusBean>> applyStatus();

    /**
     * 投票接口
     */
    @GET("vote/getActivityList")
    Observable<HttpResult<VoteListBean>> getVoteList(@Query("pageSize") String pageSize, @Query("page") String page, @Query("type") String type);

    /**
     * Reads one activity by its aid as a query parameter; a null aid is left out of the URL rather
     * than sent as text.
     */
    @GET("vote/getActivityShow")
    Observable<HttpResult<VoteGetShowActivityBean>> getActivityShow(@Query("aid") String aid);

    /**
     * Both memberId and aid go in the query string, so the option looked up is the one belonging
     * to that member within that activity.
     */
    @GET("vote/getUserOption")
    Observable<HttpResult<VoteGetUserOptionBean>> getUserOption(@Query("memberId") String memberId, @Query("aid") String aid);

    @POST("vote/file")
    Observable<HttpResult<String>> getUploadFile(@Body RequestBody body);

    /**
     * Each argument becomes its own form field. Retrofit omits fields whose value is null, so an
     * optional item such as icon can be passed as null without sending the word null.
     */
    @FormUrlEncoded
    @POST("vote/addOption")
    Observable<HttpResult<ArrayList<String>>> addOption(@Field("memberId") String memberId,
                                                        @Field("aid") String aid,
                                                        @Field("title") String title,
                                                        @Field("desc") String desc,
                                                        @Field("name") String name,
                                                        @Field("mobile") String mobile,
                                                        @Field("value") String value,
                                                        @Field("icon") String icon);

    /**
     * Sends the same eight form fields as addOption to a different path, so both methods must be
     * kept in step when a field is added or renamed.
     */
    @FormUrlEncoded
    @POST("vote/editUserOption")
    Observable<HttpResult<ArrayList<String>>> editUserOption(@Field("memberId") String memberId,
                                                             @Field("aid") String aid,
                                                             @Field("title") String title,
                                                             @Field("desc") String desc,
                                                             @Field("name") String name,
                                                             @Field("mobile") String mobile,
                                                             @Field("value") String value,
                                                             @Field("icon") String icon);

    /**
     * Overloads the next method on the same path. This one sends no title, so the server receives
     * pageSize, page, aid and order only; for example, page "1" with pageSize "10" asks for the
     * first ten options.
     */
    @GET("vote/getOptionList")
    Observable<HttpResult<VoteGetActivityBean>> getOptionList(@Query("pageSize") String pageSize,
                                                              @Query("page") String page,
                                                              @Query("aid") String aid,
                                                              @Query("order") String order);

    /**
     * Adds a title query to the listing above. A null title is dropped from the URL, which makes
     * this call equivalent to the four-argument overload.
     */
    @GET("vote/getOptionList")
    Observable<HttpResult<VoteGetActivityBean>> getOptionList(@Query("pageSize") String pageSize,
                                                              @Query("page") String page,
                                                              @Query("aid") String aid,
                                                              @Query("title") String title,
                                                              @Query("order") String order);

    /**
     * Fetches a single option by id and parses it into VoteGetOptionOneBean.
     */
    @GET("vote/getOptionOne")
    Observable<HttpResult<VoteGetOptionOneBean>> getOptionOne(@Query("id") String id);

    /**
     * Form post of the member and the option id; the outcome comes back as a VoteClickOptionBean
     * rather than a bare status.
     */
    @FormUrlEncoded
    @POST("vote/clickOption")
    Observable<HttpResult<VoteClickOptionBean>> clickOption(@Field("memberId") String memberId,
                                                            @Field("oid") String oid);

    /**
     * Like clickOption but also sends a gift id and a count. num is a String, so the caller
     * formats the number before the call and any check on its range is left to the server.
     */
    @FormUrlEncoded
    @POST("vote/clickGiftOption")
    Observable<HttpResult<VoteClickGiftOptionBean>> clickGiftOption(@Field("memberId") String memberId,
                                                                    @Field("oid") String oid,
                                                                    @Field("gid") String gid,
                                                                    @Field("num") String num);

    /**
     * The path is sent exactly as written, with its capital letter, and the reply is parsed into
     * an ArrayList of gift beans for the given active_id.
     */
    @GET("Gift/getGiftlist")
    Observable<HttpResult<ArrayList<VoteGetUserGiftlistBean>>> getUserGiftlist(@Query("active_id") String active_id);

    /**
     * Also uses a capitalised path; aid and type are both query values, and the statistics come
     * back as an ArrayList of VoteResultBean.
     */
    @GET("Vote/activityStat")
    Observable<HttpResult<ArrayList<VoteResultBean>>> activityStat(@Query("aid") String aid, @Query("type") String type);

    /**
     * GET with no parameters; the agreement text arrives inside VoteAgreementBean.
     */
    @GET("vote/getVoteAgreement")
    Observable<HttpResult<VoteAgreementBean>> getVoteAgreement();

    /**
     * Looks up one activity by id and returns it as a VoteRuleBean, separate from the
     * getActivityShow call that takes aid.
     */
    @GET("vote/getActivityOne")
    Observable<HttpResult<VoteRuleBean>> getActivityOne(@Query("id") String id);

    /**
     * No-argument overload of getNoticeList; it sends no active_id at all.
     */
    @GET("Vote/getNoticeList")
    Observable<HttpResult<ArrayList<GetNoticeListBean>>> getNoticeList();

    /**
     * Same path as the overload above with an active_id query. A null active_id is omitted, giving
     * the same request as the no-argument form.
     */
    @GET("Vote/getNoticeList")
    Observable<HttpResult<ArrayList<GetNoticeListBean>>> getNoticeList(@Query("active_id") String active_id);

    /**
     * Interface fields are implicitly public static final, so this absolute address can be read as
     * FactoryInters.uploadImages without a Retrofit instance, and it does not depend on the base
     * URL.
     */
    String uploadImages = "http://business.example/public/member/app/common/images";
    /**
     * Another compile-time constant like uploadImages; because it is a full address, it stays the
     * same whichever base URL the Retrofit instance uses.
     */
    String uploadVideo = "http://business.example/public/member/app/common/video";


    /*
    账号接口
     */
    @POST("account/register")
    @FormUrlEncoded
    Observable<HttpResult<LoginBean>> accountRegister(@FieldMap Map<String, Object> map);

    /**
     * Both login styles and registration parse the reply into LoginBean, so code handling a
     * LoginBean can serve all of them.
     */
    @POST("account/login")
    @FormUrlEncoded
    Observable<HttpResult<LoginBean>> accountLogin(@FieldMap Map<String, Object> map);

    /**
     * Sends a map-based form to msgLogin and yields the same LoginBean as a password login.
     */
    @POST("account/msgLogin")
    @FormUrlEncoded
    Observable<HttpResult<LoginBean>> accountMsgLogin(@FieldMap Map<String, Object> map);

    /**
     * The reply payload is untyped, so only the HttpResult wrapper shows whether the reset was
     * accepted.
     */
    @POST("account/resetPassword")
    @FormUrlEncoded
    Observable<HttpResult<Object>> accountResetPassword(@FieldMap Map<String, Object> map);

    /**
     * Same form-map pattern as resetPassword but on the setPassword path, again with an untyped
     * payload.
     */
    @POST("account/setPassword")
    @FormUrlEncoded
    Observable<HttpResult<Object>> accountSetPassword(@FieldMap Map<String, Object> map);

    /**
     * The form entries come from the caller's map; the reply is a LoginBean, like the other login
     * calls.
     */
    @POST("account/thirdLogin")
    @FormUrlEncoded
    Observable<HttpResult<LoginBean>> accountThirdLogin(@FieldMap Map<String, Object> map);

    /**
     * Returns a LoginBean, so the binding reply can be handled by the same path as a normal login.
     */
    @POST("account/thirdBind")
    @FormUrlEncoded
    Observable<HttpResult<LoginBean>> accountThirdBind(@FieldMap Map<String, Object> map);

    /**
     * Sits under the common path but sits beside the account calls; the reply is untyped, so
     * callers see only the wrapper's status.
     */
    @POST("common/sendCode")
    @FormUrlEncoded
    Observable<HttpResult<Object>> sendCode(@FieldMap Map<String, Object> map);

    /**
     * POSTs a form to agent/index, while getAgentIndex reaches the same path with a GET and no
     * parameters; both parse into AgentIndexBean.
     */
    @POST("agent/index")
    @FormUrlEncoded
    Observable<HttpResult<AgentIndexBean>> getIndex(@FieldMap Map<String, Object> map);

    /**
     * Form-map post whose reply is parsed into TransactionListBean; paging or filter keys, if any,
     * travel in the map.
     */
    @POST("account/getTransactionList")
    @FormUrlEncoded
    Observable<HttpResult<TransactionListBean>> accountTransactionList(@FieldMap Map<String, Object> map);

    /**
     * Submits the application as a form and receives an AgentStateBean, the same type that
     * getAgentState returns.
     */
    @POST("agent/apply")
    @FormUrlEncoded
    Observable<HttpResult<AgentStateBean>> agentApply(@FieldMap Map<String, Object> map);

    /**
     * Posts a form map and parses the reply into AgentAgreementBean.
     */
    @POST("agent/agreement")
    @FormUrlEncoded
    Observable<HttpResult<AgentAgreementBean>> agreement(@FieldMap Map<String, Object> map);


    /**
     * The authorization value is sent as a query parameter in the URL rather than as a request
     * header.
     */
    @GET("agent/applyStatus")
    Observable<HttpResult<AgentStateBean>> getAgentState(@Query("authorization") String authorization);


    /**
     * GET with no arguments on the agent/index path that getIndex also posts to.
     */
    @GET("agent/index")
    Observable<HttpResult<AgentIndexBean>> getAgentIndex();

    /**
     * Parameterless GET returning AgentTeamBean.
     */
    @GET("agent/team")
    Observable<HttpResult<AgentTeamBean>> getAgentTeam();

    /**
     * All filters go through the query map, whose null values make Retrofit throw while the
     * request is built.
     */
    @GET("agent/agentorder")
    Observable<HttpResult<AgentOrderBean>> getAgentOrder(@QueryMap Map<String, Object> map);

    /**
     * Like several agent calls below, the reply is parsed into StateTypeBean, so one handler type
     * covers their results.
     */
    @POST("agent/setAccount")
    @FormUrlEncoded
    Observable<HttpResult<StateTypeBean>> setAccount(@FieldMap Map<String, Object> map);

    /**
     * Query-map GET returning DrawOrderBean; the same null-value rule as getAgentOrder applies.
     */
    @GET("agent/drawOrder")
    Observable<HttpResult<DrawOrderBean>> getDrawOrder(@QueryMap Map<String, Object> map);

    /*
    提现接口
     */
    @POST("agent/checkDrawType")
    @FormUrlEncoded
    Observable<HttpResult<StateTypeBean>> checkDrawType(@FieldMap Map<String, Object> map);

    /**
     * Form post to applydraw that returns a StateTypeBean, like checkDrawType just above.
     */
    @POST("agent/applydraw")
    @FormUrlEncoded
    Observable<HttpResult<StateTypeBean>> applydraw(@FieldMap Map<String, Object> map);

    /*
    腾讯绑定
     */
    @POST("User/tencentBind")
    @FormUrlEncoded
    Observable<HttpResult<StateTypeBean>> tencentBind(@FieldMap Map<String, Object> map);
    /*
    添加银行卡
     */

    @POST("agent/addbank")
    @FormUrlEncoded
    Observable<HttpResult<StateTypeBean>> addBank(@FieldMap Map<String, Object> map);

    /*
    修改银行卡
     */
    @POST("agent/editbank")
    @FormUrlEncoded
    Observable<HttpResult<StateTypeBean>> editBank(@FieldMap Map<String, Object> map);

    /*
    意见反馈
     */
    @POST("user/addFeedBack")
    @FormUrlEncoded
    Observable<HttpResult<Object>> addFeedBack(@Field("images") String images, @Field("content") String content);


    /*
    充值
     */
    @POST("user/balanceRechargeIntegral")
    @FormUrlEncoded
    Observable<HttpResult<Object>> userBalanceRechargeIntegral(@Field("quantity") String quantity);

    /**
     * quantity and amount are passed as Strings, so the caller formats the number and the server
     * parses it; this one returns a RechargeResultBean.
     */
    @POST("user/rechargeBalance")
    @FormUrlEncoded
    Observable<HttpResult<RechargeResultBean>> userRechargeBalance(@Field("amount") String amount);

    /**
     * Returns the same RechargeResultBean as userRechargeBalance but sends a quantity field
     * instead of amount.
     */
    @POST("user/rechargeIntegral")
    @FormUrlEncoded
    Observable<HttpResult<RechargeResultBean>> userRechargeIntegral(@Field("quantity") String quantity);

    /*
    积分
     */
    @POST("integral/productList")
    @FormUrlEncoded
    Observable<HttpResult<IntegralProductBean>> integralProductList(@FieldMap Map<String, Object> map);

    /**
     * Form-map post whose reply converts into IntegralProductDetailBean.
     */
    @POST("integral/productInfo")
    @FormUrlEncoded
    Observable<HttpResult<IntegralProductDetailBean>> integralProductInfo(@FieldMap Map<String, Object> map);

    /**
     * Lists orders through a form map and returns IntegralOrderListBean.
     */
    @POST("integral/orderList")
    @FormUrlEncoded
    Observable<HttpResult<IntegralOrderListBean>> integralOrderList(@FieldMap Map<String, Object> map);

    /**
     * Fetches one order as an IntegralOrderBean; the keys identifying it travel in the map.
     */
    @POST("integral/orderInfo")
    @FormUrlEncoded
    Observable<HttpResult<IntegralOrderBean>> integralOrderInfo(@FieldMap Map<String, Object> map);

    /**
     * Posts a form map and returns a ProductFreightBean.
     */
    @POST("integral/productFreight")
    @FormUrlEncoded
    Observable<HttpResult<ProductFreightBean>> productFreight(@FieldMap Map<String, Object> map);

    /**
     * Order submission with an untyped payload; success is read only from the HttpResult wrapper.
     */
    @POST("integral/submitOrder")
    @FormUrlEncoded
    Observable<HttpResult<Object>> integralSubmitOrder(@FieldMap Map<String, Object> map);

    //订单
    @GET("order/list")
    Observable<HttpResult<OrderListBean>> getOrderList(@QueryMap Map<String, Object> map);

    /**
     * Form-map post with an untyped reply, paired with the GET order list above.
     */
    @POST("order/refuseApply")
    @FormUrlEncoded
    Observable<HttpResult<Object>> setOrderRefuseApply(@FieldMap Map<String, Object> map);

    /**
     * Query-map GET whose reply is read as a StateTypeBean.
     */
    @GET("agent/getbankname")
    Observable<HttpResult<StateTypeBean>> getbankname(@QueryMap Map<String, Object> map);

    /**
     * Posts a form map and parses the reply into BankListBean.
     */
    @POST("agent/banklist")
    @FormUrlEncoded
    Observable<HttpResult<BankListBean>> banklist(@FieldMap Map<String, Object> map);

    /**
     * Form-map post returning StateTypeBean, like the other agent account settings calls.
     */
    @POST("agent/setAliPay")
    @FormUrlEncoded
    Observable<HttpResult<StateTypeBean>> setAliPay(@FieldMap Map<String, Object> map);

    /**
     * A POST with no form or body annotations, so it sends an empty body, and the reply is
     * untyped.
     */
    @POST("user/getShareIntegral")
    Observable<HttpResult<Object>> shareIntegral();

    /**
     * 获取地区列表
     */
    @FormUrlEncoded
    @POST("common/getLocationList")
    Observable<HttpResult<List<AreaBean>>> getAreas(@FieldMap Map<String, Object> map);

    /**
     * 获取周边首页广告
     */
    @FormUrlEncoded
    @POST("common/getNearbyIndexAds")
    Observable<HttpResult<List<BannerBean>>> getNearbyIndexAds(@FieldMap Map<String, Object> map);

}
