/*
 * Token loading states; SelectCurrencyData starts in IDLE.
 */
package com.dradavia.wallet.model.helper

enum class TokenLoadStatus {
    IDLE,
    LOAD,
    ERROR,
}
