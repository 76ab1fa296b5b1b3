/* Stand-in for the wallet-core native library: an empty libTrustWalletCore.so, so that
   System.loadLibrary("TrustWalletCore") succeeds; all wallet-core work is done in Java. */
