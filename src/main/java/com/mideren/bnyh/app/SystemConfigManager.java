/*
 * Keeps one process-wide copy of the back end's configuration and the latest location fix, both
 * plain fields read and replaced through getters and setters. syncConfig asks the service factory
 * for the configuration and passes the stream through the exception-handling transformer. The
 * result is then either stored here or handed to a caller's subscriber. config stays null until a
 * fetch delivers a value or setConfig is called, so readers must allow for null.
 */
package com.mideren.bnyh.app;

import com.baidu.location.BDLocation;
import com.ixvirel.http.ServiceFactory;
import com.ixvirel.subscribers.CommonSubscriber;
import com.ixvirel.transformer.ExceptionDisposeTransformer;
import com.mideren.bnyh.app.api.FactoryInters;
import com.mideren.bnyh.app.bean.SystemConfig;

/**
 * The system configuration from the back end (sharing, recharge options) and the device's last
 * location fix.
 */
public class SystemConfigManager {
    private static SystemConfigManager instance;

    private SystemConfig config;
    /** An empty fix (0, 0) until the first one arrives. */
    private BDLocation location = new BDLocation();

    /**
     * Creates the single instance on first call; synchronized, so two threads calling at once
     * cannot both see null and build two managers.
     */
    public static synchronized SystemConfigManager getInstance() {
        if (instance == null) {
            instance = new SystemConfigManager();
        }
        return instance;
    }

    /** Fetches the configuration and keeps it. */
    public void syncConfig() {
        syncConfig(new CommonSubscriber<SystemConfig>() {
            @Override
            public void onNext(SystemConfig systemConfig) {
                // Only a value delivered through onNext replaces config, since this subscriber
                // overrides nothing else.
                config = systemConfig;
            }
        });
    }

    /** Fetches the configuration and hands it to the subscriber, which decides whether to keep it. */
    public void syncConfig(CommonSubscriber<SystemConfig> subscriber) {
        // This overload never writes config itself, so a caller that wants the result kept must
        // call setConfig from its own onNext.
        ServiceFactory.createService(FactoryInters.class)
                .commonSystemConfig()
                .compose(ExceptionDisposeTransformer.<SystemConfig>getInstance())
                .subscribe(subscriber);
    }

    public SystemConfig getConfig() {
        return config;
    }

    public void setConfig(SystemConfig config) {
        this.config = config;
    }

    public BDLocation getLocation() {
        return location;
    }

    public void setLocation(BDLocation location) {
        this.location = location;
    }
}
