/*
 * Gson model for a weather response: a success string and a single Data object, not an array,
 * holding city, country, image and low, current and high temperatures, all as Strings.
 */
package com.sr.flink.model;

import com.google.gson.annotations.SerializedName;

public class WeatherData
{

	public class Data
	{
		@SerializedName("tem_low")
		public String tem_low;

		@SerializedName("image")
		public String image;

		@SerializedName("temprature")
		public String temprature;

		@SerializedName("city")
		public String city;

		@SerializedName("tem_high")
		public String tem_high;

		@SerializedName("country")
		public String country;
	}

	@SerializedName("success")
	public String success;

	@SerializedName("data")
	public Data data;

}
