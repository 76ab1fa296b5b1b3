// Stand-in for the wallet backend (server replacement): a group of routes registered on the server.
package com.dradavia.server;

public interface Module {
    void register(StubServer s);
}
