/*
 * A mutable holder that a request fills in as it runs: its status, its parsed response of type T,
 * a failure flag, an error message and an exception. Only the request id is fixed at construction;
 * the other fields stay null or false until they are set. Serialization succeeds only if T and the
 * stored exception are serializable as well.
 */
package com.sr.flink.network;

import java.io.Serializable;

/**
 * The state and outcome of one request, kept under its request id.
 */
public class RequestResult<T> implements Serializable {

    /**
     * The id that a tracker stores and looks up this result by.
     */
    private final int requestId;
    private RequestTracker.RequestStatus requestStatus;
    private T requestResponse;
    /**
     * False until set, so a result that was never marked failed counts as successful even when its
     * response is null.
     */
    private boolean requestFailed;
    private String errorMessage;
    private Exception error;

    public RequestResult(int requestId) {
        this.requestId = requestId;
    }

    public int getRequestId() {
        return requestId;
    }

    public void setRequestStatus(RequestTracker.RequestStatus requestStatus) {
        this.requestStatus = requestStatus;
    }

    public T getRequestResponse() {
        return requestResponse;
    }

    public void setRequestResponse(T requestResponse) {
        this.requestResponse = requestResponse;
    }

    public boolean isRequestFailed() {
        return requestFailed;
    }

    public void setRequestFailed(boolean requestFailed) {
        this.requestFailed = requestFailed;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setError(Exception error) {
        this.error = error;
    }
}
