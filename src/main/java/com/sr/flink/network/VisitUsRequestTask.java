/*
 * Wraps a BaseRequest together with its own listener and a RequestResult that carries the
 * request's id. execute marks this task's result STARTED and then runs the request, which delivers
 * Volley's reply to the listener it was built with. When onResponse or onErrorResponse here is
 * called, it updates this task's result and notifies this task's listener. cancelAll cancels
 * queued work tagged with the request's id.
 */
package com.sr.flink.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sr.flink.AppController;

public class VisitUsRequestTask<D> implements Response.Listener<D>, Response.ErrorListener
{

	public interface IRequestStatus<D>
	{
		void onRequestCompleted(RequestResult<D> requestResult);
	}

	private final BaseRequest<? extends D, ?> mRequest;
	private final IRequestStatus<D> mResponseListener;
	private RequestResult<D> mRequestResult;

	public VisitUsRequestTask(BaseRequest<? extends D, ?> request, IRequestStatus<D> responseListener)
	{

		this.mRequest = request;
		this.mResponseListener = responseListener;
		// The request must be non-null, because its id is read straight away.
		this.mRequestResult = new RequestResult<D>(mRequest.getRequestId());
	}

	public void execute()
	{
		mRequestResult.setRequestStatus(RequestTracker.RequestStatus.STARTED);
		mRequest.execute();
	}

	@Override
	public void onResponse(D response)
	{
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

	public void cancel(Object tag)
	{
		AppController.getInstance().cancelPendingRequests(tag);
	}

	public void cancelAll()
	{
		// The id serves as the tag because BaseRequest.execute tags queued requests with it; a
		// request built with id -1 was never tagged this way.
		if (mRequest != null)
		{
			AppController.getInstance().cancelPendingRequests(mRequest.getRequestId());
		}
	}

}
