/*
 * A pass-through entry activity that resumes the PIN session on creation, has the app open the
 * launcher activity, then finishes itself.
 */
package com.dradavia.wallet

import android.os.Bundle
import com.dradavia.wallet.ui.base.BaseNormalizeScaleActivity
import com.dradavia.wallet.ui.pin.check.controller.CheckPinController

/**
 * At the beginning we will go to this activity
 */
class LaunchActivity : BaseNormalizeScaleActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        CheckPinController.resumeSession()
        // If App.instance is null, nothing is opened, but the activity still finishes.
        App.instance?.openLauncherActivity(this)

        finish()
    }
}
