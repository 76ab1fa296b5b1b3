/*
 * Declares the Retrofit endpoints for a device's push notification token. Each endpoint puts the
 * device id in the path, relative to the Retrofit base URL. The wallet client headers are sent
 * unless the caller passes its own map. All three calls return the token status, so reading,
 * registering and refreshing give back the same shape.
 */
package com.dradavia.wallet.model.network.notification

import com.dradavia.wallet.model.network.error.NetworkCall
import com.dradavia.wallet.model.network.getWalletClientHeaders
import com.dradavia.wallet.model.util.notification.NotificationTokenRegisterDto
import com.dradavia.wallet.model.util.notification.NotificationTokenStatusDto
import com.dradavia.wallet.model.util.notification.NotificationTokenUpdateDto
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path

interface INotificationApi {

    /**
     * Reads the current token status for the device and sends no body.
     */
    @GET("{device_id}")
    fun getStatus(
        @HeaderMap headers: Map<String, String> = getWalletClientHeaders(),
        @Path(value = "device_id") deviceId: String,
    ): NetworkCall<NotificationTokenStatusDto>

    /**
     * Registers a token for the device, and the body carries the registration data.
     */
    @POST("{device_id}")
    fun registration(
        @HeaderMap headers: Map<String, String> = getWalletClientHeaders(),
        @Path(value = "device_id") deviceId: String,
        @Body notificationTokenRegisterDto: NotificationTokenRegisterDto
    ): NetworkCall<NotificationTokenStatusDto>

    /**
     * Refresh sends the update body to the device path with "/refresh" appended.
     */
    @POST("{device_id}/refresh")
    fun refresh(
        @HeaderMap headers: Map<String, String> = getWalletClientHeaders(),
        @Path(value = "device_id") deviceId: String,
        @Body token: NotificationTokenUpdateDto
    ): NetworkCall<NotificationTokenStatusDto>
}
