/*
 * Writes debug messages to Logcat only while enableLog is set, which is off by default.
 */
package com.brirovio.launch

import android.util.Log

object InitLog {
    private const val TAG = "InitLog"
    var enableLog = false

    fun log(text: String) {
        if (enableLog) {
            Log.d(TAG, text)
        }
    }
}
