/*
 * Maps each flow id to its request class, starts that request on a VisitUsRequestTask, and, when
 * the task calls onRequestCompleted, stores the result in a RequestTracker and passes it to the
 * IFlowUI. For each flow, onOperationStarted comes before the task runs and onOperationEnded after
 * it completes. mPendingFlows holds the flows that have started but not finished, so that
 * onDestroy can cancel them on the shared Volley queue with the flow id as tag.
 */
package com.sr.flink.network.request;

import android.content.Context;
import android.os.Bundle;

import com.sr.flink.AppController;
import com.sr.flink.network.IFlowController;
import com.sr.flink.network.IFlowUI;
import com.sr.flink.network.RequestResult;
import com.sr.flink.network.RequestTracker;
import com.sr.flink.network.VisitUsRequest;
import com.sr.flink.network.VisitUsRequestTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs one request per flow id and hands its result, failed or not, to the IFlowUI. The request id
 * is the flow id, so each flow's result is kept and cancelled under that id.
 */
public class RequestFlowController implements IFlowController, VisitUsRequestTask.IRequestStatus {

    private final Context mContext;
    private final IFlowUI mFlowUI;
    /**
     * Holds at most one result per flow id, the latest one, because onRequestCompleted removes the
     * old result before adding the new one.
     */
    private final RequestTracker mRequestTracker = new RequestTracker();
    /**
     * A list, not a set: starting the same flow twice records its id twice, and each completion
     * removes one copy.
     */
    private final List<Integer> mPendingFlows = new ArrayList<>();

    public RequestFlowController(Context context, IFlowUI flowUI) {
        mContext = context;
        mFlowUI = flowUI;
    }

    @Override
    public void requestFlow(int flowIdentifier, Bundle bundle) {
        VisitUsRequest request;
        switch (flowIdentifier) {
            case GET_ALL_CATEGORIES:
                request = new CategoriesRequest(flowIdentifier, this, bundle);
                break;
            case GET_ALL_CATEGORIES_SPECIAL:
                request = new CategoriesSpecialRequest(flowIdentifier, this, bundle);
                break;
            case GET_WEATHER_DATA:
                request = new WeatherRequest(flowIdentifier, this, bundle);
                break;
            case GET_ESTABLISHMENT_DATA:
                request = new EstablishmentRequest(flowIdentifier, this, bundle);
                break;
            case GET_TOWN_DATA:
                request = new TownRequest(flowIdentifier, this, bundle);
                break;
            case GET_ERS_DATA:
                request = new ErsRequest(flowIdentifier, this, bundle);
                break;
            case GET_EVENTS_DATA:
                request = new EventRequest(flowIdentifier, this, bundle);
                break;
            case GET_FAVOURITE_EST_DATA:
                request = new EstablishmentFavouriteRequest(flowIdentifier, this, bundle);
                break;
            case SET_DEVICE_ID:
                request = new DeviceIdRequest(flowIdentifier, this, bundle);
                break;
            case ADD_FAV_SUBCATEGORY:
                request = new AddFavouriteSubCategoryRequest(flowIdentifier, this, bundle);
                break;
            case ADD_FAV_ESTABLISHMENT:
                request = new AddFavouriteEstablishmentRequest(flowIdentifier, this, bundle);
                break;
            case GET_ESTABLISHMENT_SPECIALS:
                request = new EstablishmentAllSpecialRequest(flowIdentifier, this, bundle);
                break;
            case GET_ESTABLISHMENT_EVENTS:
                request = new EstablishmentAllEventRequest(flowIdentifier, this, bundle);
                break;
            case GET_NEARBY_ESTABLISHMENTS:
                request = new EstablishmentNearByRequest(flowIdentifier, this, bundle);
                break;
            case SET_CATEGORY_ORDER:
                request = new CategoryOrderRequest(flowIdentifier, this, bundle);
                break;
            case GET_LOCATIONS:
                // The only request that receives the Context, and it takes its arguments in a
                // different order from the others.
                request = new GetLocationRequest(mContext, bundle, flowIdentifier, this);
                break;
            default:
                // An unknown id throws before anything is recorded and before the UI is told.
                throw new IllegalArgumentException("Unknown flow " + flowIdentifier);
        }
        // Recorded before the task starts, so a completion always finds the id to remove.
        mPendingFlows.add(flowIdentifier);
        mFlowUI.onOperationStarted(flowIdentifier);
        new VisitUsRequestTask(request, null).execute();
    }

    @Override
    public void onRequestCompleted(RequestResult requestResult) {
        int flowId = requestResult.getRequestId();
        // The Integer cast picks List.remove(Object), which removes the value; remove(int) would
        // read flowId as an index, so flow 5 with two pending entries would throw.
        mPendingFlows.remove((Integer) flowId);
        // Removing first keeps only the newest result for this flow id in the tracker.
        mRequestTracker.removeRequestResultByRequestID(flowId);
        mRequestTracker.addRequestResult(requestResult);
        // The UI is told last, after the tracker is updated, so getResponseObject called from
        // inside onOperationEnded already returns this result.
        mFlowUI.onOperationEnded(flowId, requestResult);
    }

    @Override
    public RequestResult getResponseObject(int flowId) {
        // Finds only results stored by onRequestCompleted, so a flow that is still running has
        // none yet.
        return mRequestTracker.findRequestResultByRequestId(flowId);
    }

    @Override
    public void onDestroy() {
        // Cancels every queued Volley request whose tag equals a pending flow id; clearing the
        // list afterwards is harmless for late completions, because removing an absent id does
        // nothing.
        for (Integer flowId : mPendingFlows)
            AppController.getInstance().cancelPendingRequests(flowId);
        mPendingFlows.clear();
    }
}
