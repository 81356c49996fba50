/*
 * Asks getAllCategories.php for CategoryData, passing device_id and town_id read from the Bundle
 * held since construction.
 */
package com.sr.flink.network.request;

import android.os.Bundle;

import com.sr.flink.model.CategoryData;
import com.sr.flink.network.EnhancedNameValuePair;
import com.sr.flink.network.URLBuilder;
import com.sr.flink.network.VisitUsRequest;
import com.sr.flink.network.VisitUsRequestTask;

public class CategoriesRequest extends
		VisitUsRequest<CategoryData, CategoriesRequest> {

	private Bundle mbundle;

	public CategoriesRequest(int requestId,
			VisitUsRequestTask.IRequestStatus<CategoryData> responseListener,
			Bundle bundle) {
		super(requestId, responseListener);
		mbundle = bundle;
	}

	protected URLBuilder getUrlBuilder() {
		URLBuilder builder = super.getUrlBuilder();
		builder.appendPathElement("getAllCategories.php", false);
		// Bundle.getString returns null for an absent key or for one stored under a non-string
		// type, so both ids must be put as strings; a null is handed to the pair as is.
		builder.addParam(new EnhancedNameValuePair(
				"device_id", mbundle
						.getString("device_id")));
		builder.addParam(new EnhancedNameValuePair(
				"town_id", mbundle
						.getString("town_id")));
		return builder;
	}

	protected void execute() {
		super.execute();
	}
}
