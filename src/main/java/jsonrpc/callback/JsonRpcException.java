/*
 * An IOException subtype for failures at the JSON-RPC level, so callers can catch these apart from
 * transport errors or together with them.
 */
package jsonrpc.callback;

import java.io.IOException;

/**
 * A JSON-RPC failure that is not an I/O error: the server's error reply, a reply that can't be
 * read, or a value that can't be read into the requested type.
 */
public class JsonRpcException extends IOException {

    public JsonRpcException(String message) {
        super(message);
    }
}
