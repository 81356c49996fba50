/*
 * Base for Volley requests whose JSON reply GsonRequest decodes into T, with the outcome reported
 * through a single RequestResult. The constructor reads T from the subclass's generic superclass,
 * so it must be reached from a subclass that fixes T. execute builds the URL from the overridable
 * scheme and host getters and queues the request on the app-wide queue. It registers this object
 * for both Volley callbacks, which mark the result FINISHED and pass it to the listener.
 */
package com.sr.flink.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sr.flink.AppController;
import com.sr.flink.utils.Preference_Manager;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

public class BaseRequest<T, Y extends BaseRequest<T, Y>> implements Response.Listener<T>, Response.ErrorListener
{
	private final Class<T> responseClass;
	private RequestResult<T> mRequestResult;
	private VisitUsRequestTask.IRequestStatus<T> mResponseListener;
	private int mRequestId = -1;

	@SuppressWarnings("unchecked")
	public BaseRequest(int mRequestId, VisitUsRequestTask.IRequestStatus<T> mResponseListener)
	{
		this.mRequestId = mRequestId;

		// The direct superclass must be parameterized or this cast throws; for a class extending
		// VisitUsRequest<WeatherData, ...>, element 0 is WeatherData.
		ParameterizedType parameterizedType = (ParameterizedType) getClass().getGenericSuperclass();
		Type[] actualTypeArguments = parameterizedType.getActualTypeArguments();
		this.responseClass = findActualClassArgument(actualTypeArguments[0]);

		this.mRequestResult = new RequestResult<T>(mRequestId);
		this.mResponseListener = mResponseListener;
	}

	/**
	 * Turns a type argument into the Class that Gson decodes into: List<Foo> yields List.class. A
	 * generic array yields its array class through a zero-length instance, which needs a plain
	 * Class as its component. A plain class is returned as is.
	 */
	@SuppressWarnings("unchecked")
	private static <Z> Class<Z> findActualClassArgument(Type type)
	{
		if (type instanceof ParameterizedType)
		{
			ParameterizedType pt = (ParameterizedType) type;
			return ((Class<Z>) pt.getRawType());
		}

		if (type instanceof GenericArrayType)
		{
			GenericArrayType pt = (GenericArrayType) type;
			Object o = Array.newInstance(((Class<?>) pt.getGenericComponentType()), 0);
			return (Class<Z>) o.getClass();
		}
		return (Class<Z>) type;
	}

	/**
	 * getHostPort returns null, so the two-argument URLBuilder is used and the scheme's default
	 * port is never written into the URL.
	 */
	protected URLBuilder getUrlBuilder()
	{
		URLBuilder urlBuilder = null;
		Integer hostPort = getHostPort();

		if (hostPort != null)
		{
			urlBuilder = new URLBuilder(getHttpScheme(), getHostName(), hostPort);
		}
		else
		{
			urlBuilder = new URLBuilder(getHttpScheme(), getHostName());
		}

		return urlBuilder;
	}

	protected String getUrl()
	{
		return getUrlBuilder().toString();
	}

	/**
	 * GET sends only the headers, while POST also sends the params. Any exception from building or
	 * queuing, the unsupported-method one included, becomes a VolleyError passed to
	 * onErrorResponse, so the listener hears of it before execute returns.
	 */
	protected void execute()
	{
		try
		{
			mRequestResult.setRequestStatus(RequestTracker.RequestStatus.STARTED);
			GsonRequest<T> gsonRequest = null;

			switch (getHTTPMethod())
			{
				case GET:
					gsonRequest = new GsonRequest<T>(getUrl(), getResponseClass(), getHeaders(), this, this);
					break;
				case POST:
					gsonRequest = new GsonRequest<T>(getUrl(), getResponseClass(), getHeaders(), getParams(), this, this);
					break;
				// PUT, DELETE, HEAD, OPTIONS, TRACE and CONNECT reach the exception below. It is
				// caught and reported to the listener as a failed result.
				case PUT:
				case DELETE:
				default:
					throw new UnsupportedOperationException(getHTTPMethod().name() + " is not supported.");
			}

			// The tag equals the request id that VisitUsRequestTask.cancelAll cancels by; an id of
			// -1 leaves the request untagged.
			if (mRequestId != -1 && gsonRequest != null)
			{
				gsonRequest.setTag(mRequestId);
			}
			AppController.getInstance().addToRequestQueue(gsonRequest);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			onErrorResponse(new VolleyError(e));
		}
	}

	protected AbstractContentResponseHandler getResponseHandler()
	{
		return null;
	}

	protected Class<T> getResponseClass()
	{
		return responseClass;
	}

	protected HTTPMethod getHTTPMethod()
	{
		return HTTPMethod.GET;
	}

	protected HTTPScheme getHttpScheme()
	{
		return HTTPScheme.HTTP;
	}

	protected String getHostName()
	{
		return Preference_Manager.readString(AppController.getInstance(), "SERVER_URL", "http://www.app-server.example/author/xmlservicedev");
	}

	private Integer getHostPort()
	{
		return null;
	}

	protected Map<String, String> getHeaders()
	{
		return null;
	}

	protected Map<String, String> getParams()
	{
		return null;
	}

	protected void modifyResponse(T response)
	{

	}

	protected int getRequestId()
	{
		return this.mRequestId;
	}

	/**
	 * modifyResponse runs first, so the stored result and the listener both see the adjusted
	 * object.
	 */
	@Override
	public void onResponse(T response)
	{
		modifyResponse(response);
		mRequestResult.setRequestStatus(RequestTracker.RequestStatus.FINISHED);
		mRequestResult.setRequestResponse(response);
		mRequestResult.setRequestFailed(false);

		if (mResponseListener != null)
			mResponseListener.onRequestCompleted(mRequestResult);
	}

	@Override
	public void onErrorResponse(VolleyError error)
	{
		mRequestResult.setRequestStatus(RequestTracker.RequestStatus.FINISHED);
		mRequestResult.setRequestFailed(true);

		if (error != null)
		{
			mRequestResult.setErrorMessage(error.getMessage());
			mRequestResult.setError(error);
		}

		if (mResponseListener != null)
			mResponseListener.onRequestCompleted(mRequestResult);
	}

}
