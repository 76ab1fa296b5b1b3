/*
 * Marks an implementation of both lookups as the remote source.
 */
package com.dradavia.wallet.liteui.custom.chains.interactor

interface IRemoteInteractorContract : ChainsContract
