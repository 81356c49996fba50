/*
 * Callbacks for an HTTP reply: one onSuccess overload per body form, each with the status code,
 * and onFailure with the status, headers and cause.
 */
package com.sr.flink.network;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public interface ContentResponseHandler
{
	void onSuccess(int statusCode, JSONArray response);

	void onSuccess(int statusCode, JSONObject response);

	void onSuccess(int statusCode, byte[] binaryData);

	void onSuccess(int statusCode, String response);

	void onFailure(int statusCode, Header[] headers, Throwable throwable);
}
