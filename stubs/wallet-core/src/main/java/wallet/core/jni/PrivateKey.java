// Stand-in for the wallet-core library (wallet.core.jni.PrivateKey): a 32-byte secp256k1 private key.
package wallet.core.jni;

public class PrivateKey {
    private final byte[] data;

    PrivateKey(byte[] data) {
        this.data = data.clone();
    }

    public byte[] data() {
        return data.clone();
    }
}
