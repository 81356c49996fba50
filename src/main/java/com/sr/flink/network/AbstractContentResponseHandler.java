/*
 * Gives every ContentResponseHandler callback an empty body, so a subclass overrides only the
 * success or failure cases it needs and the other calls do nothing.
 */
package com.sr.flink.network;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public abstract class AbstractContentResponseHandler implements ContentResponseHandler
{

	@Override
	public void onSuccess(int statusCode, JSONArray response)
	{
	}

	@Override
	public void onSuccess(int statusCode, JSONObject response)
	{
	}

	@Override
	public void onSuccess(int statusCode, byte[] binaryData)
	{
	}

	@Override
	public void onSuccess(int statusCode, String response)
	{
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable)
	{
	}
}
