/*
 * A FlexboxLayout that inflates eight word views, fills them from a list, and hides or reshows
 * single views by index while reporting each change and each click through nullable callback
 * properties. setItemsWords should run first, because it sets each view's id to its list index and
 * attaches the click listeners that report that id. A shared counter of removed items, together
 * with the visible count, caps how many words can be hidden.
 */
package com.dradavia.wallet.ui.wallet.register.flex

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.R
import com.dradavia.wallet.databinding.LayoutFlexWordsBinding
import com.google.android.flexbox.FlexboxLayout

/**
 * Layout used to display flex layout with options
 * */

class FlexWordsLayout : FlexboxLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    constructor(
        context: Context,
        attributeSet: AttributeSet,
        defStyleAttr: Int
    ) : super(context, attributeSet, defStyleAttr)


    /**
     * Read only in init, after the layout has been inflated into this view, so the bound children
     * exist.
     */
    private val binding by viewBinding(LayoutFlexWordsBinding::bind)

    var itemClickListener: ((itemIndex: Int, word: String) -> Unit)? = null

    var onItemRemovedFromLayout: ((removedItemIndex: Int, removedWordItem: String)-> Unit)? = null
    var onItemAddedToLayout: ((addedItemIndex:Int, addedWordItem: String) -> Unit)? = null

    private val itemsViews: ArrayList<View> = arrayListOf()
    /**
     * Raised by each hide and lowered by each reshow, and reset to zero only by
     * invalidateWordsLayout.
     */
    private var removedItemsCount: Int = 0

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_flex_words, this, true)

        itemsViews.addAll(listOf(
            binding.tvItem1, binding.tvItem2, binding.tvItem3, binding.tvItem4,
            binding.tvItem5, binding.tvItem6, binding.tvItem7, binding.tvItem8
        ))
    }

    private fun addItemsListeners() {
        itemsViews.forEachIndexed { _, view ->
            view.setOnClickListener {
                // Reports view.id, which setItemsWords made equal to the view's index in
                // itemsViews.
                view.getTextItem()?.let { wordItem ->
                    itemClickListener?.invoke(view.id, wordItem.text.toString())
                }
            }
        }
    }

    private fun View.getTextItem(): TextView? {
        return this as? TextView
    }

    private fun getVisibleItemsOnLayoutCount(): Int =
        itemsViews.filter { it.visibility == View.VISIBLE }.count()

    fun addItemToLayout(itemIndex: Int) {
        if(itemIndex >= 0){
            itemsViews[itemIndex].visibility = View.VISIBLE
            itemsViews[itemIndex].getTextItem()?.let {
                onItemAddedToLayout?.invoke(itemIndex, it.text.toString())
            }
            removedItemsCount--
        }
    }

    fun invalidateWordsLayout(){
        itemsViews.forEach { it.visibility = View.VISIBLE }
        removedItemsCount = 0
        invalidate()
    }

    /**
     * With eight views, five removals leave three visible and push the counter to 5, so both
     * checks stop a sixth.
     */
    fun removeItemFromLayout(itemIndex: Int) {
        // Returns if only 3 items are still visible
        if (getVisibleItemsOnLayoutCount() == 3) return
        // Returns if 5 or more items have been removed
        if (removedItemsCount > 4) return

        if(itemIndex >= 0){
            itemsViews[itemIndex].visibility = View.GONE

            itemsViews[itemIndex].getTextItem()?.let {
                onItemRemovedFromLayout?.invoke(itemIndex, it.text.toString())
            }
            removedItemsCount++
        }
    }

    /**
     * Hides views directly, skipping the limits and onItemRemovedFromLayout, but still advances
     * the counter.
     */
    fun removeWordsFromLayout(wordsIndexes: List<Int>) {
        wordsIndexes.forEach {
            itemsViews[it].visibility = View.GONE
            removedItemsCount++
        }
    }

    fun setItemsWords(itemsWords: List<String>) {
        // A list whose size is not eight is ignored, leaving words, ids and listeners unchanged.
        if (itemsWords.size != itemsViews.size) return
        itemsViews.forEachIndexed { index, view ->
            view.id = index
            view.getTextItem()?.let { tvItem ->
                tvItem.text = itemsWords[index]
            }
        }
        invalidate()
        // Each call sets a new listener on every view, replacing the one set before.
        addItemsListeners()
    }

}
