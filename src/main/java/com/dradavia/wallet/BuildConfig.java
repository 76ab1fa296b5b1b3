package com.dradavia.wallet;

import com.dradavia.wallet.model.util.ChainParams;

/**
 * Build settings (normally generated): the chain and the roots that point the app at the server replacement
 * (stubs/server) on this machine. The system property wallet.server points them at another root.
 */
public final class BuildConfig {
    public static final ChainParams CHAIN_PARAMS = ChainParams.MAINNET;
    public static final String SERVER_ROOT = System.getProperty("wallet.server", "http://127.0.0.1:18080");
    public static final String API_BASE_URL = SERVER_ROOT + "/api/";
    public static final String PRICE_API_BASE_URL = SERVER_ROOT + "/coingecko/api/v3/";
    public static final String WEB_CALLBACK_BASE_URL = SERVER_ROOT + "/callback/";
    public static final String SIMPLEX_CHECKOUT_URL = SERVER_ROOT + "/simplex/payments/new";
    public static final String CATEGORY_ICON_BASE_URL = SERVER_ROOT + "/static/categories/";

    private BuildConfig() {
    }
}
