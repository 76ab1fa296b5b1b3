/*
 * Launch-source codes; NotificationManager sends AsSingleTop's value under SOURCE_TAG.
 */
package com.dradavia.wallet.model.notification

enum class OpenApplicationTpeEnum(val type: Int) {
    Default(0),
    AsSingleTop(1)
}
