package app.coroutines;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Job;

/**
 * Static entry points for coroutine builders; every method forwards unchanged to kotlinx.coroutines'
 * BuildersKt (the $default forms through BuilderDefaults), so behaviour lives there.
 */
public final class CoroutineBuilders {
    public static final <T> Deferred<T> async(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> block) {
        return BuildersKt.async(scope, context, start, block);
    }

    /**
     * The int is a default-argument bitmask and the Object is unused, matching the Kotlin $default
     * calling shape.
     */
    public static Deferred async$default(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2 block, int mask, Object unused) {
        return BuilderDefaults.async$default(scope, context, start, block, mask, unused);
    }

    public static final Job launch(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ? extends Object> block) {
        return BuildersKt.launch(scope, context, start, block);
    }

    /**
     * Same bitmask shape as async$default; callers pass the bits for parameters left at their
     * defaults.
     */
    public static Job launch$default(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2 block, int mask, Object unused) {
        return BuilderDefaults.launch$default(scope, context, start, block, mask, unused);
    }

    /**
     * Suspending form: the result may be a suspend marker rather than T, with the value delivered
     * through completion.
     */
    public static final <T> Object withContext(CoroutineContext coroutineContext, Function2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> block, Continuation<? super T> completion) {
        return BuildersKt.withContext(coroutineContext, block, completion);
    }
}
