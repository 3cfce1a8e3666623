// Stand-in for com.scwang.smartrefresh.layout.api.RefreshLayout (SmartRefreshLayout 1.x): the refresh layout handed to the listener.
package com.scwang.smartrefresh.layout.api;

/**
 * Declares only finishRefresh, while the library's RefreshLayout declares many more methods.
 */
public interface RefreshLayout {
    /** Ends the refresh, hiding its indicator. */
    void finishRefresh();
}
