/*
 * Chart points are keyed by Double, so a repeated x value keeps only one y.
 */
package com.dradavia.wallet.liteui.dialog.analytic.wallet.chart

data class ConditionResultData(val value: Map<Double, Double>)
