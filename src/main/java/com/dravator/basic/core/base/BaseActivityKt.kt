/*
 * Base activity that registers two activity-result launchers and builds an empty/loading helper
 * bound to this activity. The launchers' handlers forward results to swappable callback fields.
 * Callers assign startActivityBack or pmsCallBack before launching the matching launcher. If a
 * callback is null, its result is simply dropped.
 */
package com.dravator.basic.core.base

import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity
import app.emptyload.EmptyLoadBuilder;

abstract class BaseActivityKt: RxAppCompatActivity(){

    var startActivityBack: ((ActivityResult) -> Unit)? = null
    var pmsCallBack: ((Map<String, Boolean>) -> Unit)? = null

    //startActivityResult
    val startActivityLauncher = registerForActivityResult(StartActivityForResult()) { result ->
        startActivityBack?.invoke(result)
    }

    //权限处理
    val pmsLauncher = registerForActivityResult(RequestMultiplePermissions()) {
        pmsCallBack?.invoke(it)
    }

    /**
     * Not initialized until one of the setContentView overloads runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var emptyLoad: EmptyLoadBuilder

    /**
     * Empty by default; subclasses override it to reload data when the empty view is clicked.
     */
    open fun onRetry() {

    }

    // Rebuilt after every setContentView; a click on the empty view retries
    open fun createEmptyLoad(): EmptyLoadBuilder {
        return EmptyLoadBuilder.newBuilder().with(this).setOnRetryClickListener {
            onRetry()
        }.build()
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        emptyLoad = createEmptyLoad()
    }

    override fun setContentView(view: View?) {
        super.setContentView(view)
        emptyLoad = createEmptyLoad()
    }

    override fun setContentView(view: View?, params: ViewGroup.LayoutParams?) {
        super.setContentView(view, params)
        emptyLoad = createEmptyLoad()
    }
}
