/*
 * Runs a seed-phrase confirmation screen. It takes the keystore mnemonic, blanks five random
 * positions, and offers those five words plus three random seed-list words, shuffled, as
 * candidates to paste. View callbacks keep the working word list and the removed-candidate indexes
 * in step. The confirm button is enabled only when no slot is blank. On confirm, a match with the
 * mnemonic marks it verified; a mismatch resets state, builds a new puzzle and shows an error.
 */
package com.dradavia.wallet.ui.wallet.register.confirm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dradavia.wallet.R
import com.dradavia.wallet.model.db.sp.SpModule
import com.dradavia.wallet.model.helper.SingleLiveEvent
import com.dradavia.wallet.model.helper.seedWords
import com.dradavia.wallet.model.keystore.Keystore
import com.dradavia.wallet.ui.base.BaseViewModel
import java.util.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ConfirmWalletSeedVm : BaseViewModel() {
    val confirmLiveData = SingleLiveEvent<Unit?>()
    val confirmButtonEnabledLiveData = MutableLiveData<Boolean>()
    val elementValidLiveData = SingleLiveEvent<Pair<Boolean, Int>>()
    val errorLiveData = SingleLiveEvent<Boolean?>()
    val randomizedWordsLiveData = MutableLiveData<List<String>>()
    val wordsToPasteLiveData = MutableLiveData<List<String>>()
    val addWordToPasteLiveData = MutableLiveData<Int>()
    val wordsToRemoveLiveData = MutableLiveData<List<Int>>()
    val emptySeedNumbersLiveData = MutableLiveData<List<Int>>()

    private val wordsToPaste = ArrayList<String>()
    private val removedWordsIndexes = ArrayList<Int>()
    private val randomizedWords = mutableListOf<String>()
    private val emptySeedsListNumbers = mutableListOf<Int>()

    init {
        viewModelScope.launch {
            generateRandomData()
        }
    }

    private suspend fun generateRandomData() {
        randomizedWordsLiveData.value = getGeneratedMnemonic()
        emptySeedNumbersLiveData.value = emptySeedsListNumbers
        // Must run after getGeneratedMnemonic, which clears wordsToPaste and fills it with the
        // five blanked words; the three extra words are appended and the whole list shuffled.
        wordsToPasteLiveData.value = addRandomSeedWords()
        wordsToRemoveLiveData.value = removedWordsIndexes
    }

    private suspend fun addRandomSeedWords(): ArrayList<String> {
        return withContext(Dispatchers.Default) {
            wordsToPaste.addAll(random(seedWords.toTypedArray(), 3))
            // shuffled returns a new list, so it is copied back; later candidate indexes refer to
            // this shuffled order.
            wordsToPaste.shuffled().apply {
                wordsToPaste.clear()
                wordsToPaste.addAll(this)
            }
            wordsToPaste
        }
    }

    // Blanks five random words of the mnemonic and moves them to the words to paste
    private suspend fun getGeneratedMnemonic(): List<String> {
        return withContext(Dispatchers.Default) {
            randomizedWords.clear()
            wordsToPaste.clear()
            Keystore.mnemonic
                .split(" ")
                .toMutableList()
                .apply {
                    // For a 12-word phrase this picks five distinct positions among 1..11, so the
                    // first word always stays visible.
                    val emptyIndexes = randomUniqueNumbers(size, 5)
                    forEachIndexed { i, s ->
                        if (emptyIndexes.contains(i)) {
                            wordsToPaste.add(s)
                            emptySeedsListNumbers.add(i)
                            this[i] = ""
                        }
                    }
                    randomizedWords.addAll(this)
                }
            randomizedWords
        }
    }

    private suspend fun isMnemonicsEquals(mnemonicWords: List<String>) : Boolean {
        return withContext(Dispatchers.Default) {
            // Exact string match, so word order and each word's spelling must be identical.
            mnemonicWords.joinToString(" ") == Keystore.mnemonic
        }
    }

    /**
     * Draws with replacement, so extra words may repeat each other or a blanked word.
     */
    private fun <E> random(items: Array<E>, elementsCount: Int): List<E> {
        val list = ArrayList<E>(elementsCount)
        var i = 0
        do {
            list.add(items[Random().nextInt(items.size)])
            i += 1
        } while (i <= elementsCount - 1)
        return list
    }

    // Values are taken from 1 until range
    private fun randomUniqueNumbers(range: Int, size: Int): HashSet<Int> {
        val set = HashSet<Int>(size)
        while (set.size < size) {
            // nextInt(range - 1) yields 0..range-2, and adding 1 shifts that to 1..range-1.
            set.add(Random().nextInt(range - 1) + 1)
        }
        return set
    }

    fun checkIfAllElementsEntered() {
        confirmButtonEnabledLiveData.value = randomizedWords.all { !it.isNullOrBlank() }
    }

    fun onClickConfirm(mnemonicWords: List<String>) {
        viewModelScope.launch {
            if (isMnemonicsEquals(mnemonicWords)) {
                SpModule.setVerifiedMnemonic(true)
                confirmLiveData.call()
            } else {
                // getGeneratedMnemonic appends to emptySeedsListNumbers without clearing it, so
                // stale blank positions are dropped here first.
                emptySeedsListNumbers.clear()
                removedWordsIndexes.clear()
                generateRandomData()
                errorLiveData.call()
                showErrorDialogs(R.string.msg_incorrect_mnemonic_phrase)
            }
        }
    }

    fun onItemAddedToFlexLayout(itemIndex: Int) {
        removedWordsIndexes.remove(itemIndex)
    }

    fun onItemRemovedFromFlexLayout(itemIndex: Int) {
        removedWordsIndexes.add(itemIndex)
    }

    fun onRemoveWordFromSeedView(word: String) {
        confirmButtonEnabledLiveData.value = false
        // Candidates may repeat, so a matching index currently marked removed (placed in the seed)
        // is preferred, with the first occurrence as fallback.
        val wordsToPasteListIndex = wordsToPaste.indices.firstOrNull {
            wordsToPaste[it] == word && removedWordsIndexes.contains(it)
        } ?: wordsToPaste.indexOf(word)
        addWordToPasteLiveData.value = wordsToPasteListIndex

        // Only blanked positions are searched, so a visible word equal to the removed one is never
        // cleared.
        val randomizedWordIndex = emptySeedsListNumbers.firstOrNull { randomizedWords[it] == word } ?: -1
        if (randomizedWordIndex >= 0) {
            randomizedWords[randomizedWordIndex] = ""
        }

        // Resetting to -1 lets the same index be posted again later as a change observers see.
        addWordToPasteLiveData.value = -1
    }

    fun onSeedElementEntered(index: Int, word: String) {
        // A negative index means no slot, and it is ignored.
        if (index < 0) return
        randomizedWords[index] = word
        checkIfAllElementsEntered()
    }
}
