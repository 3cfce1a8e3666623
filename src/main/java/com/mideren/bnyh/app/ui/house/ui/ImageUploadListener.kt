/*
 * Receives the uploaded image strings from ImageRequest and posts them through the gridView, so
 * the activity is updated on the UI thread.
 */
package com.mideren.bnyh.app.ui.house.ui

import com.mideren.bnyh.app.R
import com.mideren.bnyh.app.api.ImageRequest
import com.mideren.bnyh.app.widget.GridViewForScrollView

internal class ImageUploadListener(val aty:AddHouseInfoAty) : ImageRequest.Listener{
    override fun onUploadSuccess(list: MutableList<String>?) {
        aty.findViewById<GridViewForScrollView>(R.id.gridView).post(UploadedImagesRunnable(this,list))
    }
}
