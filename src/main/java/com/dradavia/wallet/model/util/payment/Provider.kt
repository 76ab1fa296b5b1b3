/*
 * Holds one provider entry for display and selection: its quote response, code, title, proposal
 * amount text, icon resource and selection status. Status starts as Default, and the icon starts
 * as ic_simplex.
 */
package com.dradavia.wallet.model.util.payment

import com.dradavia.wallet.R
import com.dradavia.wallet.model.util.web.providers.ProviderQuoteResponseCode
import java.io.Serializable

class Provider : Serializable {

    var providerQuoteResponse: ProviderQuoteResponse? = null
    var type: ProviderQuoteResponseCode? = null
    var title: String? = ""
    var status: StatusProvider = StatusProvider.Default
    var proposalAmount: String = ""
    var icon: Int? = R.drawable.ic_simplex

}
