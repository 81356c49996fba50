/*
 * Contract for a component that starts a request flow by numeric id with a Bundle of inputs,
 * returns the RequestResult it holds for a flow id, and releases its work in onDestroy.
 */
package com.sr.flink.network;

import android.os.Bundle;

public interface IFlowController
{

	/**
	 * These constants are the flow ids passed to requestFlow and getResponseObject, so they must
	 * stay distinct: one id picks both the flow and its stored result.
	 */
	public static final int GET_CITY = 1;
	public static final int GET_ALL_CATEGORIES = 2;
	public static final int GET_ALL_CATEGORIES_SPECIAL = 3;
	public static final int GET_WEATHER_DATA = 4;
	public static final int GET_ESTABLISHMENT_DATA = 5;
	public static final int GET_TOWN_DATA = 6;
	public static final int GET_ERS_DATA = 7;
	public static final int GET_SPECIAL_DATA = 8;
	public static final int GET_EVENTS_DATA = 9;
	public static final int GET_FAVOURITE_EST_DATA = 10;
	public static final int SET_DEVICE_ID = 11;
	public static final int ADD_FAV_SUBCATEGORY = 12;
	public static final int ADD_FAV_ESTABLISHMENT = 13;
	public static final int GET_ESTABLISHMENT_SPECIALS = 14;
	public static final int GET_ESTABLISHMENT_EVENTS = 15;
	public static final int GET_NEARBY_ESTABLISHMENTS = 16;
	public static final int SET_CATEGORY_ORDER = 17;
	public static final int GET_SUBCATEGORIES = 18;
	public static final int GET_LOCATIONS = 19;
	public static final int CREATE_DEAL = 20;

	void requestFlow(int flowIdentifier, Bundle bundle);

	RequestResult getResponseObject(int flowId);

	void onDestroy();

}
