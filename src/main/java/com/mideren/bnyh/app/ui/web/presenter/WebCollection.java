/*
 * Pairs an empty View contract with a presenter typed on it, for web screens built on the base MVP
 * classes.
 */
package com.mideren.bnyh.app.ui.web.presenter;

import com.ixvirel.basemvp.BasePresenter;
import com.ixvirel.basemvp.BaseView;

/**
 * The web screens' view and presenter; the page itself does the work, so they add nothing.
 */
public interface WebCollection {

    interface View extends BaseView {
    }

    class Presenter extends BasePresenter<View> {
    }
}
