package com.dravator.client.ui.fragment

import com.dravator.basic.core.base.BaseFragment3

/**
 * Base of the client (O2O) module's Kotlin fragments: the permission and picture launchers of
 * [BaseFragment3] (pmsLauncher/pmsCallBack, takePictureLauncher/takePictureBack).
 */
abstract class AbsBaseFragmentKt : BaseFragment3()
