/*
 * Generic single-method callback that delivers a value of type T together with an integer
 * position.
 */
package com.mideren.bnyh.app.callback

interface Callback<T> {
    fun run(data : T,pos : Int)
}
