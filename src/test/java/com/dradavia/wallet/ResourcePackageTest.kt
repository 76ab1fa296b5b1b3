package com.dradavia.wallet

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The linked package keeps the ids of the committed liteui/R.java, and the generated main R agrees with it.
 */
@RunWith(RobolectricTestRunner::class)
class ResourcePackageTest {

    @Test
    fun liteIdsResolveInTheLinkedPackage() {
        val resources = RuntimeEnvironment.getApplication().resources
        assertEquals("com.dradavia.wallet:id/fcvLiteUi", resources.getResourceName(com.dradavia.wallet.liteui.R.id.fcvLiteUi))
        assertEquals(com.dradavia.wallet.liteui.R.id.fcvLiteUi, R.id.fcvLiteUi)
    }
}
