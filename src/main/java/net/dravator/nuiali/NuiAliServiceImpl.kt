/*
 * Registered service whose only work is handing out a fresh NuiAliTokenHelper as the speech engine
 * factory.
 */
package net.dravator.nuiali

import android.app.Activity
import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.dravator.basic.common.service.NuiAliService
import speech.SpeechEngineFactory

@Route(path = "/nuiali/NuiALiService")
class NuiAliServiceImpl : NuiAliService {
    override fun init(context: Context) {

    }

    /**
     * The activity argument is not used here.
     */
    override fun createSpeechEngineFactory(activity: Activity): SpeechEngineFactory = NuiAliTokenHelper()
}
