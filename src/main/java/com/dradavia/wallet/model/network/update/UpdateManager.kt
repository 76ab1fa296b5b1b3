/*
 * Checks the Play store for a flexible in-app update, starts the update flow from the held
 * activity, and offers installation once the download finishes. checkAppUpdate requests the update
 * info asynchronously, and its success listener calls startUpdate. startUpdate registers the
 * install-state listener before it launches the flow. onStop unregisters that listener and drops
 * the activity, so later callbacks touch no UI. setAppUpdateResult only logs whatever result code
 * it is given.
 */
package com.dradavia.wallet.model.network.update

import android.app.Activity
import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.util.Log
import com.dradavia.wallet.R
import com.dradavia.wallet.model.getString
import com.dradavia.wallet.model.helper.context
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.Snackbar.LENGTH_INDEFINITE
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.ActivityResult.RESULT_IN_APP_UPDATE_FAILED
import com.google.android.play.core.install.model.AppUpdateType.FLEXIBLE
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability.UPDATE_AVAILABLE

class UpdateManager(private var activity: Activity?) {
    private val appUpdateManager = AppUpdateManagerFactory.create(context())

    /**
     * Will call AppUpdateManager to check for available update
     */
    fun checkAppUpdate() {
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo

        // There is no failure listener, so a failed info request ends silently with no update
        // prompt.
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(FLEXIBLE)) {
                startUpdate(appUpdateInfo)
            }
        }

    }

    /**
     * Will activate [com.google.android.play.core.appupdate.AppUpdateManager] flow dialog to continue app update
     */
    private fun startUpdate(appUpdateInfo: AppUpdateInfo) {
        // The success listener fires asynchronously, so onStop may already have cleared the
        // activity; in that case nothing is registered or started.
        if (activity == null) return
        // The listener is registered before the flow starts, so a DOWNLOADED status from this flow
        // is not missed.
        appUpdateManager.registerListener(installStateUpdateListener)
        appUpdateManager.startUpdateFlowForResult(appUpdateInfo, FLEXIBLE, activity!!, APP_UPDATE_REQUEST_CODE)
    }

    fun onStop() {
        appUpdateManager.unregisterListener(installStateUpdateListener)
        activity = null
    }

    /**
     * Logs the result of the update flow,
     * i.e. whether the user wanted to commit the update or not
     */
    fun setAppUpdateResult(resultCode: Int) {
        Log.d("LOG_UPDATES", when (resultCode) {
            RESULT_OK -> "RESULT_OK"
            RESULT_IN_APP_UPDATE_FAILED -> "RESULT_IN_APP_UPDATE_FAILED"
            RESULT_CANCELED -> "RESULT_CANCELED"
            else -> "SOMETHING_WRONG"
        })
    }

    /**
     * Only DOWNLOADED is acted on. It shows an indefinite snackbar on the activity's content view,
     * and tapping its action calls completeUpdate to install the downloaded update. All other
     * statuses are ignored.
     */
    private val installStateUpdateListener = InstallStateUpdatedListener {
        when (it.installStatus()) {
            InstallStatus.DOWNLOADED -> {
                activity?.let { act ->
                    val snackbar = Snackbar.make(act.findViewById(android.R.id.content), getString(R.string.msg_update), LENGTH_INDEFINITE)
                    snackbar.setAction(getString(R.string.msg_install)) {
                        appUpdateManager.completeUpdate()
                    }
                    snackbar.show()
                }
            }
            else -> {}
        }
    }

    companion object {
            /**
             * This is the request code passed to startUpdateFlowForResult, so the flow's result
             * returns to the activity under it.
             */
            const val APP_UPDATE_REQUEST_CODE = 7
    }
}
