/*
 * Page indices for the camera and gallery tabs of the pager.
 */
package com.dradavia.wallet.liteui.verification.image

enum class ViewPagerPosition(val index: Int) {
    Camera(0), Gallery(1)
}
