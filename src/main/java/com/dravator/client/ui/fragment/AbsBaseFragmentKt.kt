package com.dravator.client.ui.fragment

import androidx.fragment.app.Fragment

/**
 * Base of the client (O2O) module's Kotlin fragments.
 */
abstract class AbsBaseFragmentKt : Fragment()
