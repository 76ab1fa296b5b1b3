/*
 * Loads whichever token the tokens DAO reports as selected, or null when there is none.
 */
package com.dradavia.wallet.ui.dashboard

import com.dradavia.wallet.App
import com.dradavia.wallet.model.util.TokensEntity

class SelectedTokenLoader {
    suspend operator fun invoke(): TokensEntity? {
        val dao = App.localDbInstance.tokensDao()

        return dao.getSelectedToken()
    }
}
