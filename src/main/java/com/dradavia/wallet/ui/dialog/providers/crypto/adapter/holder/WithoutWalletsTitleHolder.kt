/*
 * Title row bound by its parent exactly like a creation row.
 */
package com.dradavia.wallet.ui.dialog.providers.crypto.adapter.holder

import android.view.View

class WithoutWalletsTitleHolder(rootView: View) : BaseWithoutWalletsHolder(rootView)
