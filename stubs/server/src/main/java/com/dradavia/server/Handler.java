// Stand-in for the wallet backend (server replacement): the route handler type.
package com.dradavia.server;

public interface Handler {
    Response handle(Request r) throws Exception;
}
