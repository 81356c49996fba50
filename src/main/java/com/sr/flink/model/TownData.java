/*
 * Gson model for a town lookup response: a success string plus an array of entries, each pairing
 * one country's details with one town's details, and each town carries its own list of
 * advertisements. Every scalar is kept as a String, coordinates and distances included, so callers
 * parse numbers themselves. Each field's JSON key comes from its SerializedName annotation, so a
 * Java field can be renamed without touching the wire format, but changing an annotation changes
 * it.
 */
package com.sr.flink.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class TownData
{

	public class CountryDetails implements Serializable
	{
		@SerializedName("distance")
		public String distance;

		@SerializedName("latitude")
		public String latitude;

		@SerializedName("longitude")
		public String longitude;

		@SerializedName("country_splash")
		public String country_splash;

		@SerializedName("country_name")
		public String country_name;

		@SerializedName("country_id")
		public String country_id;

		@SerializedName("country_image")
		public String country_image;

		@SerializedName("short_description")
		public String short_description;
	}

	public class TownDetails implements Serializable
	{
		@SerializedName("distance")
		public String distance;

		@SerializedName("town_id")
		public String town_id;

		@SerializedName("short_description")
		public String short_description;

		@SerializedName("town_name")
		public String town_name;

		@SerializedName("town_image")
		public String town_image;

		@SerializedName("town_lat")
		public String town_lat;

		@SerializedName("town_long")
		public String town_long;

		/**
		 * Left null when the JSON has no advertisements key; otherwise Gson builds one AdsData per
		 * array element.
		 */
		@SerializedName("advertisements")
		public ArrayList<AdsData> advertisements;

		public class AdsData implements Serializable
		{
			@SerializedName("image")
			public String image;

			@SerializedName("website_link")
			public String website_link;
		}
	}

	public class Data implements Serializable
	{

		@SerializedName("country_details")
		public CountryDetails country_details;

		@SerializedName("town_details")
		public TownDetails town_details;
	}

	@SerializedName("success")
	public String success;

	@SerializedName("data")
	public Data[] data;

}
