/*
 * Shared shape for mnemonic checks: one call runs the action or starts confirmation, the other
 * reports missing verification.
 */
package com.dradavia.wallet.model.mnemonic.detector

import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavController

abstract class MnemonicDetectorContract {

    abstract fun isMnemonicCheckNeed(
        navController: NavController,
        lifecycleOwner: LifecycleOwner,
        onVerified: () -> Unit
    )

    abstract fun isMnemonicNonVerified(): Boolean
}
