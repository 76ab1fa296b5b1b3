/*
 * Lets listed Zendesk screens, which are not the app's own activities, report user touches. For
 * those activities only, one touch listener is attached to the root view and every descendant. It
 * calls interact on each touch and returns false, so the event is not consumed and normal handling
 * continues.
 */
package com.dradavia.wallet.ui.pin.check.controller

import android.annotation.SuppressLint
import android.app.Activity
import android.util.Log
import android.view.View
import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.internal.findRootView
import zendesk.messaging.MessagingActivity
import zendesk.support.guide.HelpCenterActivity
import zendesk.support.guide.ViewArticleActivity
import zendesk.support.request.RequestActivity
import zendesk.support.requestlist.RequestListActivity

@SuppressLint("ClickableViewAccessibility")
fun Activity.addNonAppActivityUserInteractionCallback(
    interact: () -> Unit
) {
    val klass = this::class
    if (nonAppActivities.contains(klass).not()) return
    val view = findRootView(this)
    setChildListener(view) { _, _ ->
        Log.d("LOG_INTER", "event")
        interact()
        false
    }
}


/**
 * Walks the tree depth-first and replaces any existing touch listener on each view; views added
 * after this call get no listener.
 */
private fun setChildListener(
    parent: View,
    listener: View.OnTouchListener
) {
    parent.setOnTouchListener(listener)

    if(parent is ViewGroup){
        for(i in 0 until parent.childCount){
            setChildListener(parent.getChildAt(i), listener)
        }
    }
}

private val nonAppActivities = arrayListOf(
    HelpCenterActivity::class,
    MessagingActivity::class,
    RequestActivity::class,
    RequestListActivity::class,
    ViewArticleActivity::class,
)
