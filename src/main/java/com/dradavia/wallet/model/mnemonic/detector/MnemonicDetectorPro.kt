/*
 * Works the same way as MnemonicDetectorLite, but opens the confirmMnemonicDialog destination from
 * this module's resources.
 */
package com.dradavia.wallet.model.mnemonic.detector

import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavController
import com.dradavia.wallet.R
import com.dradavia.wallet.model.db.sp.ISpModule
import com.dradavia.wallet.model.db.sp.SpModule

object MnemonicDetectorPro : MnemonicDetectorContract() {
    /**
     * Holds only the latest pending action, since each unverified check replaces it, and this
     * object never calls it.
     */
    var onResult: (() -> Unit)? = null

    private val spManager: ISpModule by lazy { SpModule }

    private val isVerified get() = spManager.isVerifiedMnemonic()

    override fun isMnemonicCheckNeed(
        navController: NavController,
        lifecycleOwner: LifecycleOwner,
        onVerified: () -> Unit
    ) {
        if (isVerified) {
            onVerified()
        } else {
            // The action is stored, not run, until something outside this object reads onResult.
            onResult = onVerified
            navController.navigate(R.id.confirmMnemonicDialog)
        }
    }

    override fun isMnemonicNonVerified(): Boolean = !isVerified
}
