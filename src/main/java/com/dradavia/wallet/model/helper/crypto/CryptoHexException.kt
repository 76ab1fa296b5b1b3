/*
 * Exception that carries only a message and adds no fields or behaviour.
 */
package com.dradavia.wallet.model.helper.crypto

class CryptoHexException(message: String) : Exception(message)
