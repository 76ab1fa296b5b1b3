package com.dradavia.wallet.model.auth.counter

/**
 * Программное ограничение на количество запросов регистрации
 */
interface ICountRegistrationLimiter {

    /**
     * Interval is 60,000 × 10 = 600,000 ms, ten minutes; a block expires after 7,200,000 ms, two
     * hours.
     */
    companion object {
        // 5 попыток ввода номера
        const val MAX_COUNT_SEND_PHONE_NUMBER = 5

        // Блокировка приложения по МИНИМАЛЬНОМУ ВРЕМЕНИ между попытками ввода номера
        const val MIN_INTERVAL_MINUTES = 10

        // 10 min timeout между попытками ввода номера
        const val MIN_REGISTRATION_TIME_INTERVAL = 60 * 1000L * MIN_INTERVAL_MINUTES

        // Блокировка приложения по времени
        const val DROP_LIMITER_ATTEMPTS_TIME = 1000 * 60 * 60 * 2L
    }

    suspend fun addAttemptRegistration(number: String)
    suspend fun isLimitRegistrationExceeded(): Boolean
}
