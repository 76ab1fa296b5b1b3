/*
 * Runs the app's own wallet code end to end against a freshly registered user. `walletsOf`
 * registers a random phone with the server replacement and stores the PIN, tokens and fixed
 * phrase. It then has HdWalletManager create each requested coin's wallet and reads it back from
 * the local database. One test compares the derived addresses with known values and has the
 * validator accept them and refuse one-character changes. The other funds the wallets and signs a
 * send per family through `getHexForCoin`. It then decodes the bytes with bitcoinj or web3j, or
 * inspects the hex, and checks what the server recorded.
 */
package com.dradavia.wallet.model

import com.dradavia.wallet.App
import com.dradavia.wallet.AppTest
import com.dradavia.wallet.TestServer
import com.dradavia.wallet.liteui.AndroidKeyStoreStandIn
import com.dradavia.wallet.model.db.sp.SpModule
import com.dradavia.wallet.model.helper.FeeRateEnum
import com.dradavia.wallet.model.helper.crypto.buildTransactionRequestDto
import com.dradavia.wallet.model.helper.crypto.getHexForCoin
import com.dradavia.wallet.model.keystore.Keystore
import com.dradavia.wallet.model.network.auth.AuthEntryPoint
import com.dradavia.wallet.model.network.auth.ConfirmPhoneResult
import com.dradavia.wallet.model.network.auth.StartRegistrationSuccess
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.network.transaction.RemoteTransactionEntryPoint
import com.dradavia.wallet.model.network.wallet.HdWalletManager
import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import com.dradavia.wallet.model.util.web.auth.CompleteRegistrationRequestDto
import com.dradavia.wallet.model.util.web.auth.OAuth2AccessToken
import com.dradavia.wallet.model.util.web.auth.PhoneCodeConfirmationRequestDto
import com.dradavia.wallet.model.util.web.auth.StartRegistrationRequestDto
import com.dradavia.wallet.model.util.web.currency.ClientTransactionDto
import com.dradavia.wallet.model.util.web.wallet.WalletWithAddressesEntity
import com.dradavia.wallet.ui.custom.address.AddressValidator
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import com.dradavia.wallet.model.network.crypto.btc.BtcRemoteEntryPoint
import com.dradavia.wallet.model.util.crypto.btc.BtcUtxosAndFeerateDto
import org.bitcoinj.base.BitcoinNetwork
import org.bitcoinj.base.Coin
import org.bitcoinj.base.ScriptType
import org.bitcoinj.base.internal.ByteUtils
import org.bitcoinj.core.Transaction
import org.bitcoinj.crypto.ECKey
import org.bitcoinj.crypto.TransactionSignature
import org.bitcoinj.script.ScriptBuilder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.web3j.crypto.SignedRawTransaction
import org.web3j.crypto.TransactionDecoder
import wallet.core.jni.CoinType
import java.math.BigDecimal
import java.math.BigInteger
import java.nio.ByteBuffer
import kotlin.random.Random

/**
 * The app's wallet code over the wallet-core replacement: HdWalletManager derives the BIP test vectors' addresses
 * from a fixed recovery phrase, AddressValidator checks them, and the send code signs one transaction of each
 * family, which decodes back and which the server replacement accepts.
 */
class WalletCoreTest : AppTest() {

    /**
     * The expected derivations: each address in ADDRESSES is what the app must derive from
     * MNEMONIC for that coin.
     */
    companion object {
        const val MNEMONIC = "abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon about"
        val ADDRESSES = mapOf(
            CoinType.BITCOIN to "bc1qcr8te4kr609gcawutmrza0j4xv80jy8z306fyu",
            CoinType.ETHEREUM to "0x9858EfFD232B4033E47d90003D41EC34EcaEda94",
            CoinType.XRP to "rHsMGQEkVNJmpGWs8XUBoTBiAAbwxZN5v3",
        )
    }

