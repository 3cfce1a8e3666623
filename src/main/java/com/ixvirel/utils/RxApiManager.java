/*
 * Keeps Rx subscribers grouped by a string tag so that all requests started for one screen can be
 * unsubscribed together. The map is static and created lazily in getInstance; clearAll discards
 * it, so getInstance must run again before save or cancel.
 */
package com.ixvirel.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscriber;

/**
 * 描述：Api接口管理单例
 */
public class RxApiManager {

    private static RxApiManager _instance;

    private static HashMap<String, List<Subscriber>> _map;

    /**
     * 获取单一实例
     *
     * @return RxApiManager
     */
    public synchronized static RxApiManager getInstance() {
        if (null == _instance) {
            synchronized (RxApiManager.class) {
                if (null == _instance) {
                    _instance = new RxApiManager();
                }
            }
        }
        if (null == _map) {
            synchronized (RxApiManager.class) {
                if (null == _map) {
                    _map = new HashMap<>();
                }
            }
        }

        return _instance;
    }


    /**
     * 保存Subscriber
     *
     * @param tag       标记activity
     * @param subscribe 要保存的Subscriber
     */
    public void save(String tag, Subscriber subscribe) {
        // Repeated tags append to the same list, and the same subscriber saved twice appears
        // twice.
        if (!_map.containsKey(tag)) {
            _map.put(tag, new ArrayList<>());
        }
        List<Subscriber> list = _map.get(tag);
        list.add(subscribe);
        _map.put(tag, list);

    }

    /**
     * 取消接口
     *
     * @param tag 标记activity
     */
    public void cancel(String tag) {
        for (String key : _map.keySet()) {
            if (!key.equals(tag)) {
                continue;
            }
            List<Subscriber> list = _map.get(tag);
            for (Subscriber api : list
            ) {
                // Subscribers that have already finished are skipped.
                if (!api.isUnsubscribed()) {
                    api.unsubscribe();
                }

            }
            _map.remove(tag);
            // Leaving the loop right after removing the key avoids continuing iteration over a key
            // set that was just modified.
            break;
        }
    }

    /**
     * 退出清空
     */
    public void clearAll() {
        // The lists are dropped without unsubscribing their subscribers.
        if (_map != null) {
            _map.clear();
        }
        _map = null;
    }
}
