/*
 * Checks a mnemonic phrase. It must have exactly 12 words, and each word must be non-blank and
 * match an entry of seedWords exactly. A 24-word phrase is therefore rejected even when every word
 * is valid.
 */
package com.dradavia.wallet.model.helper

import org.bitcoinj.crypto.MnemonicCode

const val MNEMONIC_WORDS_COUNT = 12

fun validateMnemonicPhrase(mnemonicWords: List<String>): Boolean {
    return mnemonicWords.size == MNEMONIC_WORDS_COUNT && mnemonicWords.all {
        validateMnemonicWord(it)
    }
}

fun validateMnemonicWord(word: String): Boolean {
    return word.isNotBlank() && word in seedWords
}

/**
 * The BIP-39 English word list.
 */
val seedWords: List<String> get() = MnemonicCode.INSTANCE.wordList
