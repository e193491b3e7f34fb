package b.b;

/**
 * Receives the failure of a JSON-RPC call: the method name and what went wrong.
 */
public interface b_2 {

    void a(String name, Throwable throwable);
}
