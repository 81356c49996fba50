package com.sr.flink.network;

/**
 * Only GET and POST build a request in BaseRequest.execute; the others end as a failed result.
 */
public enum HTTPMethod
{
	GET, PUT, POST, DELETE, HEAD, OPTIONS, TRACE, CONNECT
}
