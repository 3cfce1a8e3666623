/*
 * Ends the loading indicator, then adds the uploaded image strings, possibly null, to the
 * activity's adapter.
 */
package com.mideren.bnyh.app.ui.house.ui

internal class UploadedImagesRunnable(val owner:ImageUploadListener,val images:List<String>?) : Runnable {
    override fun run() {
        owner.aty.hideLoading()
        owner.aty.adapter.addAllToString(images)
    }
}
