/*
 * Requests add_to_favorite.php with a category id and a device id taken from the Bundle given at
 * construction, and expects a SimpleStatusData reply; the base class does the sending.
 */
package com.sr.flink.network.request;

import android.os.Bundle;

import com.sr.flink.model.SimpleStatusData;
import com.sr.flink.network.EnhancedNameValuePair;
import com.sr.flink.network.URLBuilder;
import com.sr.flink.network.VisitUsRequest;
import com.sr.flink.network.VisitUsRequestTask;

public class AddFavouriteSubCategoryRequest
		extends
		VisitUsRequest<SimpleStatusData, AddFavouriteSubCategoryRequest> {

	private Bundle mbundle;

	public AddFavouriteSubCategoryRequest(int requestId,
			VisitUsRequestTask.IRequestStatus<SimpleStatusData> responseListener,
			Bundle bundle) {
		super(requestId, responseListener);
		mbundle = bundle;
	}

	protected URLBuilder getUrlBuilder() {
		URLBuilder builder = super.getUrlBuilder();
		builder.appendPathElement("add_to_favorite.php", false);
		builder.addParam(new EnhancedNameValuePair(
				"category_id", mbundle
						.getString("category_id")));
		// The key here is spelled device_id with an underscore. A Bundle filled under deviceid,
		// the spelling some other requests in this package use, gives null here.
		builder.addParam(new EnhancedNameValuePair(
				"device_id", mbundle
						.getString("device_id")));
		return builder;
	}

	protected void execute() {
		super.execute();
	}

}
