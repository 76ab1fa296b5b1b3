/*
 * Room entity for one currency, keyed by its title so no two rows share a title; it is also
 * Serializable.
 */
package com.dradavia.wallet.model.util

import androidx.room.Entity
import androidx.room.PrimaryKey

import java.io.Serializable

@Entity
data class Currency(
    @PrimaryKey val title: String,
    val fullName: String,
    var isSelect: Boolean = false,
    var numWallet: Int,
    var order: Int,
) : Serializable
