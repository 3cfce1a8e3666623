/*
 * Holds a view reference between attach and dettach; subclasses reach the view through mView.
 */
package com.ixvirel.basemvp;

/**
 * 描述：Presenter基类，持有View
 */
public class BasePresenter<V> {
    protected V mView;

    /**
     * The activity or fragment that implements V.
     */
    @SuppressWarnings("unchecked")
    public void attach(Object view) {
        // The cast is unchecked, so a view of the wrong type only fails later, where mView is used
        // as V.
        mView = (V) view;
    }

    public void dettach() {
        mView = null;
    }
}
