package com.dradavia.wallet.model.analyticstrack.wrapper

/**
 * Обертка для вызова нативных методов из С++
 */
class CppWrapper {
    /**
     * Calling any of these before the native library is loaded throws UnsatisfiedLinkError.
     */
    external fun ttt(): ByteArray
    external fun ttp(): String
    external fun ttd(): String
    external fun ttu(): String
}
