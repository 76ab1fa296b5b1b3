/*
 * Declares a ViewModel subclass that holds no state and adds no behaviour.
 */
package com.dradavia.wallet.liteui.dialog.incomplete_transaction

import androidx.lifecycle.ViewModel

class IncompleteTransactionVm : ViewModel()
