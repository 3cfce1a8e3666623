/*
 * Inherits all of InfoListAdapter's row creation and binding and adds nothing of its own.
 */
package com.mideren.bnyh.app.ui.nearby.adapter;

import android.content.Context;

/**
 * Recommendations under an information detail: the same rows as the information lists.
 */
public class InfoRecommendAdapter extends InfoListAdapter {

    public InfoRecommendAdapter(Context context) {
        super(context);
    }
}
