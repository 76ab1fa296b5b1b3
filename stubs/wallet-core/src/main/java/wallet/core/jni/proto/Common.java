// Stand-in for the wallet-core library (wallet.core.jni.proto.Common): signing error codes.
package wallet.core.jni.proto;

public final class Common {
    private Common() {
    }

    public enum SigningError {
        OK,
        Error_general,
        Error_invalid_address,
        Error_missing_private_key,
        Error_not_enough_utxos
    }
}
