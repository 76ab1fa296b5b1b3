/*
 * Per-row contract: each visitor claims item types via acceptBinding, names its layout resource
 * and fills a given view from one item.
 */
package com.dradavia.wallet.liteui.dialog.buy.adapters.holdermanager

import android.view.View
import com.dradavia.wallet.liteui.dialog.buy.adapters.ItemType
import com.dradavia.wallet.liteui.dialog.buy.types.SCurrencyItem

interface IViewHolderVisitor {
    fun acceptBinding(itemType: ItemType): Boolean
    fun getLayout(): Int

    fun bind(
        itemView: View,
        adapterData: SCurrencyItem,
        itemClickListener: ((SCurrencyItem) -> Unit)? = null
    )

}
