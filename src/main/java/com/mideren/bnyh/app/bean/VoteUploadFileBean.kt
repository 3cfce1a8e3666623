/*
 * Carries the single url string of an uploaded vote file.
 */
package com.mideren.bnyh.app.bean

data class VoteUploadFileBean(
    val url: String
)
