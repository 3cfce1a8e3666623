/*
 * Declares the single callback a web view host implements to show a page title.
 */
package com.mideren.fengyuntiku.ui.web.view

interface WebDelegate {
    fun setWebTitle(title: String)
}
