/*
 * Creation row using only the parent's binding, with no extra views.
 */
package com.dradavia.wallet.ui.dialog.providers.crypto.adapter.holder

import android.view.View

class WithoutWalletsHolder(rootView: View) : BaseWithoutWalletsHolder(rootView)
