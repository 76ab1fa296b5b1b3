/*
 * Two states for payment currency details: active or blocked.
 */
package com.dradavia.wallet.model.util.payment

enum class PaymentCurrencyDetailsStatus { ACTIVE, BLOCKED }
