/*
 * Builds the query for the add_rating.php endpoint. The constructor keeps the caller's Bundle, and
 * getUrlBuilder later extends the base URL with that path and three parameters copied from the
 * Bundle. The reply is typed as SimpleStatusData, and sending is left to the base class.
 */
package com.sr.flink.network.request;

import android.os.Bundle;

import com.sr.flink.model.SimpleStatusData;
import com.sr.flink.network.EnhancedNameValuePair;
import com.sr.flink.network.URLBuilder;
import com.sr.flink.network.VisitUsRequest;
import com.sr.flink.network.VisitUsRequestTask;

public class AddFavouriteEstablishmentRequest
		extends
		VisitUsRequest<SimpleStatusData, AddFavouriteEstablishmentRequest> {
	/**
	 * Read only inside getUrlBuilder, so it must be non-null and hold establishment_id, deviceid
	 * and action by then.
	 */
	private Bundle mbundle;

	public AddFavouriteEstablishmentRequest(int requestId,
			VisitUsRequestTask.IRequestStatus<SimpleStatusData> responseListener,
			Bundle bundle) {
		super(requestId, responseListener);
		mbundle = bundle;
	}

	protected URLBuilder getUrlBuilder() {
		URLBuilder builder = super.getUrlBuilder();
		builder.appendPathElement("add_rating.php", false);
		builder.addParam(new EnhancedNameValuePair(
				"establishment_id", mbundle
						.getString("establishment_id")));
		builder.addParam(new EnhancedNameValuePair(
				"deviceid", mbundle
						.getString("deviceid")));
		builder.addParam(new EnhancedNameValuePair(
				"action", mbundle
						.getString("action")));
		return builder;
	}

	protected void execute() {
		super.execute();
	}
}
