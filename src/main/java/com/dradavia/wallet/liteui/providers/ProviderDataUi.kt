/*
 * Defines the closed set of UI provider variants: one holds its URL as raw bytes, the other holds
 * it as a String.
 */
package com.dradavia.wallet.liteui.providers

sealed class ProviderDataUi {

    data class SimplexProvider(
        val url: ByteArray,
    ) : ProviderDataUi() {
        /**
         * Compares the byte contents, because the generated data-class equality would compare
         * array references only.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other?.javaClass != SimplexProvider::class.java) return false

            other as SimplexProvider

            if (!url.contentEquals(other.url)) return false

            return true
        }

        override fun hashCode(): Int {
            return url.contentHashCode()
        }
    }

    data class MoonpayProvider(
        val url: String
    ) : ProviderDataUi()

}
