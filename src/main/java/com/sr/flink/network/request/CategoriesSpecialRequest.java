/*
 * Has the same shape as the all-categories request but targets getSpecialCategories.php. The held
 * Bundle supplies device_id and town_id, which are appended after the path, and the reply is
 * CategoryData.
 */
package com.sr.flink.network.request;

import android.os.Bundle;

import com.sr.flink.model.CategoryData;
import com.sr.flink.network.EnhancedNameValuePair;
import com.sr.flink.network.URLBuilder;
import com.sr.flink.network.VisitUsRequest;
import com.sr.flink.network.VisitUsRequestTask;

public class CategoriesSpecialRequest extends
		VisitUsRequest<CategoryData, CategoriesRequest> {

	private Bundle mbundle;

	public CategoriesSpecialRequest(
			int requestId,
			VisitUsRequestTask.IRequestStatus<CategoryData> responseListener,
			Bundle bundle) {
		super(requestId, responseListener);
		mbundle = bundle;
	}

	protected URLBuilder getUrlBuilder() {
		// Starts from the base builder, so this path and both parameters are added on top of
		// whatever the base class already puts there.
		URLBuilder builder = super.getUrlBuilder();
		builder.appendPathElement("getSpecialCategories.php", false);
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
