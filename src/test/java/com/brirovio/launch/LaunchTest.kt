/*
 * Uses Robolectric to launch C and A and checks that A, B and C each run once in dependency order.
 * It also checks that results come back from onCreate and that InitLog logs every run.
 */
package com.brirovio.launch

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

/**
 * This list is top-level state that outlives a single test, so the test clears it first.
 */
private val ran = mutableListOf<String>()

private abstract class Step(val type: InitializerType, vararg val deps: Class<out Initializer<*>>) : Initializer<Boolean> {
    // Each step returns isMainProcess as its future's result and records its simple class name.
    override fun onCreate(context: Context, isMainProcess: Boolean) = isMainProcess.also { ran += javaClass.simpleName }
    override fun dependencies() = deps.toMutableList()
    override fun initializerType() = type
}
private class A : Step(InitializerType.Sync)
private class B : Step(InitializerType.Async, A::class.java)
private class C : Step(InitializerType.AsyncLimit, B::class.java, A::class.java)

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    @Test
    fun runsEachOnceAfterItsDependencies() {
        ran.clear()
        InitLog.enableLog = true
        // C is requested first, but recursion starts A through B before C, so the later request
        // for A hits the cache.
        val futures = RuntimeEnvironment.getApplication().launch(C::class.java, A::class.java)
        assertEquals(true, futures[C::class.java]!!.get())
        assertEquals(listOf("A", "B", "C"), ran)
        // Exactly three logs show A was not created twice; this relies on enableLog being set
        // above.
        assertEquals(3, ShadowLog.getLogsForTag("InitLog").size)
    }
}
