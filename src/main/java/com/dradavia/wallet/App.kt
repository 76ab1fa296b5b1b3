/*
 * Sets up process-wide state when the app starts and sends navigation to the host activity of the
 * chosen UI. onCreate publishes the instance, loads two native libraries and builds the Room
 * database. It then creates the notification channel, registers an attribution listener that
 * stores a referral code, and registers lifecycle callbacks that keep the resumed activity in
 * currentActivity and pass user interaction to the PIN controller. openCurrentActivity and
 * openLauncherActivity both read the UI version through hostActivityClass, so the version must be
 * saved before either is called.
 */
package com.dradavia.wallet

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.room.Room
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.dradavia.wallet.liteui.base.LiteUiActivity
import com.dradavia.wallet.model.db.local.LocalDb
import com.dradavia.wallet.model.db.local.migrations.MIGRATION_24_25
import com.dradavia.wallet.model.db.local.migrations.MIGRATION_25_26
import com.dradavia.wallet.model.db.local.migrations.MIGRATION_37_38
import com.dradavia.wallet.model.db.local.migrations.MIGRATION_38_39
import com.dradavia.wallet.model.db.local.migrations.MIGRATION_41_42
import com.dradavia.wallet.model.db.local.migrations.MIGRATION_42_43
import com.dradavia.wallet.model.db.local.migrations.MIGRATION_43_44
import com.dradavia.wallet.model.db.sp.SpModule
import com.dradavia.wallet.model.notification.NotificationManager
import com.dradavia.wallet.ui.UiVersion
import com.dradavia.wallet.ui.base.MainActivity
import com.dradavia.wallet.ui.pin.check.controller.CheckPinController
import com.dradavia.wallet.ui.pin.check.controller.addNonAppActivityUserInteractionCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The Application: holds the database and the app-wide scope, tracks the activity on top for the
 * PIN timer, and opens the host activity of the UI version the user chose.
 */
class App : Application() {

    /**
     * Set on each resume. It is cleared on pause only when the paused activity is the one held, so
     * a late pause of an older activity cannot wipe a newer one. It is null between activities and
     * while no activity is resumed.
     */
    private var currentActivity: Activity? = null

    override fun onCreate() {
        super.onCreate()
        // Set first, so the companion accessors already work for anything the rest of onCreate
        // triggers.
        instance = this
        // Loaded in the first app method Android runs, so native calls made later in this process
        // find the libraries present; a missing library throws UnsatisfiedLinkError here and stops
        // startup.
        System.loadLibrary("TrustWalletCore")
        System.loadLibrary("cppwrapper")
        // Migrations exist only for the listed steps. For any other jump, such as an installed
        // version 30 (no path out of 30 is listed), Room's destructive fallback drops and
        // recreates the tables, losing stored data instead of crashing.
        localDbInstance = Room.databaseBuilder(this, LocalDb::class.java, "wallet_db")
            .addMigrations(
                MIGRATION_24_25, MIGRATION_25_26, MIGRATION_37_38, MIGRATION_38_39,
                MIGRATION_41_42, MIGRATION_42_43, MIGRATION_43_44
            )
            .fallbackToDestructiveMigration()
            .build()
        NotificationManager().createNotificationChannel()
        // An install from a friend's invite link brings the friend's referral code, sent with the registration.
        AppsFlyerLib.getInstance().registerConversionListener(this, object : AppsFlyerConversionListener {
            // Only a String under that key is saved; a null map, a missing key or a value of
            // another type saves nothing.
            override fun onConversionDataSuccess(data: MutableMap<String, Any>?) {
                (data?.get("af_referrer_uid") as? String)?.let { SpModule.saveReferrerCode(it) }
            }
            override fun onConversionDataFail(error: String?) = Unit
            override fun onAppOpenAttribution(data: MutableMap<String, String>?) = Unit
            override fun onAttributionFailure(error: String?) = Unit
        })
        // Registered in onCreate, before any activity is created, so every activity of the process
        // passes through these callbacks.
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
            override fun onActivityStarted(activity: Activity) = Unit
            // Runs on every resume, not only the first, so the interaction hook is attached again
            // each time an activity returns to the front. Each interaction it reports calls
            // CheckPinController.dropTimer, handing it checkPin as its action.
            override fun onActivityResumed(activity: Activity) {
                currentActivity = activity
                activity.addNonAppActivityUserInteractionCallback {
                    CheckPinController.dropTimer { CheckPinController.checkPin() }
                }
            }

            override fun onActivityPaused(activity: Activity) {
                if (currentActivity == activity) currentActivity = null
            }

            override fun onActivityStopped(activity: Activity) = Unit
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
            override fun onActivityDestroyed(activity: Activity) = Unit
        })
    }

    /**
     * With a resumed activity, the intent starts in that activity's task. With none, it starts
     * from the Application context, which Android allows only with FLAG_ACTIVITY_NEW_TASK;
     * addFlags sets that flag on the caller's own intent object.
     */
    fun startActivityWithIntent(intent: Intent) {
        currentActivity?.startActivity(intent)
            ?: startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /**
     * Restarts the task in the host activity of the UI version now stored.
     */
    fun openCurrentActivity() {
        // Started from the Application context, hence NEW_TASK; CLEAR_TASK finishes every activity
        // already in the task, so Back cannot return to screens of the previous UI.
        startActivity(
            Intent(this, hostActivityClass())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
    }

    /**
     * The launch intent's extras (notification targets, blocked-user flag) go on to the host.
     */
    fun openLauncherActivity(activity: Activity) {
        // Uses the calling activity as context, so no NEW_TASK flag is needed, and this method
        // does not finish that activity.
        val intent = Intent(activity, hostActivityClass())
        // A launch intent with no extras leaves the new intent without any.
        activity.intent?.extras?.let { intent.putExtras(it) }
        activity.startActivity(intent)
    }

    /**
     * Only PRO selects MainActivity; every other value getUiVersion returns selects
     * LiteUiActivity.
     */
    private fun hostActivityClass(): Class<out Activity> =
        if (SpModule.getUiVersion() == UiVersion.PRO) MainActivity::class.java
        else LiteUiActivity::class.java

    /**
     * Static access for code that has no Context; each value is valid only after onCreate has run.
     */
    companion object {
        /**
         * The default getter would be getInstance(), which clashes on the JVM with the function of
         * that name below, so the getter is renamed to instance().
         */
        @get:JvmName("instance")
        var instance: App? = null
            private set

        /**
         * Same rename, this time against getLocalDbInstance(); reading it before onCreate throws
         * UninitializedPropertyAccessException.
         */
        @get:JvmName("localDb")
        lateinit var localDbInstance: LocalDb
            private set

        /**
         * Never cancelled here, so it lives as long as the process. Its coroutines start on the
         * main thread, and SupervisorJob keeps one failing child from cancelling its siblings.
         */
        val applicationScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

        fun getInstance(): App? = instance

        fun getLocalDbInstance(): LocalDb = localDbInstance

        /**
         * instance!! throws NullPointerException if called before onCreate has set it.
         */
        fun getColorCompat(@ColorRes id: Int): Int = ContextCompat.getColor(instance!!, id)
    }
}
