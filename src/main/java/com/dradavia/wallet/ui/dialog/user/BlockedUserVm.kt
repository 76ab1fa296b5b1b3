/*
 * View model behind the blocked-user dialog, receiving its support-button click.
 */
package com.dradavia.wallet.ui.dialog.user

import com.dradavia.wallet.ui.base.BaseViewModel

class BlockedUserVm : BaseViewModel() {
    fun onClickSupport() {
    }
}
