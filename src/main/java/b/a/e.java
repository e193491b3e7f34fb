package b.a;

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

import b.b.a_2;
import b.b.b_2;

/**
 * A JSON-RPC 2.0 client over HTTP: each call is one POST, sent and answered off the calling
 * thread.
 */
public class e {
    private static final AtomicInteger c = new AtomicInteger();

    private int a = 30000;

    private String d;

    /** Hears every failure: the IOException itself, or a b.b.c for an error reply. */
    public b_2 b_4;

    /** Connect and read timeout in milliseconds. */
    public void a(int timeout) {
        a = timeout;
    }

    /** The server's address. */
    public void a(String url) {
        d = url;
    }

    /** Posts the call; the result goes to handler, a failure to b_4. */
    public void a(final String name, final Object[] params, final a_2 handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Object result;
                try {
                    result = b(name, params);
                } catch (Exception ex) {
                    b_4.a(name, ex);
                    return;
                }
                handler.a(result, params);
            }
        }).start();
    }

    private Object b(String name, Object[] params) throws IOException, JSONException {
        JSONObject request = new JSONObject();
        request.put("jsonrpc", "2.0");
        request.put("method", name);
        request.put("params", a(params));
        request.put("id", c.incrementAndGet());

        HttpURLConnection conn = (HttpURLConnection) new URL(d).openConnection();
        try {
            conn.setConnectTimeout(a);
            conn.setReadTimeout(a);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = conn.getOutputStream();
            out.write(request.toString().getBytes("UTF-8"));
            out.close();

            InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
            if (in == null) {
                throw new b.b.c("HTTP " + conn.getResponseCode());
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            in.close();

            Object reply = b.c.i.b(body.toString("UTF-8")).ai();
            if (!(reply instanceof JSONObject)) {
                throw new b.b.c("Not a JSON-RPC reply: " + reply);
            }
            JSONObject response = (JSONObject) reply;
            if (response.has("error") && !response.isNull("error")) {
                JSONObject error = response.optJSONObject("error");
                throw new b.b.c(error != null ? error.optString("message") : response.getString("error"));
            }
            if (!response.has("result")) {
                throw new b.b.c("No result in the reply");
            }
            return new b.c.i(response.get("result")).a(Object.class);
        } finally {
            conn.disconnect();
        }
    }

    /** Converts a param to org.json's form: maps with any keys, lists, arrays and plain values. */
    private static Object a(Object value) throws JSONException {
        if (value == null) {
            return JSONObject.NULL;
        }
        if (value instanceof Map) {
            JSONObject object = new JSONObject();
            for (Iterator it = ((Map) value).entrySet().iterator(); it.hasNext(); ) {
                Map.Entry entry = (Map.Entry) it.next();
                object.put(String.valueOf(entry.getKey()), a(entry.getValue()));
            }
            return object;
        }
        if (value instanceof Collection) {
            return a(((Collection) value).toArray());
        }
        if (value.getClass().isArray()) {
            JSONArray array = new JSONArray();
            for (int k = 0; k < Array.getLength(value); k++) {
                array.put(a(Array.get(value, k)));
            }
            return array;
        }
        if (value instanceof Number || value instanceof Boolean || value instanceof String) {
            return value;
        }
        return String.valueOf(value);
    }
}
