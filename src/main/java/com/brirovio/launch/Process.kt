/*
 * Detects the main process by matching the current pid's running process name to the application's
 * declared process name; one overload runs a block only there.
 */
package com.brirovio.launch

import android.app.ActivityManager
import android.content.Context
import android.os.Process

fun Context.isMainProcess(main: () -> Unit) {
    if (isPidOfProcessName(this, getPid(), getMainProcessName(this))) {
        main()
    }
}

fun Context.isMainProcess(): Boolean {
    return isPidOfProcessName(this, getPid(), getMainProcessName(this))
}

private fun isPidOfProcessName(context: Context, pid: Int, pName: String?) =
    when (pName) {
        null -> false
        else -> {
            // Only the first process entry with the given pid is checked
            (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).runningAppProcesses
                .find({ proc: ActivityManager.RunningAppProcessInfo ->
                    proc.pid == pid
                })?.processName == pName
        }
    }

/**
 * Defaults to the package name unless the manifest sets a process.
 */
private fun getMainProcessName(context: Context) = context.packageManager.getApplicationInfo(
    context.packageName,
    0
).processName

private fun getPid() = Process.myPid()
