/*
 * Pass-through subclass of BaseRequest for concrete requests to extend; a subclass that fixes T
 * directly here satisfies the BaseRequest type lookup.
 */
package com.sr.flink.network;

public abstract class VisitUsRequest<T, Y extends VisitUsRequest<T, Y>> extends BaseRequest<T, Y>
{
	@SuppressWarnings("unchecked")
	public VisitUsRequest(int requestId, VisitUsRequestTask.IRequestStatus<T> responseListener)
	{
		super(requestId, responseListener);
	}

	@Override
	protected URLBuilder getUrlBuilder()
	{
		return super.getUrlBuilder();
	}
}
