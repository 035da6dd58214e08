/*
 * Base fragment that registers three activity-result launchers, each forwarding to its own
 * settable callback. It also tracks resumes to separate a lazy first load from later resumes.
 * isResumeLoaded is cleared in onDestroyView, so a rebuilt view loads lazily again. The fragment
 * acts as its own main-thread coroutine scope.
 */
package com.dravator.basic.core.base

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import com.trello.rxlifecycle3.components.support.RxFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

abstract class BaseFragment3: RxFragment(),
    CoroutineScope by MainScope() {

    var isResumeLoaded = false

    var startActivityBack: ((ActivityResult) -> Unit)? = null
    var pmsCallBack: ((Map<String, Boolean>) -> Unit)? = null
    /**
     * Set before launching takePictureLauncher. That launcher is a separate
     * StartActivityForResult, so a photo result never reaches startActivityBack.
     */
    var takePictureBack: ((ActivityResult) -> Unit)? = null

    //权限处理
    val pmsLauncher = registerForActivityResult(RequestMultiplePermissions()) {
        pmsCallBack?.invoke(it)
    }
    val takePictureLauncher = registerForActivityResult(StartActivityForResult()) {
        takePictureBack?.invoke(it)
    }

    val startActivityLauncher = registerForActivityResult(StartActivityForResult()) {
        startActivityBack?.invoke(it)
    }

    open fun onResumeLoaded() {
    }

    open fun onPauseLoaded() {
    }

    open fun onLazyLoadResume() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
        isResumeLoaded = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels every coroutine started in this scope; the scope is tied to the fragment's
        // lifetime, not its view's.
        cancel()
    }

    override fun onPause() {
        super.onPause()
        onPauseLoaded()
    }
    // The first resume after the view is created runs the lazy load
    override fun onResume() {
        super.onResume()
        if (!isResumeLoaded) {
            onLazyLoadResume()
            isResumeLoaded = true
        } else {
            onResumeLoaded()
        }
    }
}
