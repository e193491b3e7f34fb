/*
 * Callback for a failed JSON-RPC call, given the method name and the exception.
 */
package jsonrpc.callback;

/**
 * Receives the failure of a JSON-RPC call: the method name and what went wrong.
 */
public interface ErrorHandler {

    void onError(String name, Throwable throwable);
}
