/*
 * A lazily created singleton whose constructor restores the saved city and applies its id to the
 * request parameters, so requests made right after start already carry it. syncConfig fetches the
 * site list and, when no city is saved, picks a default while the list passes through. setConfig
 * is the only path that changes the choice, and it updates memory, preferences and the request
 * parameters together.
 */
package com.mideren.bnyh.app;

import com.ixvirel.http.ServiceFactory;
import com.ixvirel.interceptor.ParamsInterceptor;
import com.ixvirel.subscribers.CommonSubscriber;
import com.ixvirel.transformer.ExceptionDisposeTransformer;
import com.loper7.base.utils.SharedPreferencesUtils;
import com.mideren.bnyh.app.api.FactoryInters;
import com.mideren.bnyh.app.bean.CitySite;

import java.util.List;

/**
 * The city sites and the chosen city. The choice is kept in the preferences and sent with every
 * request (ParamsInterceptor's cityId header); until the user chooses, the first opened site is
 * taken.
 */
public class CitySiteManager {
    private static final String KEY_CITY = "city_site";
    /**
     * The status value that marks a site as opened; comparing with equals means a null status
     * simply counts as not opened.
     */
    private static final String OPENED = "1";

    private static CitySiteManager instance;

    private CitySite config;
    private List<CitySite> citySiteList;

    /**
     * Synchronized so that two threads cannot create two instances; App must already exist,
     * because the constructor reads preferences through App.getInstance().
     */
    public static synchronized CitySiteManager getInstance() {
        if (instance == null) {
            instance = new CitySiteManager();
        }
        return instance;
    }

    private CitySiteManager() {
        // A missing or unreadable entry leaves config null, so the next sync picks a default.
        config = (CitySite) SharedPreferencesUtils.readObject(App.getInstance(), KEY_CITY);
        if (config != null) {
            ParamsInterceptor.setCityId(config.getId());
        }
    }

    /** Fetches the sites and keeps them. */
    public void syncConfig() {
        syncConfig(new CommonSubscriber<List<CitySite>>() {
            @Override
            public void onNext(List<CitySite> sites) {
                citySiteList = sites;
            }
        });
    }

    /**
     * Fetches the sites and hands them to the subscriber, which decides whether to keep them; a
     * city is chosen from them if none is yet.
     */
    public void syncConfig(CommonSubscriber<List<CitySite>> subscriber) {
        ServiceFactory.createService(FactoryInters.class)
                .commonCitySite()
                .compose(ExceptionDisposeTransformer.<List<CitySite>>getInstance())
                .doOnNext(sites -> {
                    // doOnNext runs before the subscriber's onNext, so a first-time city is
                    // already chosen when the caller receives the list; a saved city or a null
                    // list changes nothing.
                    if (config == null && sites != null) {
                        // Only the first opened site is taken; if none is opened, config stays
                        // null and the next sync tries again.
                        for (CitySite site : sites) {
                            if (OPENED.equals(site.getStatus())) {
                                setConfig(site);
                                break;
                            }
                        }
                    }
                })
                .subscribe(subscriber);
    }

    public CitySite getConfig() {
        return config;
    }

    /** Chooses the city; later requests are made for it. */
    public void setConfig(CitySite config) {
        this.config = config;
        // The choice survives a restart only if CitySite serializes; otherwise saveObject only
        // logs the error.
        SharedPreferencesUtils.saveObject(App.getInstance(), KEY_CITY, config);
        // config must not be null, because getId is called on it.
        ParamsInterceptor.setCityId(config.getId());
    }

    public List<CitySite> getCitySiteList() {
        // This is null until a sync has stored a list.
        return citySiteList;
    }

    public void setCitySiteList(List<CitySite> citySiteList) {
        this.citySiteList = citySiteList;
    }
}
