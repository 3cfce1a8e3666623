/*
 * Groups presenter and view contracts for nearby services and nearby posts. Most presenter methods
 * build a parameter map, create a FactoryInters service through ServiceFactory, apply
 * ExceptionDisposeTransformer, subscribe, and pass the payload to a callback on mView. Each
 * presenter is typed to its view through BasePresenter, and results are delivered by dereferencing
 * mView, so the view must be in place before a response arrives. Some requests subscribe with an
 * RxSubscriber built with mView, others with a CommonSubscriber built without it.
 */
package com.mideren.bnyh.app.presenter;

import android.text.TextUtils;
import android.widget.TextView;

import com.mideren.bnyh.app.api.FactoryInters;
import com.mideren.bnyh.app.bean.AreaBean;
import com.mideren.bnyh.app.bean.BannerBean;
import com.mideren.bnyh.app.bean.NearCommonType;
import com.mideren.bnyh.app.bean.NearInfoBean;
import com.mideren.bnyh.app.bean.NearPublishDetailBean;
import com.mideren.bnyh.app.bean.NearPublishType;
import com.mideren.bnyh.app.bean.NearServiceBean;
import com.mideren.bnyh.app.bean.NormalTypeBean;
import com.ixvirel.basemvp.BasePresenter;
import com.ixvirel.basemvp.BaseView;
import com.ixvirel.http.ServiceFactory;
import com.ixvirel.http.exception.ApiException;
import com.ixvirel.subscribers.CommonSubscriber;
import com.ixvirel.subscribers.RxSubscriber;
import com.ixvirel.transformer.ExceptionDisposeTransformer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface NearbyCollection {
    /**
     * Loads nearby-service categories and banner ads; each request goes out with an empty map and
     * its result goes straight to the matching NearbyServiceView method.
     */
    class NearbyServicePresenter extends BasePresenter<NearbyServiceView> {
        public void getTypes() {

            HashMap<String, Object> params = new HashMap<>();

            ServiceFactory.createService(FactoryInters.class)
                    .nearCategory(params)
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new RxSubscriber<List<NormalTypeBean>>(mView) {

                        @Override
                        public void onNext(List<NormalTypeBean> normalTypeBean) {
                            super.onNext(normalTypeBean);
                            mView.getTypes(normalTypeBean);
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }

        public void getBanner() {

            HashMap<String, Object> params = new HashMap<>();

            ServiceFactory.createService(FactoryInters.class)
                    .getNearbyIndexAds(params)
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new RxSubscriber<List<BannerBean>>(mView) {

                        @Override
                        public void onNext(List<BannerBean> bannerBeans) {
                            super.onNext(bannerBeans);
                            mView.getBanner(bannerBeans);
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }
    }

    /**
     * Receives the category and banner results; getTypes and getBanner run as separate requests,
     * so each callback fires on its own.
     */
    interface NearbyServiceView extends BaseView {
        void getTypes(List<NormalTypeBean> normalTypeBeanList);

        void getBanner(List<BannerBean> bannerBeans);
    }

    class NearServiceListPresenter extends BasePresenter<NearServiceListView> {
        /**
         * Requests one page of services in a category near the given coordinates; only the page
         * number varies between calls for the same category.
         */
        public void getList(int page, String category, String lat, String lon) {

            Map<String, Object> params = new HashMap<>();
            params.put("page", page);
            // The page size is fixed at 10 and put as an int, while categoryId, latitude and
            // longitude keep the String values they arrive with.
            params.put("pageSize", 10);
            params.put("categoryId", category);
            params.put("latitude", lat);
            params.put("longitude", lon);

            ServiceFactory.createService(FactoryInters.class)
                    .nearServiceList(params)
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new RxSubscriber<NearServiceBean>(mView) {

                        @Override
                        public void onNext(NearServiceBean nearServiceBeans) {
                            super.onNext(nearServiceBeans);
                            // Only the inner list is passed on, so the view never sees the other
                            // fields of NearServiceBean.
                            mView.getList(nearServiceBeans.getList());
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }
    }

    interface NearServiceListView extends BaseView {
        void getList(List<NearServiceBean.ListBean> beanList);
    }

    /**
     * Loads nearby-post categories with an empty parameter map.
     */
    class NearPublishHomePresenter extends BasePresenter<NearPublishHomeView> {
        public void getTypes() {

            HashMap<String, Object> params = new HashMap<>();

            ServiceFactory.createService(FactoryInters.class)
                    .nearPublishCategory(params)
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new RxSubscriber<List<NearPublishType>>(mView) {

                        @Override
                        public void onNext(List<NearPublishType> normalTypeBean) {
                            super.onNext(normalTypeBean);
                            mView.getTypes(normalTypeBean);
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }
    }

    interface NearPublishHomeView extends BaseView {
        void getTypes(List<NearPublishType> nearPublishType);
    }

    class NearPublishListPresenter extends BasePresenter<NearPublishListView> {
        /**
         * Same paging and location keys as the service list, plus order and notId, which are sent
         * unchanged.
         */
        public void getList(int page, String category, String lat, String lon, int order, String notId) {

            Map<String, Object> params = new HashMap<>();
            params.put("page", page);
            params.put("pageSize", 10);
            params.put("categoryId", category);
            params.put("latitude", lat);
            params.put("longitude", lon);
            params.put("order", order);
            params.put("notId", notId);

            // Unlike the service list, this subscribes with a CommonSubscriber built without
            // mView, and onNext passes only getList() to the view.
            ServiceFactory.createService(FactoryInters.class)
                    .nearPublishList(params)
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new CommonSubscriber<NearInfoBean>() {

                        @Override
                        public void onNext(NearInfoBean normalTypeBean) {
                            // No super.onNext call here, unlike the RxSubscriber callbacks in this
                            // file.
                            mView.getList(normalTypeBean.getList());
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }
    }

    interface NearPublishListView extends BaseView {
        void getList(List<NearInfoBean.ListBean> infoBeans);
    }

    class NearPublishDetailPresenter extends BasePresenter<NearPublishDetailView> {

        /**
         * Same request as NearPublishListPresenter.getList except that order is always 3 and the
         * caller cannot choose it.
         */
        public void getList(int page, String category, String lat, String lon, String notId) {

            Map<String, Object> params = new HashMap<>();
            params.put("page", page);
            params.put("pageSize", 10);
            params.put("categoryId", category);
            params.put("latitude", lat);
            params.put("longitude", lon);
            params.put("order", 3);
            params.put("notId", notId);

            ServiceFactory.createService(FactoryInters.class)
                    .nearPublishList(params)
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new CommonSubscriber<NearInfoBean>() {

                        @Override
                        public void onNext(NearInfoBean normalTypeBean) {
                            mView.getList(normalTypeBean.getList());
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }

        /**
         * id and path go to the endpoint as direct arguments rather than in a map; the raw
         * response object is forwarded to the view untouched.
         */
        public void toPraise(final String id, String path) {
            ServiceFactory.createService(FactoryInters.class)
                    .commonPraiseToPraise(id, path)
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new CommonSubscriber<Object>() {

                        @Override
                        public void onNext(Object object) {
                            mView.toPraise(object);
                        }

                        @Override
                        protected void onError(ApiException ex) {
                            super.onError(ex);
                        }
                    });
        }

        /**
         * Sends the target id under the key publishId; the response body is dropped and the view
         * is only told that the call returned.
         */
        public void collect(String target_id) {
            Map<String, Object> params = new HashMap<>();
            params.put("publishId", target_id);
            ServiceFactory.createService(FactoryInters.class)
                    .saveCollect(params)
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new CommonSubscriber<Object>() {

                        @Override
                        public void onNext(Object object) {
                            mView.collect();
                        }

                        @Override
                        protected void onError(ApiException ex) {
                            super.onError(ex);
                        }
                    });
        }

        /**
         * Fetches one post's detail by id; AddInfoPresenter.getDetail sends the identical request
         * but reports to a different view.
         */
        public void getDetail(String id) {
            Map<String, Object> params = new HashMap<>();
            params.put("id", id);
            ServiceFactory.createService(FactoryInters.class)
                    .nearPublishInfo(params)
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new RxSubscriber<NearPublishDetailBean>(mView) {

                        @Override
                        public void onNext(NearPublishDetailBean normalTypeBean) {
                            super.onNext(normalTypeBean);
                            mView.getDetail(normalTypeBean);
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }
    }

    /**
     * Detail screens receive related posts, praise, collect and detail results here; each callback
     * matches one method of NearPublishDetailPresenter.
     */
    interface NearPublishDetailView extends BaseView {
        void getList(List<NearInfoBean.ListBean> infoBeans);

        void toPraise(Object o);

        void collect();

        void getDetail(NearPublishDetailBean detail);
    }

    class AddDetailPresenter extends BasePresenter<AddDetailView> {
        //上传图片
        void uploadImg() {

        }
    }

    interface AddDetailView extends BaseView {

        void addImg();
    }

    /**
     * Backs the post editor: loading an existing post, submitting it, calling rewardPublish, and
     * resolving area choices level by level.
     */
    class AddInfoPresenter extends BasePresenter<AddInfoView> {
        public void getDetail(String id) {
            Map<String, Object> params = new HashMap<>();
            params.put("id", id);

            ServiceFactory.createService(FactoryInters.class)
                    .nearPublishInfo(params)
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new RxSubscriber<NearPublishDetailBean>(mView) {

                        @Override
                        public void onNext(NearPublishDetailBean normalTypeBean) {
                            super.onNext(normalTypeBean);
                            mView.getDetail(normalTypeBean);
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }

        //发布
        public void add(String id, String categoryId, String title, String params, String content, String address, String latitude, String longitude, String reward_amount, String reward_num, String max_share, String max_share_person) {
            // The params argument is sent under the singular key param, and id is always put in
            // the map, whatever its value.
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("id", id);
            paramsMap.put("categoryId", categoryId);
            paramsMap.put("title", title);
            paramsMap.put("param", params);
            paramsMap.put("content", content);
            paramsMap.put("address", address);
            paramsMap.put("latitude", latitude);
            paramsMap.put("longitude", longitude);
            // The four reward keys are added together only when reward_amount is neither null nor
            // empty, so reward_num, max_share and max_share_person are dropped whenever the amount
            // is blank. A blank amount sends 8 keys; a filled one sends 12.
            if (!TextUtils.isEmpty(reward_amount)) {
                paramsMap.put("reward_amount", reward_amount);
                paramsMap.put("reward_num", reward_num);
                paramsMap.put("max_share", max_share);
                paramsMap.put("max_share_person", max_share_person);
            }
            ServiceFactory.createService(FactoryInters.class)
                    .postPublish(paramsMap)
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new RxSubscriber<Object>(mView) {

                        @Override
                        public void onNext(Object normalTypeBean) {
                            super.onNext(normalTypeBean);
                            mView.addSuccess();
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }

        /**
         * Takes no parameters; the response reaches the view as an untyped Object, so the view has
         * to cast it.
         */
        public void getRewardPublish() {

            ServiceFactory.createService(FactoryInters.class)
                    .rewardPublish()
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new RxSubscriber<Object>(mView) {

                        @Override
                        public void onNext(Object rewardShareBeans) {
                            super.onNext(rewardShareBeans);
                            mView.getRewardPublish(rewardShareBeans);
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }

        /**
         * Only pid goes into the request; level, textView and paramBean are captured and handed
         * back with the area list, so the view can tell which field and level the result belongs
         * to.
         */
        public void getArea(String pid, int level, TextView textView, NearPublishType.ParamBean paramBean) {
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("pid", pid);

            ServiceFactory.createService(FactoryInters.class)
                    .getAreas(paramsMap)
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new CommonSubscriber<List<AreaBean>>() {
                        @Override
                        public void onNext(List<AreaBean> areaBeanList) {
                            mView.getArea(areaBeanList, level, textView, paramBean);
                        }

                        @Override
                        protected void onError(ApiException ex) {
                            super.onError(ex);
                        }
                    });
        }
    }

    /**
     * The editor view: addSuccess carries no data, while getArea echoes back the arguments given
     * to AddInfoPresenter.getArea.
     */
    interface AddInfoView extends BaseView {
        void addSuccess();

        void getRewardPublish(Object reward);

        void getArea(List<AreaBean> areaBeanList, int level, TextView textView, NearPublishType.ParamBean paramBean);

        void getDetail(NearPublishDetailBean detail);
    }

    /**
     * Loads suggestion categories with an empty parameter map.
     */
    class SuggestPresenter extends BasePresenter<SuggestView> {
        public void getTypes() {

            HashMap<String, Object> params = new HashMap<>();

            ServiceFactory.createService(FactoryInters.class)
                    .nearSuggestCat(params)
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new RxSubscriber<List<NearCommonType>>(mView) {

                        @Override
                        public void onNext(List<NearCommonType> normalTypeBean) {
                            super.onNext(normalTypeBean);
                            mView.getTypes(normalTypeBean);
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }
    }

    /**
     * Receives the suggestion category list from SuggestPresenter.getTypes.
     */
    interface SuggestView extends BaseView {
        void getTypes(List<NearCommonType> normalTypeBean);
    }
}
