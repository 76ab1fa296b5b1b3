/*
 * Regular and Progress are the states; ProcessingView.setState enables the view only for Regular.
 */
package com.dradavia.wallet.ui.custom.address

sealed class ProcessingViewState {
    object Regular : ProcessingViewState()
    object Progress : ProcessingViewState()
}
