/*
 * Immutable name/value pair for URLBuilder query parameters that turns int, long, boolean and
 * double values into their string form once, at construction.
 */
package com.sr.flink.network;

import java.util.Locale;

import org.apache.http.NameValuePair;

public class EnhancedNameValuePair implements NameValuePair
{

	private final String m_name;
	private final String m_value;

	public EnhancedNameValuePair(String name, String value)
	{
		m_name = name;
		m_value = value;
	}

	public EnhancedNameValuePair(String name, int value)
	{
		m_name = name;
		m_value = Integer.toString(value);
	}

	public EnhancedNameValuePair(String name, long value)
	{
		m_name = name;
		m_value = Long.toString(value);
	}

	public EnhancedNameValuePair(String name, boolean value)
	{
		m_name = name;
		m_value = Boolean.toString(value);
	}

	/**
	 * Doubles are rounded to two decimals with the US locale, so the separator is always a dot
	 * whatever the device locale: 3.14159 becomes 3.14 and 2.5 becomes 2.50.
	 */
	public EnhancedNameValuePair(String name, double value)
	{
		m_name = name;
		m_value = String.format(Locale.US, "%.2f", value);
	}

	@Override
	public String getName()
	{
		return m_name;
	}

	@Override
	public String getValue()
	{
		return m_value;
	}
}
