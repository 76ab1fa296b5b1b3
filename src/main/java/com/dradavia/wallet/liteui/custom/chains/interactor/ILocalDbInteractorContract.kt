/*
 * Marks an implementation of both lookups as the local database source.
 */
package com.dradavia.wallet.liteui.custom.chains.interactor

interface ILocalDbInteractorContract : ChainsContract
