/*
 * Gives every subclass one local interactor and a remote one built around that same instance.
 */
package com.dradavia.wallet.liteui.custom.chains.interactor

abstract class ChainsViewInteractorContract : ChainsContract {

    val localInteractor: ILocalDbInteractorContract = LocalInteractor()

    val remoteInteractor: IRemoteInteractorContract = RemoteInteractor(localInteractor)
}
