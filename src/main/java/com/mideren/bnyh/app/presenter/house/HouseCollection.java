/*
 * Defines the presenter and view pairs for the housing screens: home banners, list and search,
 * map, detail and favourites, free listing upload, demand posting, source publishing, and the
 * store list. Each presenter method builds a parameter map from its arguments, sometimes adding
 * the device location from SystemConfigManager at call time. It then calls one FactoryInters
 * endpoint created through ServiceFactory and composes ExceptionDisposeTransformer, so failures
 * arrive as ApiException. Successful results are forwarded to a callback on the paired view.
 * Presenters keep no fields of their own beyond the inherited mView, so their methods can be
 * called in any order and each call is an independent request.
 */
package com.mideren.bnyh.app.presenter.house;

import android.text.TextUtils;

import com.mideren.bnyh.app.SystemConfigManager;
import com.mideren.bnyh.app.api.FactoryInters;
import com.mideren.bnyh.app.bean.BannerBean;
import com.mideren.bnyh.app.bean.DemandDetailBean;
import com.mideren.bnyh.app.bean.FreeHouseDetailBean;
import com.mideren.bnyh.app.bean.HouseBean;
import com.mideren.bnyh.app.bean.HouseDetailBean;
import com.mideren.bnyh.app.bean.HouseGroupBean;
import com.mideren.bnyh.app.bean.HouseMemberBean;
import com.mideren.bnyh.app.bean.HouseSelectOption;
import com.mideren.bnyh.app.bean.NearPublishType;
import com.mideren.bnyh.app.bean.SourceDetailBean;
import com.mideren.bnyh.app.bean.StoreBean;
import com.mideren.bnyh.app.bean.TagsBean;
import com.mideren.bnyh.app.bean.VillageBean;
import com.ixvirel.basemvp.BasePresenter;
import com.ixvirel.basemvp.BaseView;
import com.ixvirel.http.ServiceFactory;
import com.ixvirel.http.exception.ApiException;
import com.ixvirel.subscribers.CommonSubscriber;
import com.ixvirel.subscribers.RxSubscriber;
import com.ixvirel.transformer.ExceptionDisposeTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Used only as a namespace; classes and interfaces nested in an interface are implicitly public
 * and static, so screens refer to them as HouseCollection.HouseHomePresenter and so on.
 */
