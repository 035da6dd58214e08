/*
 * Mutable data holder wrapping one untyped list named list.
 */
package com.dravator.basic.dao.model.others.jsbridge

data class JsList(var list: List<Any>)