    /** A signed-in user with a PIN whose recovery phrase is [MNEMONIC]; the wallets of [coins] created by the app. */
    private fun walletsOf(vararg coins: CoinType): Map<CoinType, WalletWithAddressesEntity> = runBlocking {
        // `nextInt` excludes its upper bound, giving seven digits from 1000000 to 9999998, e.g.
        // "+15551234567". Each call therefore registers a new user.
        val phone = "+1555" + Random.nextInt(1_000_000, 9_999_999)
        // The cast fails the test if registration returns anything but success.
        val start = AuthEntryPoint.startRegistration(StartRegistrationRequestDto().also { it.phone = phone }) as StartRegistrationSuccess
        // The admin endpoint takes the phone without its leading '+', e.g. "15551234567", and
        // returns JSON whose "code" field is the SMS code sent.
        val code = JsonParser.parseString(TestServer.admin("GET", "/admin/sms?phone=${phone.drop(1)}")).asJsonObject["code"].asString
        // Confirmation needs both the SMS code and the token from the start of registration.
        val confirmed = AuthEntryPoint.confirmCodeSuspend(PhoneCodeConfirmationRequestDto().also { it.code = code; it.token = start.response.token })
        // Completing registration with the confirmed token yields the OAuth access and refresh
        // tokens stored below.
        val tokens = await<NetworkResult<OAuth2AccessToken>> { callback ->
            AuthEntryPoint.complete(CompleteRegistrationRequestDto().also { it.token = (confirmed as ConfirmPhoneResult.Success).response?.token }, callback)
        }
        val oauth = (tokens as NetworkResult.Success).data
        AndroidKeyStoreStandIn.install()
        SpModule.savePin("1357")
        Keystore.saveAccessToken(oauth.accessToken!!)
        Keystore.saveRefreshToken(oauth.refreshToken!!)
        // The phrase is stored before any `createWallet`, whose addresses are compared with those
        // expected for MNEMONIC.
        Keystore.saveMnemonic(MNEMONIC)
        coins.associateWith { coin ->
            val created = await<Boolean> { done -> HdWalletManager.newInstance().createWallet(coin) { isDone, _, _, _, _ -> done(isDone) } }
            assertTrue("$coin wallet created", created)
            // `single()` needs exactly one local wallet for the coin's uppercased code, which
            // holds for a user registered just above.
            App.localDbInstance.walletsDao().getCoinWalletsWithAddressesByCode(coin.getTitleCurrency().uppercase()).single()
        }
    }

    @Test
    fun derivesKnownAddressesAndChecksThem() {
        val wallets = walletsOf(CoinType.BITCOIN, CoinType.ETHEREUM, CoinType.XRP)
        val validator = AddressValidator()
        ADDRESSES.forEach { (coin, address) ->
            assertEquals(address, wallets.getValue(coin).addressEntity.address)
            // The uppercased code serves as both arguments of the CryptoCurrency.Coin.
            val currency = coin.getTitleCurrency().uppercase().let { CryptoCurrency.Coin(it, it) }
            assertTrue("$address valid", validator.isAddressValid(address, null, currency))
            // Replaces the character at index 12 with '2', or with '3' if it already is '2', so
            // the string always differs. For the Ethereum address "0x9858EfFD232B…", index 12 is
            // '2' and becomes '3'.
            val altered = address.substring(0, 12) + (if (address[12] == '2') '3' else '2') + address.substring(13)
            assertFalse("$altered refused", validator.isAddressValid(altered, null, currency))
        }
    }

    /**
     * Posts the wallet's currency code, its address and the amount as JSON to the server
     * replacement's fund endpoint.
     */
    private fun fund(wallet: WalletWithAddressesEntity, amount: String) = TestServer.admin(
        "POST", "/admin/fund", """{"coin":"${wallet.wallet.currency}","address":"${wallet.addressEntity.address}","amount":"$amount"}"""
    )

    private fun signAndSend(wallet: WalletWithAddressesEntity, coin: CoinType, amount: String, to: String): Pair<String, ClientTransactionDto> {
        // `getHexForCoin` is a suspend call reporting through callbacks, so it runs inside
        // runBlocking within await. Its result callback is await's callback.
        val hex = await<NetworkResult<String>> { callback ->
            runBlocking {
                // An error throws an AssertionError, which fails the test rather than leaving
                // await without a value.
                getHexForCoin(FeeRateEnum.Regular, wallet.wallet.walletId, BigDecimal(amount), coin, to, null, onResult = callback, onError = { throw AssertionError(it) })
            }
        }
        val signed = (hex as NetworkResult.Success).data
        // The signed hex is submitted as the server would receive it from the app, wrapped by
        // `buildTransactionRequestDto` with the wallet id.
        val sent = await<NetworkResult<ClientTransactionDto>> {
            RemoteTransactionEntryPoint.createTransaction(buildTransactionRequestDto(wallet.wallet.walletId, signed), it)
        }
        assertTrue("server accepts $coin: $sent", sent is NetworkResult.Success)
        // Returns the signed hex for decoding and the server's record of the transaction.
        return signed to (sent as NetworkResult.Success).data
    }

