/*
 * Sends a category ordering to add_main_categories_order.php. getUrlBuilder appends the path, then
 * the device id and an order_details string from the Bundle, and the reply is parsed as
 * EmergencyData.
 */
package com.sr.flink.network.request;

import android.os.Bundle;

import com.sr.flink.model.EmergencyData;
import com.sr.flink.network.EnhancedNameValuePair;
import com.sr.flink.network.URLBuilder;
import com.sr.flink.network.VisitUsRequest;
import com.sr.flink.network.VisitUsRequestTask;

public class CategoryOrderRequest extends
		VisitUsRequest<EmergencyData, CategoryOrderRequest> {

	private Bundle mbundle;

	public CategoryOrderRequest(int requestId,
			VisitUsRequestTask.IRequestStatus<EmergencyData> responseListener,
			Bundle bundle) {
		super(requestId, responseListener);
		mbundle = bundle;
	}

	protected URLBuilder getUrlBuilder() {
		URLBuilder builder = super.getUrlBuilder();
		builder.appendPathElement("add_main_categories_order.php", false);
		builder.addParam(new EnhancedNameValuePair(
				"deviceid", mbundle
						.getString("deviceid")));
		// order_details is passed through as one opaque string; any structure inside it is for the
		// caller to build before putting it in the Bundle.
		builder.addParam(new EnhancedNameValuePair(
				"order_details", mbundle.getString("order_details")));
		return builder;
	}

	protected void execute() {
		super.execute();
	}

}
