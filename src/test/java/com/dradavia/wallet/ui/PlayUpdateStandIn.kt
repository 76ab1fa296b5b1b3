package com.dradavia.wallet.ui

import android.content.Context
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Stands in for the Play Store's in-app update service, which the tests can't reach: AppUpdateManagerFactory hands
 * out Play Core's own FakeAppUpdateManager, offering a flexible update when a test sets [offeredVersion]
 * (registered for all tests in robolectric.properties; with none offered the app's check finds no update).
 */
@Implements(AppUpdateManagerFactory::class)
class PlayUpdateStandIn {

    companion object {
        @JvmStatic
        var offeredVersion: Int? = null

        /** The store the app created last. */
        @JvmStatic
        var store: FakeAppUpdateManager? = null

        @JvmStatic
        @Implementation
        fun create(context: Context): AppUpdateManager = FakeAppUpdateManager(context).also { fake ->
            offeredVersion?.let { fake.setUpdateAvailable(it, AppUpdateType.FLEXIBLE) }
            store = fake
        }
    }
}
