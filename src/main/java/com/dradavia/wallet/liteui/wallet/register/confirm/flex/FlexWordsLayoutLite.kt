/*
 * Shows eight word tiles from an inflated layout and lets a caller hide and restore them by index.
 * Tile changes and taps are reported through optional callbacks. setItemsWords has to run before
 * taps report anything, because it fills the tiles, sets each view's id to its index and attaches
 * the click listeners. Four methods share one removed-tile counter: removeItemFromLayout,
 * addItemToLayout, removeWordsFromLayout and invalidateWordsLayout. removeItemFromLayout checks
 * this counter together with the visible-tile count to limit how many tiles a user can hide.
 */
package com.dradavia.wallet.liteui.wallet.register.confirm.flex

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.dradavia.wallet.liteui.R
import com.google.android.flexbox.FlexboxLayout

class FlexWordsLayoutLite : FlexboxLayout {

    /**
     * Each constructor inflates the layout into this view and looks up the eight tiles. It then
     * lists them in order, so a tile's position in itemsViews is its index.
     */
    constructor(context: Context) : super(context){
        LayoutInflater.from(getContext()).inflate(R.layout.layout_flex_words_lite, this, true)
        bind()
        itemsViews.addAll(listOf(tvItem1, tvItem2, tvItem3, tvItem4, tvItem5, tvItem6, tvItem7, tvItem8))
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet){
        LayoutInflater.from(getContext()).inflate(R.layout.layout_flex_words_lite, this, true)
        bind()
        itemsViews.addAll(listOf(tvItem1, tvItem2, tvItem3, tvItem4, tvItem5, tvItem6, tvItem7, tvItem8))
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr : Int) : super(context, attributeSet, defStyleAttr){
        LayoutInflater.from(getContext()).inflate(R.layout.layout_flex_words_lite, this, true)
        bind()
        itemsViews.addAll(listOf(tvItem1, tvItem2, tvItem3, tvItem4, tvItem5, tvItem6, tvItem7, tvItem8))
    }

    var itemClickListener: ((Int, String) -> Unit)? = null
    var onItemAddedToLayout: ((Int, String) -> Unit)? = null
    var onItemRemovedFromLayout : ((Int, String) -> Unit)? = null
    /**
     * Goes up by one for each hidden tile and down by one for each restore, and
     * invalidateWordsLayout resets it to zero.
     */
    private var removedItemsCount = 0

    private lateinit var tvItem1: TextView
    private lateinit var tvItem2: TextView
    private lateinit var tvItem3: TextView
    private lateinit var tvItem4: TextView
    private lateinit var tvItem5: TextView
    private lateinit var tvItem6: TextView
    private lateinit var tvItem7: TextView
    private lateinit var tvItem8: TextView
    private val itemsViews = arrayListOf<View>()

    private fun addItemsListeners() {
        itemsViews.forEach {  itemView ->
            itemView.setOnClickListener {
                getTextItem(itemView)?.let { textItem ->
                    itemClickListener?.invoke(itemView.id, textItem.text.toString())
                }
            }
        }
    }

    private fun bind(){
        tvItem1 = findViewById(R.id.tvItem1)
        tvItem2 = findViewById(R.id.tvItem2)
        tvItem3 = findViewById(R.id.tvItem3)
        tvItem4 = findViewById(R.id.tvItem4)
        tvItem5 = findViewById(R.id.tvItem5)
        tvItem6 = findViewById(R.id.tvItem6)
        tvItem7 = findViewById(R.id.tvItem7)
        tvItem8 = findViewById(R.id.tvItem8)
    }

    private fun getTextItem(itemView: View): TextView? = (itemView as? TextView)

    private fun getVisibleItemsOnLayoutCount(): Int {
        return itemsViews.filter { it.visibility == View.VISIBLE }.size
    }


    /**
     * A negative index is ignored, but an index above 7 throws. Restoring a tile that is already
     * visible still fires the callback and lowers the counter.
     */
    fun addItemToLayout(itemIndex: Int){

        if(itemIndex < 0) return

        itemsViews[itemIndex].visibility = View.VISIBLE

        getTextItem(itemsViews[itemIndex])?.let {
            onItemAddedToLayout?.invoke(itemIndex, it.text.toString())
        }

        removedItemsCount--
    }

    fun invalidateWordsLayout() {
        itemsViews.forEach { it.visibility = View.VISIBLE }
        removedItemsCount = 0;
    }

    /**
     * With all eight tiles visible and the counter at 0, five calls hide five tiles. That leaves 3
     * visible and the counter at 5, so a sixth call returns at the first check.
     */
    fun removeItemFromLayout(itemIndex: Int){

        if(getVisibleItemsOnLayoutCount() == 3){
            return
        }

        if(removedItemsCount > 4){
            return
        }

        if(itemIndex < 0) return

        itemsViews[itemIndex].visibility = View.GONE

        getTextItem(itemsViews[itemIndex])?.let {
            onItemRemovedFromLayout?.invoke(itemIndex, it.text.toString())
        }

        removedItemsCount++
    }

    /**
     * Hides the listed tiles without either limit and without firing onItemRemovedFromLayout. It
     * still adds one to the counter per index, so later removeItemFromLayout calls count these
     * tiles.
     */
    fun removeWordsFromLayout(wordsIndexes: List<Int>){

        wordsIndexes.forEach {
            itemsViews[it].visibility = View.GONE
            removedItemsCount++
        }
    }

    /**
     * A word list whose size differs from the tile count is ignored, and every tile keeps its
     * text.
     */
    fun setItemsWords(itemsWords : List<String>){

        if(itemsWords.size != itemsViews.size){
            return
        }

        // Each view's id is its index, reported back by the click listener
        itemsViews.forEachIndexed { index, view ->
            view.id = index
            getTextItem(view)?.text = itemsWords[index]
        }
        addItemsListeners()
    }
}
