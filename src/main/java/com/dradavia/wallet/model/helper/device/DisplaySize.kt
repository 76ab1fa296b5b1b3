/*
 * Wraps the result of a diagonal measurement: a measured size, or a failure carrying 5.0.
 */
package com.dradavia.wallet.model.helper.device

class DisplaySize {

    open class DetectorResult(val size: Float)

    class Success(size: Float) : DetectorResult(size)

    class NotDetected : DetectorResult(5.0f)

}
