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
    public static final <T> Deferred<T> async(CoroutineScope $this$async, CoroutineContext context, CoroutineStart start, Function2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> block) {
        return BuildersKt.async($this$async, context, start, block);
    }

    /**
     * The int is a default-argument bitmask and the Object is unused, matching the Kotlin $default
     * calling shape.
     */
    public static Deferred async$default(CoroutineScope $this$async, CoroutineContext context, CoroutineStart start, Function2 block, int i, Object obj) {
        return BuilderDefaults.async$default($this$async, context, start, block, i, obj);
    }

    public static final Job launch(CoroutineScope $this$launch, CoroutineContext context, CoroutineStart start, Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ? extends Object> block) {
        return BuildersKt.launch($this$launch, context, start, block);
    }

    /**
     * Same bitmask shape as async$default; callers pass the bits for parameters left at their
     * defaults.
     */
    public static Job launch$default(CoroutineScope $this$launch, CoroutineContext context, CoroutineStart start, Function2 block, int i, Object obj) {
        return BuilderDefaults.launch$default($this$launch, context, start, block, i, obj);
    }

    /**
     * Suspending form: the result may be a suspend marker rather than T, with the value delivered
     * through $completion.
     */
    public static final <T> Object withContext(CoroutineContext coroutineContext, Function2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> block, Continuation<? super T> $completion) {
        return BuildersKt.withContext(coroutineContext, block, $completion);
    }
}
