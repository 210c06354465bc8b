/*
 * Starts each requested initializer and its dependencies as a graph of CompletableFutures. The
 * nested start function is memoized in one map, so each class is instantiated once however many
 * initializers name it. Sync initializers block the caller until their dependencies finish and
 * then run inline. Async ones run on a cached pool, and AsyncLimit ones run one at a time on a
 * single thread.
 */
package com.brirovio.launch

import android.content.Context
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Executors

private val asyncPool = Executors.newCachedThreadPool()
private val limitPool = Executors.newSingleThreadExecutor()

/**
 * Runs each initializer once, after its dependencies; maps every class run to its onCreate result.
 */
fun Context.launch(vararg initializers: Class<out Initializer<*>>): Map<Class<out Initializer<*>>, CompletableFuture<Any?>> {
    val isMain = isMainProcess()
    val futures = HashMap<Class<out Initializer<*>>, CompletableFuture<Any?>>()
    fun start(clazz: Class<out Initializer<*>>): CompletableFuture<Any?> = futures.getOrPut(clazz) {
        val initializer = clazz.getDeclaredConstructor().newInstance()
        // With no dependencies, allOf over an empty array is already complete, so create can run
        // at once.
        val deps = CompletableFuture.allOf(*initializer.dependencies().orEmpty().map(::start).toTypedArray())
        val create = { InitLog.log(clazz.name); initializer.onCreate(this, isMain) }
        when (initializer.initializerType()) {
            // join blocks the launching thread and rethrows a dependency failure as a
            // CompletionException.
            InitializerType.Sync -> { deps.join(); CompletableFuture.completedFuture(create()) }
            InitializerType.Async -> deps.thenApplyAsync({ create() }, asyncPool)
            // The single-thread executor runs AsyncLimit creates one at a time, in the order they
            // are queued.
            InitializerType.AsyncLimit -> deps.thenApplyAsync({ create() }, limitPool)
        }
    }
    initializers.forEach { start(it) }
    return futures
}
