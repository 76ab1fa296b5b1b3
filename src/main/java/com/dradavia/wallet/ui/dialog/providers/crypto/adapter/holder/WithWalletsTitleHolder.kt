/*
 * Title row bound by its parent exactly like a selection row.
 */
package com.dradavia.wallet.ui.dialog.providers.crypto.adapter.holder

import android.view.View

class WithWalletsTitleHolder(rootView: View) : BaseWithWalletsHolder(rootView)
