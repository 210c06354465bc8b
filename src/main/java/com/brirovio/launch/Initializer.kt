/*
 * Startup step: onCreate may return null; defaults are no dependencies and Sync type.
 */
package com.brirovio.launch

import android.content.Context

interface Initializer<out T> {
    fun onCreate(context: Context, isMainProcess: Boolean): T?
    fun dependencies(): MutableList<Class<out Initializer<*>>>? = null
    fun initializerType(): InitializerType = InitializerType.Sync
}
