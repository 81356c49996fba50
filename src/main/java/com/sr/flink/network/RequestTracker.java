/*
 * Serializable list of RequestResult entries that are looked up and removed by request id. Lookups
 * scan in insertion order and act on the first match only, so with duplicate ids the later entries
 * stay in place. getRequestResult exposes the list itself, so callers share it and can change it.
 */
package com.sr.flink.network;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RequestTracker implements Serializable
{
	private static final long serialVersionUID = 1975499660172110728L;

	public enum RequestStatus
	{
		STARTED, PROGRESS, FINISHED;
	}

	private List<RequestResult> requestResults = new ArrayList<RequestResult>();

	public RequestTracker()
	{

	}

	public void addRequestResult(RequestResult requestResult)
	{
		this.requestResults.add(requestResult);
	}

	public List<RequestResult> getRequestResult()
	{
		return requestResults;
	}

	public void removeRequestResultByRequestID(int requestId)
	{
		if (requestResults == null || requestResults.isEmpty())
			return;

		for (RequestResult requestResult : requestResults)
		{
			if (requestResult.getRequestId() == requestId)
			{
				// Removing inside the for-each works only because the loop breaks straight away;
				// going on would throw ConcurrentModificationException.
				requestResults.remove(requestResult);
				break;
			}
		}
	}

	public void removeRequestResult(RequestResult requestResult)
	{
		if (requestResults == null || requestResults.isEmpty() || requestResult == null)
			return;
		requestResults.remove(requestResult);
	}

	public RequestResult findRequestResultByRequestId(int requestId)
	{
		if (requestResults == null || requestResults.isEmpty())
			return null;

		for (RequestResult requestResult : requestResults)
		{
			if (requestResult.getRequestId() == requestId)
			{
				return requestResult;
			}
		}
		return null;
	}

}
