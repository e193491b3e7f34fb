/*
 * Makes JSON-RPC 2.0 calls over HTTP POST. call starts one thread per call. On that thread, invoke
 * builds the request with an id shared across the process, posts it, reads the whole body, and
 * checks it for an error or a result member. toJson turns Java params into org.json values, and
 * the result is read back through JsonReader. Success goes to the ResultHandler passed in and any
 * exception to the shared errorHandler field, both on the worker thread, so handlers that touch
 * views have to switch threads themselves.
 */
package jsonrpc.client;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Array;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import jsonrpc.callback.ErrorHandler;
import jsonrpc.callback.JsonRpcException;
import jsonrpc.callback.ResultHandler;
import jsonrpc.json.JsonReader;

/**
 * A JSON-RPC 2.0 client over HTTP: each call is one POST, sent and answered off the calling
 * thread.
 */
public class JsonRpcClient {
    /**
     * Static, so ids are unique across every client in the process; the first call gets 1.
     */
    private static final AtomicInteger nextId = new AtomicInteger();

    /**
     * 30 000 ms by default, used for both connecting and reading.
     */
    private int timeout = 30000;

    /**
     * Read on each call; an unset url fails inside invoke and reaches errorHandler.
     */
    private String url;

    /** Hears every failure: the IOException itself, or a JsonRpcException for an error reply. */
    public ErrorHandler errorHandler;

    /** Connect and read timeout in milliseconds. */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    /** The server's address. */
    public void setUrl(String url) {
        this.url = url;
    }

    /** Posts the call; the result goes to handler, a failure to errorHandler. */
    public void call(final String name, final Object[] params, final ResultHandler handler) {
        // A fresh thread per call and no pool: calls run concurrently, and their handlers can fire
        // in any order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Object result;
                try {
                    result = invoke(name, params);
                } catch (Exception ex) {
                    errorHandler.onError(name, ex);
                    return;
                }
                handler.onResult(result, params);
            }
        }).start();
    }

    private Object invoke(String name, Object[] params) throws IOException, JSONException {
        JSONObject request = new JSONObject();
        request.put("jsonrpc", "2.0");
        request.put("method", name);
        // The params array becomes a JSONArray; a null params array is sent as JSON null.
        request.put("params", toJson(params));
        request.put("id", nextId.incrementAndGet());

        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = conn.getOutputStream();
            out.write(request.toString().getBytes("UTF-8"));
            out.close();

            // For 4xx and 5xx the error stream is read, so a JSON-RPC error body sent with an HTTP
            // error status is still parsed. A null stream means no body and gives "HTTP <code>".
            InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
            if (in == null) {
                throw new JsonRpcException("HTTP " + conn.getResponseCode());
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            in.close();

            // The body is decoded as UTF-8 whatever charset the response declares.
            Object reply = JsonReader.parse(body.toString("UTF-8")).getValue();
            if (!(reply instanceof JSONObject)) {
                throw new JsonRpcException("Not a JSON-RPC reply: " + reply);
            }
            JSONObject response = (JSONObject) reply;
            // An error object gives its message; any other non-null error value is read as a
            // string.
            if (response.has("error") && !response.isNull("error")) {
                JSONObject error = response.optJSONObject("error");
                throw new JsonRpcException(error != null ? error.optString("message") : response.getString("error"));
            }
            // A result member set to null is valid; only a missing member is a failure.
            if (!response.has("result")) {
                throw new JsonRpcException("No result in the reply");
            }
            // JSON null in the result becomes Java null before any factory is asked.
            return new JsonReader(response.get("result")).read(Object.class);
        } finally {
            // Runs on success and on every failure, so no connection is left open.
            conn.disconnect();
        }
    }

    /** Converts a param to org.json's form: maps with any keys, lists, arrays and plain values. */
    private static Object toJson(Object value) throws JSONException {
        // Example: a Map {1: [2, 'c']} becomes {"1": [2, "c"]}. Keys go through String.valueOf,
        // collections become arrays, and a Character takes the toString path at the end.
        if (value == null) {
            return JSONObject.NULL;
        }
        if (value instanceof Map) {
            JSONObject object = new JSONObject();
            for (Iterator it = ((Map) value).entrySet().iterator(); it.hasNext(); ) {
                Map.Entry entry = (Map.Entry) it.next();
                object.put(String.valueOf(entry.getKey()), toJson(entry.getValue()));
            }
            return object;
        }
        if (value instanceof Collection) {
            return toJson(((Collection) value).toArray());
        }
        if (value.getClass().isArray()) {
            JSONArray array = new JSONArray();
            for (int k = 0; k < Array.getLength(value); k++) {
                array.put(toJson(Array.get(value, k)));
            }
            return array;
        }
        // Numbers, booleans and strings pass through unchanged; every other object is sent as its
        // toString text.
        if (value instanceof Number || value instanceof Boolean || value instanceof String) {
            return value;
        }
        return String.valueOf(value);
    }
}
