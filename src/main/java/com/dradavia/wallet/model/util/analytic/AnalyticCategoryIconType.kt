/*
 * Maps each icon variant to the path suffix it carries in urlPath.
 */
package com.dradavia.wallet.model.util.analytic

enum class AnalyticCategoryIconType(
    val urlPath : String
) {
    LARGE_COLOR("/large_color.png"),
    THUMBNAIL_GRAY("/thumbnail_gray.png"),
    THUMBNAIL_COLOR("/thumbnail_color.png")
}
