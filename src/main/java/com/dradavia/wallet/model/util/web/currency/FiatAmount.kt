/*
 * One Double per currency code, all zero until set; Java-serializable.
 */
package com.dradavia.wallet.model.util.web.currency

import java.io.Serializable

class FiatAmount : Serializable {
    var usd = 0.0
    var eur = 0.0
    var gbp = 0.0
    var aud = 0.0
    var cad = 0.0
}
