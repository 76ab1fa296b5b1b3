/*
 * Runs a seed-phrase check. The stored mnemonic is shown with five words blanked, and the user
 * fills the blanks from a shuffled pool made of those five words plus three random decoys. At
 * start and after each failed attempt, generateRandomData rebuilds this puzzle on
 * Dispatchers.Default and publishes the masked phrase, the blank positions, the pool and the
 * removed-chip indexes through state flows. The view reports each move back by filling a position,
 * clearing one, or taking chips out of or back into the pool. Confirm is enabled only when no
 * position is blank, and onClickConfirm either marks the phrase verified or rebuilds the puzzle
 * and sends an error.
 */
package com.dradavia.wallet.liteui.wallet.register.confirm.confirm

import androidx.lifecycle.viewModelScope
import com.dradavia.wallet.R
import com.dradavia.wallet.model.db.sp.SpModule
import com.dradavia.wallet.model.helper.seedWords
import com.dradavia.wallet.model.keystore.Keystore
import com.dradavia.wallet.ui.base.BaseViewModel
import java.util.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ConfirmWalletSeedVmLite : BaseViewModel() {

    private val _confirmEvent = Channel<Unit>(Channel.BUFFERED)
    val confirmEvent: Flow<Unit> = _confirmEvent.receiveAsFlow()

    private val _errorEvent = Channel<String>(Channel.BUFFERED)
    val errorEvent: Flow<String> = _errorEvent.receiveAsFlow()

    private val _confirmButtonEnabledEvent = MutableStateFlow(false)
    val confirmButtonEnabled: StateFlow<Boolean> = _confirmButtonEnabledEvent.asStateFlow()

    private val _elementValidEvent = Channel<Pair<Boolean, Int>>(Channel.BUFFERED)
    val elementValidEvent: Flow<Pair<Boolean, Int>> = _elementValidEvent.receiveAsFlow()

    private val _randomizedWordsFlow = MutableStateFlow<List<String>?>(null)
    val randomizedWordsFlow: StateFlow<List<String>?> = _randomizedWordsFlow.asStateFlow()

    private val _wordsToPasteFlow = MutableStateFlow<List<String>?>(null)
    val wordsToPasteFlow: StateFlow<List<String>?> = _wordsToPasteFlow.asStateFlow()

    private val _addWordToPasteFlow = MutableStateFlow<Int>(-1)
    val addWordToPasteFlow: StateFlow<Int> = _addWordToPasteFlow.asStateFlow()

    private val _wordsToRemove = MutableStateFlow<ArrayList<Int>?>(null)
    val wordsToRemove: StateFlow<ArrayList<Int>?> = _wordsToRemove.asStateFlow()

    private val _emptySeedNumbers = MutableStateFlow<List<Int>?>(null)
    val emptySeedNumbers: StateFlow<List<Int>?> = _emptySeedNumbers.asStateFlow()

    /**
     * Working state behind the flows: the pool of chip words, the pool indexes of chips currently
     * taken out, the masked phrase as edited, and the phrase positions that were blanked.
     */
    private val wordsToPaste = arrayListOf<String>()
    private val removedWordsIndexes = arrayListOf<Int>()
    private val randomizedWords = mutableListOf<String>()
    private val emptySeedsListNumbers = arrayListOf<Int>()

    init {
        viewModelScope.launch {
            generateRandomData()
        }
    }

    /**
     * Decoys are appended after the blanked words that getGeneratedMnemonic put in, then the pool
     * is shuffled, so it holds eight words and the correct ones are not at the front.
     */
    private suspend fun addRandomSeedWords(): ArrayList<String> = withContext(Dispatchers.Default) {
        wordsToPaste.addAll(seedWords.random(elementsCount = 3))
        wordsToPaste.shuffled().let {
            wordsToPaste.clear()
            wordsToPaste.addAll(it)
        }
        return@withContext wordsToPaste
    }


    /**
     * getGeneratedMnemonic must run before addRandomSeedWords, because it clears the pool and
     * refills it with the blanked words that the decoys join.
     */
    private suspend fun generateRandomData() {
        // Each list is mutated in place and re-emitted, so a StateFlow would see an equal value
        // and skip it. The null in between is not enough when nothing suspends before the next
        // emit, so the empty seed numbers and the word pool are emitted as copies.
        _randomizedWordsFlow.emit(null)
        _randomizedWordsFlow.emit(getGeneratedMnemonic())
        _emptySeedNumbers.emit(null)
        _emptySeedNumbers.emit(emptySeedsListNumbers.toList())
        _wordsToPasteFlow.emit(null)
        _wordsToPasteFlow.emit(addRandomSeedWords().toList())
        _wordsToRemove.emit(null)
        _wordsToRemove.emit(removedWordsIndexes)
    }

    private suspend fun getGeneratedMnemonic(): List<String> = withContext(Dispatchers.Default) {
        randomizedWords.clear()
        wordsToPaste.clear()
        val wordsMnemonic = Keystore.mnemonic.split(" ").toMutableList()
        // Positions are drawn from 1 to size minus 1, so the first word always stays visible; if 3
        // is drawn for a 12-word phrase, entry 3 becomes "" and its word goes into the pool.
        val removeValuesCount = 5
        val numbersToRemove = randomUniqueNumbers(wordsMnemonic.size, removeValuesCount)
        wordsMnemonic.mapIndexed { index, s ->
            return@mapIndexed if (numbersToRemove.contains(index)) {
                wordsToPaste.add(s)
                emptySeedsListNumbers.add(index)
                ""
            } else s
        }.let {
            randomizedWords.addAll(it)
        }
        return@withContext randomizedWords
    }

    /**
     * The joined text is compared, so every position, including the untouched ones, must match the
     * stored phrase word for word with single spaces.
     */
    private suspend fun isMnemonicsEquals(mnemonicWords: List<String>): Boolean = withContext(Dispatchers.Default) {
        val mnemonicPhrase = mnemonicWords.joinToString(" ")
        return@withContext mnemonicPhrase == Keystore.mnemonic
    }

    // Always picks three random elements; elementsCount only sizes the list.
    private fun <E> List<E>.random(elementsCount: Int): List<E> {
        val newList = ArrayList<E>(elementsCount)
        repeat(3) {
            newList.add(this[Random().nextInt(this.size)])
        }
        return newList
    }

    // Distinct numbers in 1 until range.
    private fun randomUniqueNumbers(range: Int, size: Int): HashSet<Int> {
        val hashSet = HashSet<Int>(size)
        // The loop ends only after size distinct values are drawn, so range minus 1 must be at
        // least size.
        while (hashSet.size < size) {
            hashSet.add(Random().nextInt(range - 1) + 1)
        }
        return hashSet
    }

    fun checkIfAllElementsEntered() {
        val ifAllValuesValid = randomizedWords.all { it.isNotBlank() }
        _confirmButtonEnabledEvent.value = ifAllValuesValid
    }

    fun onClickConfirm(mnemonicWords: List<String>) {
        viewModelScope.launch {
            if (isMnemonicsEquals(mnemonicWords)) {
                SpModule.setVerifiedMnemonic(true)
                _confirmEvent.send(Unit)
            } else {
                // These are cleared here because getGeneratedMnemonic appends to them and clears
                // only the phrase and the pool itself.
                emptySeedsListNumbers.clear()
                removedWordsIndexes.clear()
                generateRandomData()
                _errorEvent.send(getString(R.string.msg_incorrect_mnemonic_phrase))
            }
        }
    }

    fun onItemAddedToFlexLayout(itemIndex: Int) {
        removedWordsIndexes.remove(itemIndex)
        // Reset once the chip is back, so the same index can be posted again and a new collector
        // is not handed it a second time.
        _addWordToPasteFlow.value = -1
    }

    fun onItemRemovedFromFlexLayout(itemIndex: Int) {
        removedWordsIndexes.add(itemIndex)
    }

    fun onRemoveWordFromSeedView(word: String) {
        _confirmButtonEnabledEvent.value = false
        // With repeated words in the pool, the chip that is currently out is chosen: for pool
        // [apple, dog, apple] with index 2 removed, the result is 2, not 0.
        val wordIndex = wordsToPaste.indices.firstOrNull {
            wordsToPaste[it] == word && removedWordsIndexes.contains(it)
        } ?: wordsToPaste.indexOf(word)
        _addWordToPasteFlow.value = wordIndex
        // Only blanked positions are searched, so a visible word equal to the removed one is never
        // cleared.
        val randomIndex = emptySeedsListNumbers.firstOrNull { randomizedWords[it] == word } ?: -1
        if (randomIndex >= 0)
            randomizedWords[randomIndex] = ""
    }

    fun onSeedElementEntered(index: Int, word: String) {
        if (index < 0)
            return
        randomizedWords[index] = word
        checkIfAllElementsEntered()
    }
}
