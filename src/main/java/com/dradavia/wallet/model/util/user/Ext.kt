/*
 * Parses the timestamp as a Long, returning -1 when parsing fails.
 */
package com.dradavia.wallet.model.util.user

fun AttemptRegistrationDto.timestampAsLong(): Long {
    var retVal = -1L

    try {
        retVal = timestamp.toLong()
    }catch (_: Exception){}

    return retVal
}
