// Stands in for the maker's in-house module common.app.android (not served): the one called member.
package common.app.android.extensions

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.dradavia.wallet.App

@ColorInt
fun App.Companion.getColorCompat(@ColorRes id: Int): Int = ContextCompat.getColor(instance!!, id)
