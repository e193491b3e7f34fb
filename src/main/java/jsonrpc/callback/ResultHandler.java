/*
 * Callback given a JSON-RPC call's converted result along with the params that were sent.
 */
package jsonrpc.callback;

/**
 * Receives the result of a JSON-RPC call, with the params that were sent.
 */
public interface ResultHandler {

    void onResult(Object result, Object[] params);
}
