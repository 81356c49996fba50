/*
 * Maps each scheme to the lowercase prefix that URLBuilder writes before ://.
 */
package com.sr.flink.network;

public enum HTTPScheme
{
	HTTP("http"), HTTPS("https");

	private String m_scheme;

	private HTTPScheme(String scheme)
	{
		m_scheme = scheme;
	}

	public String getScheme()
	{
		return m_scheme;
	}
}
