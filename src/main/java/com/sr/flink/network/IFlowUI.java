/*
 * Screen callbacks that bracket an operation: its id on start, and its id plus the RequestResult
 * on end.
 */
package com.sr.flink.network;

public interface IFlowUI
{

	void onOperationStarted(int operationId);

	void onOperationEnded(int operationId, RequestResult requestResult);

}
