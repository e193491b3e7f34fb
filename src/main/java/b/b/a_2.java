package b.b;

/**
 * Receives the result of a JSON-RPC call, with the params that were sent.
 */
public interface a_2 {

    void a(Object result, Object[] params);
}
