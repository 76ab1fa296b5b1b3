/*
 * Tracks network connectivity with one ConnectivityManager callback and fans each change out to
 * flow collectors. register() must run before the callback can update the cached flag or push
 * values, and unregister() detaches it. Each collector first gets a synchronous availability
 * check, then gets a conflated channel in the shared list and receives only values that differ
 * from its last one. Its channel is removed when collection ends.
 */
package com.dradavia.wallet.model.helper

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.util.Log
import com.dradavia.wallet.App
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

object NetworkConnectionHelper {

    private fun checkIfNetworkIsAvailableSync(): Boolean {
        val connectivityManager = App.instance?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        return connectivityManager?.getNetworkCapabilities(connectivityManager.activeNetwork)
            ?.let {
                // This return exits the whole function, giving true if any of the four transports
                // is present; with no manager or no active network the chain falls to false.
                return it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                        || it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                        || it.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                        || it.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
            }
            ?: false
    }

    /**
     * Set only by the callback, so it reads false until onAvailable fires after register(), even
     * if the synchronous check would report a connection.
     */
    private var isConnected: Boolean = false
    fun isConnected(): Boolean = isConnected

    private var networkStateChannels: MutableList<Channel<Boolean>> = mutableListOf()

    fun observerConnectionsChangeWithFlow(): Flow<Boolean> = flow {
        var previousValue: Boolean = checkIfNetworkIsAvailableSync().also { emit(it) }
        // Conflated capacity keeps just the newest unread value, so trySend never fails for lack
        // of room and a quick lost-then-available burst may reach the collector as true alone.
        val channel = Channel<Boolean>(Channel.CONFLATED)
        networkStateChannels.add(channel)
        try {
            // Only forward values that differ from the last emitted one
            for (newValue: Boolean in channel) {
                if (newValue != previousValue) {
                    previousValue = newValue
                    emit(newValue)
                }
            }
        } finally {
            // Runs on cancellation or completion, so the callback stops sending to this collector.
            networkStateChannels.remove(channel)
        }
    }

    fun register() {
        val connectivityManager =
            App.instance?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

        // On API 24 and later the default network is followed; older versions watch any network
        // with internet capability.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivityManager?.registerDefaultNetworkCallback(networkCallback)
        } else {
            val request = NetworkRequest
                .Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build()

            connectivityManager?.registerNetworkCallback(request, networkCallback)
        }
    }


    fun unregister() {
        try {
            val connectivityManager = App.instance?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

            connectivityManager?.unregisterNetworkCallback(networkCallback)
        } catch (e: Exception) {
            Log.e(NetworkConnectionHelper::class.java.simpleName, e.message ?: "")
        }
    }

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            isConnected = true
            networkStateChannels.forEach { it.trySend(true) }
        }

        override fun onLost(network: Network) {
            isConnected = false
            networkStateChannels.forEach { it.trySend(false) }
        }
    }
}
