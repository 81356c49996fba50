/*
 * Builds a URL string from a base of scheme, host and port, followed by path segments and query
 * parameters. The constructors fix the base once and always end it in a slash. The path methods
 * append in place and return this for chaining. toString leaves the builder unchanged and adds a
 * UTF-8 form-encoded query string only when parameters exist.
 */
package com.sr.flink.network;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

public class URLBuilder
{

	private static final String TAG = "URLBuilder - ";
	private static final String CHARSET = "UTF-8";

	private final StringBuilder m_url;
	private final List<NameValuePair> m_queryParams = new ArrayList<NameValuePair>();

	@SuppressWarnings("unused")
	public URLBuilder(HTTPScheme scheme, String hostname, int port)
	{

		Charset.forName(CHARSET);

		// Any host that begins with http, which also covers https, is taken to carry its own
		// scheme and is copied verbatim.
		if (hostname.startsWith(HTTPScheme.HTTP.getScheme()) || hostname.startsWith(HTTPScheme.HTTPS.getScheme()))
		{
			m_url = new StringBuilder();
		}
		else
		{
			m_url = new StringBuilder(scheme.getScheme());
			m_url.append("://");
		}

		m_url.append(hostname);

		if (((scheme == HTTPScheme.HTTP) && (port != 80)) || ((scheme == HTTPScheme.HTTPS) && (port != 443)))
		{
			m_url.append(':').append(port);
		}

		if (!m_url.substring(m_url.length() - 1).equals("/"))
		{
			m_url.append("/");
		}
	}

	public URLBuilder(String hostname)
	{
		this(HTTPScheme.HTTP, hostname, 80);
	}

	public URLBuilder(HTTPScheme scheme, String hostname)
	{
		this(scheme, hostname, scheme == HTTPScheme.HTTP ? 80 : 443);
	}

	public URLBuilder appendPathElement(String pathElement)
	{
		return appendPathElement(pathElement, true);
	}

	public URLBuilder appendPathElement(String pathElement, boolean forcedTrailingSlash)
	{
		if ((pathElement != null) && (pathElement.length() != 0))
		{
			if (m_url.charAt(m_url.length() - 1) != '/')
			{
				m_url.append('/');
			}
		}
		else
		{
			return this;
		}

		m_url.append(pathElement);

		if (forcedTrailingSlash)
		{
			m_url.append('/');
		}
		return this;
	}

	public URLBuilder appendPathElements(String[] pathElements)
	{
		return appendPathElements(pathElements, true);
	}

	/**
	 * A null array throws NullPointerException; each element follows the single-element rules with
	 * the same trailing-slash choice.
	 */
	public URLBuilder appendPathElements(String[] pathElements, boolean forcedTrailingSlash)
	{

		for (String pathElement : pathElements)
		{
			appendPathElement(pathElement, forcedTrailingSlash);
		}
		return this;
	}

	public URLBuilder addParam(NameValuePair nameValuePair)
	{
		m_queryParams.add(nameValuePair);
		return this;
	}

	@Override
	public String toString()
	{

		StringBuilder url = new StringBuilder(m_url.toString());

		if (!m_queryParams.isEmpty())
		{
			url.append("?");
			url.append(URLEncodedUtils.format(m_queryParams, CHARSET));
		}
		return url.toString();
	}
}
