package com.dradavia.wallet.model.helper.keyboard

/**
 * Fraction of a height; 0.15 of 2000 px is 300 px.
 */
private const val KEYBOARD_MIN_HEIGHT_RATIO = 0.15 // 15%