    @Test
    fun signsEachFamilyAndServerAccepts() {
        val wallets = walletsOf(CoinType.BITCOIN, CoinType.ETHEREUM, CoinType.XRP)
        // Funds each of the three wallets with 50 of its own coin, so every send below has funds
        // to spend.
        wallets.values.forEach { fund(it, "50") }

        val btcWallet = wallets.getValue(CoinType.BITCOIN)
        val utxos = await<NetworkResult<BtcUtxosAndFeerateDto>> { BtcRemoteEntryPoint.newInstance().getBtcUtxosInfoDto(btcWallet.wallet.walletId, it) }
        // Keyed by "txid:vout". A witness signature hash commits to the spent output's value, so
        // each input's amount is needed to check its signature.
        val values = (utxos as NetworkResult.Success).data.utxos!!.associate { "${it.txid}:${it.vout}" to Coin.parseCoin(it.amount) }
        val receiver = "bc1qnjg0jd8228aq7egyzacy8cys3knf9xvrerkf9g"
        val (btcHex, btcSent) = signAndSend(btcWallet, CoinType.BITCOIN, "0.001", receiver)
        val btc = Transaction.read(ByteBuffer.wrap(ByteUtils.parseHex(btcHex)))
        // 0.001 BTC is 100_000 satoshis; exactly one output may pay the receiver, and it must
        // carry that value.
        assertEquals(Coin.valueOf(100_000), btc.outputs.single { it.scriptPubKey.getToAddress(BitcoinNetwork.MAINNET).toString() == receiver }.value)
        btc.inputs.forEachIndexed { i, input ->
            val key = ECKey.fromPublicOnly(input.witness.getPush(1))
            // Every input's key must hash to the wallet's own P2WPKH address, so only the wallet's
            // coins are spent.
            assertEquals(btcWallet.addressEntity.address, key.toAddress(ScriptType.P2WPKH, BitcoinNetwork.MAINNET).toString())
            val value = values.getValue("${input.outpoint.hash()}:${input.outpoint.index()}")
            // For P2WPKH the signed script code is the P2PKH script of the key, hashed with
            // SIGHASH_ALL and the input's value.
            val hash = btc.hashForWitnessSignature(i, ScriptBuilder.createP2PKHOutputScript(key), value, Transaction.SigHash.ALL, false)
            assertTrue("BTC input $i signature", key.verify(hash, TransactionSignature.decodeFromDER(input.witness.getPush(0))))
        }
        // compareTo ignores scale, so a server value such as "0.00100" still equals 0.001.
        assertEquals(0, BigDecimal(btcSent.amount).compareTo(BigDecimal("0.001")))

        val ethWallet = wallets.getValue(CoinType.ETHEREUM)
        val (ethHex, _) = signAndSend(ethWallet, CoinType.ETHEREUM, "0.1", "0x000000000000000000000000000000000000dead")
        // The cast fails unless the decoded transaction carries a signature.
        val eth = TransactionDecoder.decode(ethHex) as SignedRawTransaction
        // The sender is recovered from the signature and compared ignoring case, since the stored
        // address is mixed case.
        assertTrue(ethWallet.addressEntity.address.equals(eth.from, ignoreCase = true))
        assertEquals("0x000000000000000000000000000000000000dead", eth.to)
        // 0.1 ether is 10^17 wei.
        assertEquals(BigInteger("100000000000000000"), eth.value)

        val xrpReceiver = "rHb9CJAWyB4rj91VRWn96DkukG4bwdtyTh"
        val (xrpHex, xrpSent) = signAndSend(wallets.getValue(CoinType.XRP), CoinType.XRP, "5", xrpReceiver)
        // The value is printed as 16 uppercase hex digits with 0x4000000000000000 OR'd in. 5 XRP =
        // 5_000_000 drops = 0x4C4B40, so the hex must contain "61" followed by "40000000004C4B40".
        assertTrue("Amount 5 XRP in drops", xrpHex.contains("61" + "%016X".format(0x4000000000000000L or 5_000_000L)))
        // Likewise 12 drops gives "68" followed by "400000000000000C".
        assertTrue("Fee 12 drops", xrpHex.contains("68" + "%016X".format(0x4000000000000000L or 12L)))
        assertEquals(xrpReceiver, xrpSent.to.single().address)
    }
}
