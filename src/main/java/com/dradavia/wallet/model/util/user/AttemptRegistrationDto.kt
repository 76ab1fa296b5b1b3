/*
 * Room entity for a registration attempt with the timestamp string as primary key; equality
 * compares timestamp, attempt and phone number.
 */
package com.dradavia.wallet.model.util.user

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class AttemptRegistrationDto(
    @PrimaryKey
    val timestamp: String,
    val attempt: String,
    val phoneNumber: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AttemptRegistrationDto

        if (timestamp != other.timestamp) return false
        if (attempt != other.attempt) return false
        if (phoneNumber != other.phoneNumber) return false

        return true
    }
}
