// Stands in for the names viewBindingFragment / viewBindingActivity, which served
// ViewBindingPropertyDelegate versions expose only as @JvmName: they delegate to its viewBinding.
package by.kirich1409.viewbindingdelegate

import android.view.View
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import kotlin.reflect.KFunction1

fun <T : ViewBinding> Fragment.viewBindingFragment(bind: (Fragment) -> T): ViewBindingProperty<Fragment, T> =
    viewBinding(bind)

fun <T : ViewBinding> Fragment.viewBindingFragment(bind: KFunction1<View, T>): ViewBindingProperty<Fragment, T> =
    viewBinding(bind)

inline fun <reified T : ViewBinding> Fragment.viewBindingFragment(): ViewBindingProperty<Fragment, T> =
    viewBinding(CreateMethod.BIND)

fun <T : ViewBinding> ComponentActivity.viewBindingActivity(bind: (ComponentActivity) -> T): ViewBindingProperty<ComponentActivity, T> =
    viewBinding(viewBinder = bind)
