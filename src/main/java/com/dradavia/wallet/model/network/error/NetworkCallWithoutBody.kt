/*
 * A NetworkCall for requests whose response type is Void?, with no payload.
 */
package com.dradavia.wallet.model.network.error

interface NetworkCallWithoutBody : NetworkCall<Void?>
