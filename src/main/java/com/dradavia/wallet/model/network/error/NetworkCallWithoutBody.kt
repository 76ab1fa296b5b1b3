package com.dradavia.wallet.model.network.error

/**
 * Fixes T to Void? for endpoints that return no body.
 */
internal interface NetworkCallWithoutBody : NetworkCall<Void?>
