/*
 * Contract with a single no-argument refresh operation for implementers to define.
 */
package com.mideren.bnyh.app.ui.mine.ui.browse;

/**
 * @describe 刷新接口
 */

public interface Browse {
    void refresh();
}