public interface HouseCollection {
    /**
     * Loads the home screen data: the banner list and the filter options, through two independent
     * requests that may complete in either order.
     */
    class HouseHomePresenter extends BasePresenter<HouseHomeView> {
        /**
         * Sends an empty parameter map, so the banner request carries no location or filters and
         * the server decides what to return.
         */
        public void getBanner() {
            HashMap<String, Object> paramsMap = new HashMap<>();

            ServiceFactory.createService(FactoryInters.class).getHouseIndexAds(paramsMap)
                    .compose(ExceptionDisposeTransformer.<List<BannerBean>>getInstance())
                    .subscribe(new RxSubscriber<List<BannerBean>>(mView) {
                        @Override
                        public void onNext(List<BannerBean> list) {
                            // The RxSubscriber base, which was built with the view, sees the value
                            // first; the banner list then goes to the view unchanged, whether
                            // empty or not.
                            super.onNext(list);
                            mView.getBanner(list);
                        }

                        // Failures are left to the base handler only, so the view gets no
                        // getBanner call when the request fails.
                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }

        /**
         * Fetches the filter option sets; CommonSubscriber is not given the view, so only the
         * bindHouseOption callback touches it.
         */
        public void getHouseOptions() {

            ServiceFactory.createService(FactoryInters.class).houseSelectOption()
                    .compose(ExceptionDisposeTransformer.<HouseSelectOption>getInstance())
                    .subscribe(new CommonSubscriber<HouseSelectOption>() {
                        @Override
                        public void onNext(HouseSelectOption houseSelectOption) {
                            mView.bindHouseOption(houseSelectOption);
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }
    }

    /**
     * Callbacks the home screen implements; getBanner receives the fetched list despite its
     * getter-like name.
     */
    interface HouseHomeView extends BaseView {
        void getBanner(List<BannerBean> list);

        void bindHouseOption(HouseSelectOption houseSelectOption);
    }

    /**
     * Drives the sale or rent listing screen with paged filtered queries and the filter option
     * lookup.
     */
    class HouseListPresenter extends BasePresenter<HouseListView> {

        //获取列表
        public void getHouseList(String order, int page, int type, String priceArea, String room, String areaArea, String region, String locationId) {
            // Every filter is put into the map even when its argument is null or empty; the server
            // receives the keys with those values rather than having them left out.
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("page", page);
            // Page size is sent as the text "10" while page is an int, so page 1 asks for the
            // first ten entries and page 2 for the next ten.
            paramsMap.put("pageSize", "10");
            // Coordinates are read from SystemConfigManager at the moment of the call, so a
            // location update between pages changes the distance basis of later pages.
            paramsMap.put("latitude", SystemConfigManager.getInstance().getLocation().getLatitude());
            paramsMap.put("longitude", SystemConfigManager.getInstance().getLocation().getLongitude());
            paramsMap.put("type", type);
            paramsMap.put("rooms", room);//户型
            paramsMap.put("area_range", areaArea);//面积
            paramsMap.put("level1", region);
            paramsMap.put("level2", locationId);
            paramsMap.put("order", order);


            // Only type 1 sends priceArea as price_range; any other value, for example 2, sends it
            // as rent_range instead, so one price filter argument serves both modes.
            if (type == 1) { //1出售
                paramsMap.put("price_range", priceArea);
            } else { //2出租
                paramsMap.put("rent_range", priceArea);
            }
            ServiceFactory.createService(FactoryInters.class).houseSourceList(paramsMap)
                    .compose(ExceptionDisposeTransformer.<HouseBean>getInstance())
                    .subscribe(new RxSubscriber<HouseBean>(mView) {
                        @Override
                        public void onNext(HouseBean houseBean) {
                            super.onNext(houseBean);
                            // Only the entry list is handed to the view; any other fields of
                            // HouseBean are dropped here.
                            mView.getList(houseBean.getList());
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }

        /**
         * Builds the same request as getHouseList against the same houseSourceList endpoint,
         * adding the search keyword under title.
         */
        public void searchList(String order, int page, int type, String priceArea, String room, String areaArea, String region, String locationId, String keyword) {
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("page", page);
            paramsMap.put("pageSize", "10");
            paramsMap.put("latitude", SystemConfigManager.getInstance().getLocation().getLatitude());
            paramsMap.put("longitude", SystemConfigManager.getInstance().getLocation().getLongitude());
            paramsMap.put("type", type);
            paramsMap.put("rooms", room);//户型
            paramsMap.put("area_range", areaArea);//面积
            paramsMap.put("level1", region);
            paramsMap.put("level2", locationId);
            paramsMap.put("order", order);
            // The keyword is added after the shared filters, so a search keeps every list filter
            // and narrows it further by title.
            paramsMap.put("title", keyword);


            if (type == 1) { //1出售
                paramsMap.put("price_range", priceArea);
            } else { //2出租
                paramsMap.put("rent_range", priceArea);
            }
            ServiceFactory.createService(FactoryInters.class).houseSourceList(paramsMap)
                    .compose(ExceptionDisposeTransformer.<HouseBean>getInstance())
                    .subscribe(new RxSubscriber<HouseBean>(mView) {
                        @Override
                        public void onNext(HouseBean houseBean) {
                            super.onNext(houseBean);
                            mView.getList(houseBean.getList());
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }

        /**
         * Loads the filter option sets for this screen's dropdowns; it sends no parameters.
         */
        public void getHouseOptions() {

            ServiceFactory.createService(FactoryInters.class).houseSelectOption()
                    .compose(ExceptionDisposeTransformer.<HouseSelectOption>getInstance())
                    .subscribe(new CommonSubscriber<HouseSelectOption>() {
                        @Override
                        public void onNext(HouseSelectOption houseSelectOption) {
                            mView.bindHouseOption(houseSelectOption);
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }
    }


    /**
     * Callbacks the list screen implements; getList receives only the entries of one page, not the
     * paging wrapper.
     */
    interface HouseListView extends BaseView {
        void getList(List<HouseBean.ListBean> list);

        void bindHouseOption(HouseSelectOption houseSelectOption);
    }


    /**
     * Drives the map screen: paged entries inside a visible range, the grouped map markers, and
     * the filter option sets.
     */
    class HouseMapPresenter extends BasePresenter<HouseMapView> {
        //获取列表
        public void getList(String order, int page, int type, String priceArea, String room, String areaArea, String region, String locationId, String keyword, String mapRange, String extName, String extValue) {
            // Uses the same keys as the list query, plus an optional extra name and value pair,
            // the title keyword and the map range.
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("page", page);
            paramsMap.put("pageSize", "10");
            paramsMap.put("latitude", SystemConfigManager.getInstance().getLocation().getLatitude());
            paramsMap.put("longitude", SystemConfigManager.getInstance().getLocation().getLongitude());
            paramsMap.put("type", type);
            paramsMap.put("rooms", room);//户型
            paramsMap.put("area_range", areaArea);//面积
            paramsMap.put("level1", region);
            paramsMap.put("level2", locationId);
            paramsMap.put("order", order);
            if (type == 1) { //1出售
                paramsMap.put("price_range", priceArea);
            } else { //2出租
                paramsMap.put("rent_range", priceArea);
            }
            // The extra pair is added only when extName is neither null nor empty. Because it is
            // put after the standard filters, a name that matches one of them, such as rooms,
            // replaces that filter's value.
            if (!TextUtils.isEmpty(extName)){


                paramsMap.put(extName, extValue);
            }
            // Title and range are put after the extra pair, so an extName of title or range is
            // overwritten by keyword and mapRange.
            paramsMap.put("title", keyword);
            paramsMap.put("range", mapRange);
            ServiceFactory.createService(FactoryInters.class).houseSourceList(paramsMap)
                    .compose(ExceptionDisposeTransformer.<HouseBean>getInstance())
                    .subscribe(new CommonSubscriber<HouseBean>() {
                        @Override
                        public void onNext(HouseBean houseBean) {
                            // The whole HouseBean goes to the view, unlike the list screen, so the
                            // map view also gets whatever paging or summary fields the bean holds.
                            mView.getList(houseBean);
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }

        //获取地图分组
        public void getGroup(int type, String keyword, String mapRange, String priceArea, String mapLevel, String room, String age, String region, String locationId) {
            // Builds the group query without page, page size or location; the visible range in
            // mapRange and the zoom-related mapLevel scope the grouping instead.
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("type", type);
            paramsMap.put("title", keyword);
            paramsMap.put("range", mapRange);

            paramsMap.put("type", type);

            paramsMap.put("price_range", priceArea);
            // For type 1 this rewrites price_range with the same priceArea. For any other type,
            // rent_range is added alongside the price_range set just above, so both keys carry
            // priceArea.
            if (type == 1) { //1出售
                paramsMap.put("price_range", priceArea);
            } else { //2出租
                paramsMap.put("rent_range", priceArea);
            }
            paramsMap.put("rooms", room);
            // The age argument is sent under yearsId, and the map level under mapLevel.
            paramsMap.put("yearsId", age);
            paramsMap.put("level1", region);
            paramsMap.put("level2", locationId);
            paramsMap.put("mapLevel", mapLevel);
            ServiceFactory.createService(FactoryInters.class).mapGroup(paramsMap)
                    .compose(ExceptionDisposeTransformer.<List<HouseGroupBean>>getInstance())
                    .subscribe(new CommonSubscriber<List<HouseGroupBean>>() {
                        @Override
                        public void onNext(List<HouseGroupBean> list) {
                            // The group list reaches the view unchanged; the view decides how to
                            // draw the markers.
                            mView.getMapGroup(list);
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });

        }

        /**
         * Fetches the filter option sets for the map's filter bar.
         */
        public void getHouseOptions() {

            ServiceFactory.createService(FactoryInters.class).houseSelectOption()
                    .compose(ExceptionDisposeTransformer.<HouseSelectOption>getInstance())
                    .subscribe(new CommonSubscriber<HouseSelectOption>() {
                        @Override
                        public void onNext(HouseSelectOption houseSelectOption) {
                            mView.bindHouseOption(houseSelectOption);
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }
    }

    /**
     * Callbacks the map screen implements: page results, marker groups and filter options.
     */
    interface HouseMapView extends BaseView {
        void getList(HouseBean houseBean);

        void getMapGroup(List<HouseGroupBean> list);

        void bindHouseOption(HouseSelectOption houseSelectOption);
    }


    /**
     * Loads one listing's detail and records it as a favourite.
     */
    class HouseDetailPresenter extends BasePresenter<HouseDetailView> {
        /**
         * Sends the id, the sale or rent type and the current coordinates, so the response can be
         * computed relative to where the device is now.
         */
        public void getDetail(String id, int type) {
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("id", id);
            paramsMap.put("type", type);
            paramsMap.put("latitude", SystemConfigManager.getInstance().getLocation().getLatitude());
            paramsMap.put("longitude", SystemConfigManager.getInstance().getLocation().getLongitude());

            ServiceFactory.createService(FactoryInters.class).sourceInfo(paramsMap)
                    .compose(ExceptionDisposeTransformer.<HouseDetailBean>getInstance())
                    .subscribe(new RxSubscriber<HouseDetailBean>(mView) {
                        @Override
                        public void onNext(HouseDetailBean bean) {
                            super.onNext(bean);
                            mView.getDetail(bean);
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }

        /**
         * Sends exactly one id key, chosen by type, to the saveCollect endpoint.
         */
        public void collect(String id, int type) {
            Map<String, Object> paramsMap = new HashMap<>();
            // Type 1 sends the id as saleHouseId; any other type, for example 2, sends it as
            // rentHouseId.
            if (type == 1) {
                paramsMap.put("saleHouseId", id);

            } else {
                paramsMap.put("rentHouseId", id);
            }
            ServiceFactory.createService(FactoryInters.class).saveCollect(paramsMap)
                    .compose(ExceptionDisposeTransformer.<Object>getInstance())
                    .subscribe(new CommonSubscriber<Object>() {
                        @Override
                        public void onNext(Object o) {
                            // The response body is ignored; the view is only told that the
                            // favourite was saved.
                            mView.collect();
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }

    }


    /**
     * Callbacks the detail screen implements; collect carries no data.
     */
    interface HouseDetailView extends BaseView {
        void getDetail(HouseDetailBean bean);

        void collect();
    }

    /**
     * Backs the free listing upload form: option sets, tags, estate names, prefilling an existing
     * entry, and saving.
     */
    class AddHousePresenter extends BasePresenter<AddHouseView> {
        public void getHouseOptions() {

            ServiceFactory.createService(FactoryInters.class).houseSelectOption()
                    .compose(ExceptionDisposeTransformer.<HouseSelectOption>getInstance())
                    .subscribe(new CommonSubscriber<HouseSelectOption>() {
                        @Override
                        public void onNext(HouseSelectOption houseSelectOption) {
                            mView.bindHouseOption(houseSelectOption);
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }
        /**
         * Fetches every tag in one TagsBean; the callback parameter name is reused from the
         * options method but holds tags.
         */
        public void getAllTags() {

            ServiceFactory.createService(FactoryInters.class).getAllTags()
                    .compose(ExceptionDisposeTransformer.<TagsBean>getInstance())
                    .subscribe(new CommonSubscriber<TagsBean>() {
                        @Override
                        public void onNext(TagsBean houseSelectOption) {
                            mView.getAllTags(houseSelectOption);
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }

        //发布小区信息，获取小区名称列表
        public void getVillageList(String region, String locationId) {
            // The estate lookup uses level1_id and level2_id, not the level1 and level2 keys sent
            // by the list queries.
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("level1_id", region);
            paramsMap.put("level2_id", locationId);
            ServiceFactory.createService(FactoryInters.class).getVillageList(paramsMap)
                    .compose(ExceptionDisposeTransformer.<List<VillageBean>>getInstance())
                    .subscribe(new RxSubscriber<List<VillageBean>>(mView) {
                        @Override
                        public void onNext(List<VillageBean> list) {
                            super.onNext(list);
                            // A null list is replaced with a new empty ArrayList, so
                            // getVillageList never receives null and the view can iterate it
                            // directly.
                            if (list == null) {
                                mView.getVillageList(new ArrayList<VillageBean>());
                            } else {
                                mView.getVillageList(list);
                            }

                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }


        /**
         * The id is passed directly to getUserSourceInfo rather than in a map, and the result goes
         * to getInfo so the form can be filled for editing.
         */
        public void getDetail(String id) {
            ServiceFactory.createService(FactoryInters.class).getUserSourceInfo(id)
                    .compose(ExceptionDisposeTransformer.<FreeHouseDetailBean>getInstance())
                    .subscribe(new RxSubscriber<FreeHouseDetailBean>(mView) {
                        @Override
                        public void onNext(FreeHouseDetailBean bean) {
                            super.onNext(bean);
                            mView.getInfo(bean);
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }


        //保存免费上传
        public void commit(String sourceId, String villageId, String type, String title, String price,
                           String priceArea, String room, String hall, String tag, String areaArea, String address, String content,
                           String age, String totalFloor, String floor, String direction, String stayLevel, String lightLevel,
                           String propertyId, String typeId, String images, String hasDy, String houseReward, String xjpl) {

            // Form fields are sent under server keys that differ from the argument names. For
            // example, price goes out as rent, priceArea as price, tag as guards, stayLevel as
            // renovationId, lightLevel as facilityId, propertyId as categoryId and age as
            // housingYear.
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("id", sourceId);
            paramsMap.put("villageId", villageId);
            paramsMap.put("type", type);
            paramsMap.put("title", title);
            paramsMap.put("rent", price);
            paramsMap.put("price", priceArea);
            paramsMap.put("rooms", room);
            paramsMap.put("halls", hall);
            paramsMap.put("guards", tag);
            paramsMap.put("area", areaArea);
            paramsMap.put("address", address);
            paramsMap.put("description", content);
            paramsMap.put("housingYear", age);
            paramsMap.put("totalFloor", totalFloor);
            paramsMap.put("floorNum", floor);
            paramsMap.put("orientation", direction);
            paramsMap.put("renovationId", stayLevel);
            paramsMap.put("facilityId", lightLevel);
            paramsMap.put("categoryId", propertyId);
            // The typeId argument is sent under the phone key, and hasDy under mortgage.
            paramsMap.put("phone", typeId);
            paramsMap.put("mortgage", hasDy);
            paramsMap.put("images", images);
            // An empty reward text becomes "0", so a form left blank sends houseReward=0, while
            // "50" is sent as is.
            paramsMap.put("houseReward", houseReward.equals("") ? "0" : houseReward);
            paramsMap.put("isDeduct", xjpl);
            ServiceFactory.createService(FactoryInters.class).userSourceSave(paramsMap)
                    .compose(ExceptionDisposeTransformer.<Object>getInstance())
                    .subscribe(new RxSubscriber<Object>(mView) {
                        @Override
                        public void onNext(Object obj) {
                            super.onNext(obj);
                            mView.commitSuccess();
                        }

                        @Override
                        protected void onError(ApiException e) {
                            // When the server message equals this exact balance-shortage text,
                            // only commitFalse is called and the base error handling is skipped;
                            // every other message goes to the base handler.
                            if (e.error_message.equals("余额不足")) {
                                mView.commitFalse();
                            } else {
                                super.onError(e);
                            }


                        }
                    });
        }
    }


    /**
     * Callbacks the upload form implements; commitFalse is reached only through the
     * balance-shortage branch of commit.
     */
    interface AddHouseView extends BaseView {


        void commitSuccess();

        void commitFalse();

        void bindHouseOption(HouseSelectOption houseSelectOption);

        void getAllTags(TagsBean houseSelectOption);

        void getVillageList(List<VillageBean> list);

        void getInfo(FreeHouseDetailBean bean);
    }


    /**
     * Backs the demand posting form: option sets, editing an existing demand, member lookup, a
     * nearby store, and saving.
     */
    class HouseBuyPresenter extends BasePresenter<HouseBuyView> {
        public void getHouseOptions() {

            ServiceFactory.createService(FactoryInters.class).houseSelectOption()
                    .compose(ExceptionDisposeTransformer.<HouseSelectOption>getInstance())
                    .subscribe(new CommonSubscriber<HouseSelectOption>() {
                        @Override
                        public void onNext(HouseSelectOption houseSelectOption) {
                            mView.bindHouseOption(houseSelectOption);
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }

        /**
         * Loads an existing demand by id so the form can be prefilled.
         */
        public void getDetail(String id) {
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("id", id);
            ServiceFactory.createService(FactoryInters.class).demandInfo(paramsMap)
                    .compose(ExceptionDisposeTransformer.<DemandDetailBean>getInstance())
                    .subscribe(new RxSubscriber<DemandDetailBean>(mView) {
                        @Override
                        public void onNext(DemandDetailBean bean) {
                            super.onNext(bean);
                            mView.getDetail(bean);
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }

        public void getHouseMember(String houseId) {
            Map<String, Object> paramsMap = new HashMap<>();
            // house_id is left out of the map when houseId is null or empty, so the request then
            // carries no parameters at all.
            if (!TextUtils.isEmpty(houseId)) {
                paramsMap.put("house_id", houseId);
            }
            ServiceFactory.createService(FactoryInters.class).getHouseMember(paramsMap)
                    .compose(ExceptionDisposeTransformer.<HouseMemberBean>getInstance())
                    .subscribe(new CommonSubscriber<HouseMemberBean>() {
                        @Override
                        public void onNext(HouseMemberBean bean) {
                            // The member bean goes to the view without checks; failures produce no
                            // view callback.
                            mView.getHouseMember(bean);
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }

        /**
         * Requests page 1 with page size 1 at the current coordinates, so setStoreList gets at
         * most the first store the server lists for that position.
         */
        public void getStoreList() {
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("page", 1);
            paramsMap.put("pageSize", 1);
            paramsMap.put("latitude", SystemConfigManager.getInstance().getLocation().getLatitude());
            paramsMap.put("longitude", SystemConfigManager.getInstance().getLocation().getLongitude());

            ServiceFactory.createService(FactoryInters.class).getStoreList(paramsMap)
                    .compose(ExceptionDisposeTransformer.<StoreBean>getInstance())
                    .subscribe(new RxSubscriber<StoreBean>(mView) {
                        @Override
                        public void onNext(StoreBean storeBean) {
                            super.onNext(storeBean);
                            // Passes only the list from StoreBean; a response with no stores
                            // yields whatever getList returns, possibly an empty list.
                            mView.setStoreList(storeBean.getList());
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }

        //保存需求
        public void commit(String id, String houseId, int type, String content, String region, String price, String room,
                           String hall, String tag, String areaArea, String region2, String locationId, String memberName,
                           String memberMobile, String agentCode) {

            // The region argument is sent as levelId, region2 as storeId and locationId as
            // address, so callers must pass the chosen store in region2.
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("id", id);
            paramsMap.put("houseId", houseId);
            paramsMap.put("type", type);
            paramsMap.put("description", content);
            paramsMap.put("levelId", region);

            paramsMap.put("rooms", room);
            paramsMap.put("halls", hall);
            paramsMap.put("guards", tag);
            paramsMap.put("area", areaArea);
            paramsMap.put("rooms", room);
            paramsMap.put("storeId", region2);
            paramsMap.put("address", locationId);
            paramsMap.put("member_name", memberName);
            paramsMap.put("member_mobile", memberMobile);
            // agent_code is sent only when a code was entered; an empty or null code leaves the
            // key out.
            if (!TextUtils.isEmpty(agentCode)) {
                paramsMap.put("agent_code", agentCode);
            }
            // Type 1 sends the price under price; any other type sends it under rent, so only one
            // of the two keys appears.
            if (type == 1) {
                paramsMap.put("price", price);
            } else {
                paramsMap.put("rent", price);
            }

            ServiceFactory.createService(FactoryInters.class).postDemand(paramsMap)
                    .compose(ExceptionDisposeTransformer.<Object>getInstance())
                    .subscribe(new RxSubscriber<Object>(mView) {
                        @Override
                        public void onNext(Object o) {
                            super.onNext(o);
                            // The response is ignored; commitSuccess only tells the form that the
                            // demand was saved.
                            mView.commitSuccess();
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });

        }
    }


    /**
     * Callbacks the demand form implements; failures reach it only through the base error
     * handling.
     */
    interface HouseBuyView extends BaseView {
        void bindHouseOption(HouseSelectOption houseSelectOption);

        void setStoreList(List<StoreBean.ListBean> list);

        void getHouseMember(HouseMemberBean bean);

        void commitSuccess();

        void getDetail(DemandDetailBean bean);
    }


    /**
     * Backs publishing a source to a store: sending, listing categories, loading an existing
     * entry, and finding a nearby store.
     */
    class SendHousePresenter extends BasePresenter<SendHouseView> {


        //保存免费上传
        public void send(String sourceId, String storeId, String type, String title, String price,
                         String priceArea, String room, String hall, String tag, String areaArea, String address, String content) {

            // The title argument is sent as villageName, price as rent and priceArea as price;
            // type is passed as text here, not as an int.
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("id", sourceId);
            paramsMap.put("storeId", storeId);
            paramsMap.put("type", type);
            paramsMap.put("villageName", title);
            paramsMap.put("rent", price);
            paramsMap.put("price", priceArea);
            paramsMap.put("rooms", room);
            paramsMap.put("halls", hall);
            paramsMap.put("guards", tag);
            paramsMap.put("area", areaArea);
            paramsMap.put("address", address);
            paramsMap.put("description", content);
            ServiceFactory.createService(FactoryInters.class).publishSource(paramsMap)
                    .compose(ExceptionDisposeTransformer.<Object>getInstance())
                    .subscribe(new RxSubscriber<Object>(mView) {
                        @Override
                        public void onNext(Object obj) {
                            super.onNext(obj);
                            mView.addSuccess();
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }

        /**
         * Sends an empty map to fetch the publish categories, which the view receives unchanged.
         */
        public void getTypes() {
            HashMap<String, Object> paramsMap = new HashMap<>();
            ServiceFactory.createService(FactoryInters.class).nearPublishCategory(paramsMap)
                    .compose(ExceptionDisposeTransformer.<List<NearPublishType>>getInstance())
                    .subscribe(new RxSubscriber<List<NearPublishType>>(mView) {
                        @Override
                        public void onNext(List<NearPublishType> list) {
                            super.onNext(list);
                            mView.getTypes(list);

                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }

        /**
         * Loads a published entry by id through publishInfo so the send form can be prefilled.
         */
        public void getDetail(String id) {
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("id", id);
            ServiceFactory.createService(FactoryInters.class).publishInfo(paramsMap)
                    .compose(ExceptionDisposeTransformer.<SourceDetailBean>getInstance())
                    .subscribe(new RxSubscriber<SourceDetailBean>(mView) {
                        @Override
                        public void onNext(SourceDetailBean bean) {
                            super.onNext(bean);
                            mView.getDetail(bean);
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }

        /**
         * Same single-store request as HouseBuyPresenter.getStoreList: page 1, size 1, at the
         * current coordinates.
         */
        public void getStoreList() {
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("page", 1);
            paramsMap.put("pageSize", 1);
            paramsMap.put("latitude", SystemConfigManager.getInstance().getLocation().getLatitude());
            paramsMap.put("longitude", SystemConfigManager.getInstance().getLocation().getLongitude());

            ServiceFactory.createService(FactoryInters.class).getStoreList(paramsMap)
                    .compose(ExceptionDisposeTransformer.<StoreBean>getInstance())
                    .subscribe(new RxSubscriber<StoreBean>(mView) {
                        @Override
                        public void onNext(StoreBean storeBean) {
                            super.onNext(storeBean);
                            mView.setStoreList(storeBean.getList());
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }
    }


    /**
     * Callbacks the publish form implements; addSuccess follows a successful send.
     */
    interface SendHouseView extends BaseView {
        void getTypes(List<NearPublishType> list);

        void setStoreList(List<StoreBean.ListBean> list);

        void addSuccess();

        void getDetail(SourceDetailBean bean);
    }


    /**
     * Pages through stores ordered around the current location, ten per page.
     */
    class HouseStorePresneter extends BasePresenter<HouseStoreView> {

        /**
         * Page size is the text "10", so page 3 asks for entries 21 to 30; the coordinates are
         * read fresh for each page.
         */
        public void getList(int page) {
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("page", page);
            paramsMap.put("pageSize", "10");
            paramsMap.put("latitude", SystemConfigManager.getInstance().getLocation().getLatitude());
            paramsMap.put("longitude", SystemConfigManager.getInstance().getLocation().getLongitude());

            ServiceFactory.createService(FactoryInters.class).getStoreList(paramsMap)
                    .compose(ExceptionDisposeTransformer.<StoreBean>getInstance())
                    .subscribe(new RxSubscriber<StoreBean>(mView) {
                        @Override
                        public void onNext(StoreBean storeBean) {
                            super.onNext(storeBean);
                            // Only the store entries of this page are passed on; the caller
                            // appends or replaces them based on the page it asked for.
                            mView.getList(storeBean.getList());
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }
    }


    /**
     * Callback for the store list screen, called once per successful page.
     */
    interface HouseStoreView extends BaseView {
        void getList(List<StoreBean.ListBean> list);
    }
}
