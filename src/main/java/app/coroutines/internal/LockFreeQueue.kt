package app.coroutines.internal

/**
 * A queue that its producers and consumers share without locks; [singleConsumer] says whether only one
 * thread takes from it. Only its construction is used so far (TaskQueue).
 */
open class LockFreeQueue<E : Any>(val singleConsumer: Boolean)
