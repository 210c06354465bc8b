package com.brirovio.launch

/**
 * @param Sync 同步初始化
 * @param Async 异步初始化
 * @param AsyncLimit 异步受限
 */
enum class InitializerType {
    /**
     * Sync is the value initializerType() returns by default.
     */
    Sync,
    Async,
    AsyncLimit
}
