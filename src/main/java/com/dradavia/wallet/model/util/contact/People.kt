/*
 * Room entity that takes every field and method from Contact unchanged.
 */
package com.dradavia.wallet.model.util.contact

import androidx.room.Entity

@Entity
class People : Contact()
