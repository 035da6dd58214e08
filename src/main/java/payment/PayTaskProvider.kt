package payment

import android.app.Activity
import net.dravator.pay.ali.core.PayExecutor
import net.dravator.pay.ali.core.StubPayer

/**
 * Holds the creator of the pay tasks that the pay module registers (AlipayServiceImpl.init). Without
 * one the channel is not available, and a task asked for anyway is the StubPayer.
 */
object PayTaskProvider {

    private var creator: ((Activity?) -> PayExecutor)? = null

    fun setPayTaskCreator(creator: (Activity?) -> PayExecutor) {
        this.creator = creator
    }

    fun isAvailable(): Boolean = creator != null

    fun createPayTask(activity: Activity): PayExecutor = creator?.invoke(activity) ?: StubPayer
}
