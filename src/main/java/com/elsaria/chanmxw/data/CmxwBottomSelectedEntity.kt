/*
 * Immutable, serializable pair of an integer id and a title.
 */
package com.elsaria.chanmxw.data

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class CmxwBottomSelectedEntity(val selectedId: Int, val title: String) : Serializable
