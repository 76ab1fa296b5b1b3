/*
 * Shows bottom-menu entries as icon-and-title rows and tracks which one is highlighted. The
 * adapter owns the MenuItem list, rewrites its isSelect flags in notify and then rebinds every
 * row. Each MenuHolder derives the icon and the title colour from the item's isSelectable and
 * isSelect flags, and it reports taps to onClickHandler without changing selection itself.
 */
package com.dradavia.wallet.liteui.custom.navigation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.databinding.ItemMenuLiteBinding

class MenuAdapter(
    private var menuItems: List<MenuItem>,
    private val onClickHandler: (MenuItem) -> Unit
) : RecyclerView.Adapter<MenuAdapter.MenuHolder>() {
    override fun getItemCount() = menuItems.size

    /**
     * An id that is not in the list is ignored, so the current highlight stays. Otherwise items
     * whose menuId matches get isSelect true and all others get false. For example, notifying the
     * Buy id clears Wallets, and because Buy is not selectable, no row shows green.
     */
    fun notify(selectedMenuItemId: Int) {
        if (menuItems.map { it.menuId }.contains(selectedMenuItemId).not()) return
        menuItems.forEach { it.isSelect = (selectedMenuItemId == it.menuId) }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: MenuHolder, position: Int) {
        holder.bind(menuItems[position], onClickHandler)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuHolder {
        return MenuHolder(
            LayoutInflater.from(
                parent.context
            ).inflate(R.layout.item_menu_lite, parent, false)
        )
    }

    class MenuHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {

        private val binding by viewBinding(ItemMenuLiteBinding::bind)

        /**
         * Only an item that is both selectable and selected gets jade. Every other combination
         * gets cadet_grey, which matches the choice getIcon makes.
         */
        @ColorInt
        private fun getColor(menuItem: MenuItem): Int {
            return if (menuItem.isSelectable.not())
                ContextCompat.getColor(itemView.context, R.color.cadet_grey)
            else {
                if (menuItem.isSelect)
                    ContextCompat.getColor(itemView.context, R.color.jade)
                else ContextCompat.getColor(itemView.context, R.color.cadet_grey)
            }
        }

        @DrawableRes
        private fun getIcon(menuItem: MenuItem): Int {
            return when {
                menuItem.isSelectable.not() -> menuItem.iconResIdRegular
                menuItem.isSelect -> menuItem.iconResIdSelected
                else -> menuItem.iconResIdRegular
            }
        }

        fun bind(menuItem: MenuItem, onClickHandler: (MenuItem) -> Unit) {
            binding.image.setImageResource(getIcon(menuItem))
            binding.title.text = menuItem.title
            binding.title.setTextColor(getColor(menuItem))
            // The listener is replaced on each bind, so a recycled holder reports the item it
            // currently shows.
            binding.root.setOnClickListener {
                onClickHandler(menuItem)
            }
        }
    }
}
