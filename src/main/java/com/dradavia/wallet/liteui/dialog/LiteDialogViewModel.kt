/*
 * View model with no members beyond what BaseViewModel provides.
 */
package com.dradavia.wallet.liteui.dialog

import com.dradavia.wallet.ui.base.BaseViewModel

class LiteDialogViewModel : BaseViewModel() {

}
