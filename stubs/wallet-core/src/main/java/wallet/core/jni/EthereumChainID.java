// Stand-in for the wallet-core library (wallet.core.jni.EthereumChainID): EIP-155 chain ids.
package wallet.core.jni;

public enum EthereumChainID {
    ETHEREUM(1),
    ETHEREUMCLASSIC(61),
    BINANCESMARTCHAIN(56),
    POLYGON(137);

    private final int value;

    EthereumChainID(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
