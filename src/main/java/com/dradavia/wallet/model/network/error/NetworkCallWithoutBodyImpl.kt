/*
 * Its type is what lets onResponseSuccessful treat a null body as success.
 */
package com.dradavia.wallet.model.network.error

import retrofit2.Call

internal class NetworkCallWithoutBodyImpl(
    call: Call<Void?>
) : NetworkCallImpl<Void?>(call), NetworkCallWithoutBody
