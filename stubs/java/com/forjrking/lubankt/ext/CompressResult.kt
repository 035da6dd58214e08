package com.forjrking.lubankt.ext

/**
 * Stand-in for KLuban's CompressResult (com.github.forJrking:KLuban, served only by JitPack, not by
 * the registries here): the callbacks of one compression, set in a DSL block and called by the
 * caller's observer. Only the members that the app calls.
 */
class CompressResult<T, R> {
    var onStart: () -> Unit = {}
    var onFinish: () -> Unit = {}
    var onSuccess: (R?) -> Unit = {}
    var onError: (Throwable, T?) -> Unit = { _, _ -> }
}
