/*
 * Selection row using only the parent's binding, with no extra views.
 */
package com.dradavia.wallet.ui.dialog.providers.crypto.adapter.holder

import android.view.View

class WithWalletsHolder(rootView: View) : BaseWithWalletsHolder(rootView)
