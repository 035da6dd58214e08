package com.dravator.client.ui.listener

/** A screen that shows the title of the web page it hosts. */
interface OnReceiveWebTitleListener {
    fun onReceiveWebTitle(title: String?)
}
