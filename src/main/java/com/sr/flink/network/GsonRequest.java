/*
 * A Volley request that parses the response body into an instance of clazz with Gson on Volley's
 * worker thread and then passes it to the listener on delivery. The two public constructors choose
 * GET or POST, and both go through the private one, which hands the method, URL and error listener
 * to Volley's Request. A parse failure becomes a ParseError, so it reaches the error listener
 * instead of the success listener.
 */
package com.sr.flink.network;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * Volley request whose JSON answer Gson parses into T.
 */
public class GsonRequest<T> extends Request<T> {

    /**
     * One Gson instance per request, used only by parseNetworkResponse.
     */
    private final Gson gson = new Gson();
    private final Class<T> clazz;
    private final Map<String, String> headers;
    private final Map<String, String> params;
    private final Response.Listener<T> listener;

    /**
     * A GET request.
     */
    public GsonRequest(String url, Class<T> clazz, Map<String, String> headers,
                       Response.Listener<T> listener, Response.ErrorListener errorListener) {
        // GET passes null params, so no form body is sent.
        this(Method.GET, url, clazz, headers, null, listener, errorListener);
    }

    /**
     * A POST request with form params.
     */
    public GsonRequest(String url, Class<T> clazz, Map<String, String> headers, Map<String, String> params,
                       Response.Listener<T> listener, Response.ErrorListener errorListener) {
        this(Method.POST, url, clazz, headers, params, listener, errorListener);
    }

    private GsonRequest(int method, String url, Class<T> clazz, Map<String, String> headers, Map<String, String> params,
                        Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.clazz = clazz;
        this.headers = headers;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // With null headers, Volley's default (an empty map) is used.
        return headers != null ? headers : super.getHeaders();
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Volley encodes these as a form body for POST; null or empty means that no body is sent.
        return params;
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header; Volley falls back to ISO-8859-1 when
            // none is given.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            // Cache headers from the response let Volley cache this parsed result; a body of
            // "null" makes Gson return null, which is delivered to the listener as it is.
            return Response.success(gson.fromJson(json, clazz), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JsonSyntaxException e) {
            // Both the charset failure and malformed JSON end here, so the error listener gets the
            // cause wrapped in a ParseError.
            return Response.error(new ParseError(e));
        }
    }
}
