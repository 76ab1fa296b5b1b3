/*
 * Application-wide activity lifecycle callback that ignores every event except the destruction of
 * one chosen activity, which subclasses handle in onTargetActivityDestroyed.
 */
package com.dradavia.wallet.model.helper.keyboard

import android.app.Activity
import android.app.Application
import android.os.Bundle

internal abstract class RootActivityLifecycleCallback(
    private val targetActivity: Activity,
) : Application.ActivityLifecycleCallbacks {

    abstract fun onTargetActivityDestroyed()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit

    override fun onActivityStarted(activity: Activity) = Unit

    override fun onActivityResumed(activity: Activity) = Unit

    override fun onActivityPaused(activity: Activity) = Unit

    override fun onActivityStopped(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) {
        // Events from other activities are skipped; for the target, the callback unregisters
        // itself before running the hook, so the hook runs once per registration.
        if (activity == this.targetActivity) {
            this.targetActivity.application.unregisterActivityLifecycleCallbacks(this)
            onTargetActivityDestroyed()
        }
    }
}
