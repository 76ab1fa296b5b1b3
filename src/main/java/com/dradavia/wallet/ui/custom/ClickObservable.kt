/*
 * Notifies java.util Observers on each click; setChanged must come first, or notifyObservers skips
 * them.
 */
package com.dradavia.wallet.ui.custom

import java.util.Observable

class ClickObservable : Observable() {
    fun notifyClicked() {
        setChanged()
        notifyObservers()
    }
}
