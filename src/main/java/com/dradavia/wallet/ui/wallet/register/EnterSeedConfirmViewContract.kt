/*
 * Contract for a grid of numbered seed-word slots that can be filled, read back, cleared and
 * marked valid or selected.
 */
package com.dradavia.wallet.ui.wallet.register

interface EnterSeedConfirmViewContract {

    fun setElementValid(valid: Boolean, index: Int)

    fun setEmptySeedsNumbers(seedsNumbers: List<Int>)

    fun clearSelectedAllElements()

    fun setFirstEmptyElement(word: String)

    fun getElementsText(): List<String>

    fun setElementsText(words: List<String>)
}
