/*
 * Mutable data holder wrapping one untyped list named data.
 */
package com.dravator.basic.dao.model.others.jsbridge

data class JsChooseFile(var data: List<Any>)
