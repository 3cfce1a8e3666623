/*
 * Fetches one page of house listings for a category near the device's stored location and hands
 * the list to the view. The single presenter method builds the query map, sends it through
 * ServiceFactory with ExceptionDisposeTransformer, and binds the bean's list on success.
 */
package com.mideren.bnyh.app.presenter.home;

import com.mideren.bnyh.app.SystemConfigManager;
import com.mideren.bnyh.app.api.FactoryInters;
import com.mideren.bnyh.app.bean.HouseBean;
import com.ixvirel.basemvp.BasePresenter;
import com.ixvirel.basemvp.BaseView;
import com.ixvirel.http.ServiceFactory;
import com.ixvirel.http.exception.ApiException;
import com.ixvirel.subscribers.RxSubscriber;
import com.ixvirel.transformer.ExceptionDisposeTransformer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface HouseListCollection {
    interface View extends BaseView{
        void bindHouseList(List<HouseBean.ListBean> list);
    }
    class Presenter extends BasePresenter<View>{
        /**
         * The page is sent as an int, while pageSize and type are fixed strings. For page 2 the
         * map holds page=2, pageSize="10", type="1", categoryId and both coordinates.
         */
        public void getHouseList(String categoryId, int page){
            Map<String,Object> map = new HashMap<>();
            map.put("page",page);
            map.put("pageSize","10");
            // Both coordinates are read from SystemConfigManager at call time, so a location must
            // be available before any page is requested.
            map.put("latitude",SystemConfigManager.getInstance().getLocation().getLatitude());
            map.put("longitude",SystemConfigManager.getInstance().getLocation().getLongitude());
            map.put("type","1");
            map.put("categoryId",categoryId);

            ServiceFactory.createService(FactoryInters.class)
                    .houseSourceList(map)
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new RxSubscriber<HouseBean>(mView) {
                        @Override
                        public void onNext(HouseBean bean) {
                            super.onNext(bean);
                            mView.bindHouseList(bean.getList());
                        }

                        @Override
                        protected void onError(ApiException apiException) {
                            super.onError(apiException);
                        }
                    });
        }
    }
}
