/*
 * A selectable time range with a label, a Period and an interval string, where equality covers all
 * four fields, including the selection flag.
 */
package com.dradavia.wallet.model.util.analytic

import com.dradavia.wallet.model.util.Period

class TimeInterval {

	var label : String = ""

	var isSelect = false

	var period : Period = Period.HOUR

	var interval = ""


	companion object {

		/**
		 * The getter builds a new instance on each read, so changes to it never alter the default,
		 * which is a selected "1W" week.
		 */
		val defaultTimeInterval : TimeInterval
			get() = TimeInterval().apply {
				label = "1W"
				isSelect = true
				period = Period.WEEK
				interval = "WEEK"
			}

		/**
		 * JvmName avoids a JVM signature clash with the property's generated getter.
		 */
		@JvmName("defaultTimeIntervalFn")
		fun getDefaultTimeInterval() = defaultTimeInterval
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (javaClass != other?.javaClass) return false

		other as TimeInterval

		if (label != other.label) return false
		if (isSelect != other.isSelect) return false
		if (period != other.period) return false
		if (interval != other.interval) return false

		return true
	}

	override fun hashCode(): Int {
		var result = label.hashCode()
		result = 31 * result + isSelect.hashCode()
		result = 31 * result + period.hashCode()
		result = 31 * result + interval.hashCode()
		return result
	}
}
