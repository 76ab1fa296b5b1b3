/*
 * Carries the friends text for display as one CharSequence.
 */
package com.dradavia.wallet.ui.earnings.util

data class FriendsUiBundle(val friends: CharSequence)
