package app.coroutines2

import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.MainCoroutineDispatcher

/**
 * Base class for main-thread dispatchers that also support delays.
 */
@OptIn(InternalCoroutinesApi::class)
public abstract class HandlerDispatcher : MainCoroutineDispatcher(), Delay
