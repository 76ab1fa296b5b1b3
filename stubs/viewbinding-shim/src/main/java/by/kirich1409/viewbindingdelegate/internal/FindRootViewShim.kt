// Stands in for the extension form of ViewBindingPropertyDelegate's internal findRootView(activity).
package by.kirich1409.viewbindingdelegate.internal

import android.app.Activity
import android.view.View

fun Activity.findRootView(): View = findRootView(this)
