/*
 * Limits phone-number registration attempts. Each attempt is saved in the local database with a
 * millisecond timestamp. isLimitRegistrationExceeded then checks whether the newest 5 stored
 * attempts all fall inside a 10-minute window. If they do, it records a block in SpModule, which
 * isDeviceBlocked honours for 2 hours after the block's timestamp.
 */
package com.dradavia.wallet.model.auth.counter

import com.dradavia.wallet.App
import com.dradavia.wallet.model.db.sp.SpModule
import com.dradavia.wallet.model.util.user.AttemptRegistrationDto
import com.dradavia.wallet.model.util.user.timestampAsLong
import java.util.Date

class CountRegistrationLimiterImpl : ICountRegistrationLimiter {
    
    /**
     * The timestamp and the attempt key share one millisecond string, so number 123 saved at 5000
     * gives the key "123:5000".
     */
    override suspend fun addAttemptRegistration(number: String) {

        val digest = getTimestamp()
        App.localDbInstance.registrationLimiter()
            .add(
                AttemptRegistrationDto(
                    timestamp = digest,
                    attempt = "$number:$digest",
                    phoneNumber = number
                )
            )
    }

    override suspend fun isLimitRegistrationExceeded(): Boolean {

        // An active block returns early, so no attempts are read and the stored flag is not
        // touched while the block lasts.
        if (isDeviceBlocked()) {
            return true
        }
        // отфильтровываем актуальные попытки. Если их количество достигает 5, значит блокируем приложение.
        val allAttempts = getAllAttempts()

        // With fewer than 5 stored attempts there can be no block, and the stored flag is left as
        // it was.
        if (allAttempts.isEmpty() || allAttempts.size < ICountRegistrationLimiter.MAX_COUNT_SEND_PHONE_NUMBER) {
            return false
        }

        // если количество попыток >= 5 -> проверка, что между ними достаточно интервал
        val lastActualSuccessAttempts = getLastActualAttempts(allAttempts)
        val size = lastActualSuccessAttempts.size

        // The limit is exceeded only when all 5 newest attempts passed the filter; otherwise the
        // flag is cleared, which also removes a flag whose 2-hour period has run out.
        val canSend = size >= ICountRegistrationLimiter.MAX_COUNT_SEND_PHONE_NUMBER
        if (canSend) {
            blockDevice()
        } else {
            unblockDevice()
        }
        return canSend
    }

    /**
     * The timestamp is written before the flag because isDeviceBlocked checks the timestamp first
     * to decide whether the flag still applies.
     */
    private fun blockDevice() {
        SpModule.setLastBlockedDeviceTimestamp()
        SpModule.blockDevice(true)
    }

    private fun unblockDevice() {
        SpModule.blockDevice(false)
    }

    private suspend fun getAllAttempts(): List<AttemptRegistrationDto> {
        return App.localDbInstance.registrationLimiter().getAllAttempts()
    }

    /**
     * Takes the last 5 entries in the order the DAO returns them and keeps those no older than 10
     * minutes. For example, attempts 12, 8, 6, 3 and 1 minutes ago leave 4, so there is no block.
     */
    private fun getLastActualAttempts(allAttempts: List<AttemptRegistrationDto>): List<AttemptRegistrationDto> {
        val currentTimeMillis = Date().time
        val actualAttempts = currentTimeMillis - ICountRegistrationLimiter.MIN_REGISTRATION_TIME_INTERVAL
        // берем последние 5 элементов. Если количество попыток в последние 10 минут >= 5, значит блокируем приложение.
        return allAttempts.takeLast(ICountRegistrationLimiter.MAX_COUNT_SEND_PHONE_NUMBER)
            .filter { it.timestampAsLong() >= actualAttempts }
    }

    /**
     * A block expires 2 hours after its recorded timestamp whatever the flag says; within those 2
     * hours the stored flag decides.
     */
    private fun isDeviceBlocked(): Boolean {
        val currentTimeMillis = Date().time
        val actualTimeDropBlockage = currentTimeMillis - ICountRegistrationLimiter.DROP_LIMITER_ATTEMPTS_TIME

        // смотрим когда была последняя блокировка
        return if (SpModule.lastBlockedDeviceTimestamp() < actualTimeDropBlockage) {
            // после последней блокировки прошло больше 2 часов, блокировка не действует
            false
        } else {
            SpModule.isDeviceBlocked()
        }
    }

    private fun getTimestamp(): String {
        return Date().time.toString()
    }
}
