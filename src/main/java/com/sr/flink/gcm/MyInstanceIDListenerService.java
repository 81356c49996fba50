package com.sr.flink.gcm;

import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.sr.flink.model.DeviceData;
import com.sr.flink.network.IFlowController;
import com.sr.flink.network.IFlowUI;
import com.sr.flink.network.RequestResult;
import com.sr.flink.network.request.RequestFlowController;
import com.sr.flink.utils.Preference_Manager;

/**
 * Sends every new FCM token to the app server with a device id, then keeps the server's returned
 * device id.
 */
public class MyInstanceIDListenerService extends FirebaseInstanceIdService implements IFlowUI {

    private static final String TAG = "MyFirebaseIIDService";

    /**
     * Called if InstanceID token is updated. Note that this is called when the InstanceID token
     * is initially generated so this is where the token is retrieved.
     */
    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG, "Refreshed token: " + refreshedToken);

        // Send the Instance ID token to the app server.
        sendRegistrationToServer(this, refreshedToken);
        // The token is saved locally whatever the outcome of the server request.
        Preference_Manager.saveString(this, "gcm_device_id", refreshedToken);
    }

    /**
     * Persist registration to the app server.
     *
     * @param token The new token.
     */
    private void sendRegistrationToServer(Context c, String token) {
        sendDeviceInformation(c, token);
    }


    private void sendDeviceInformation(Context c, String token) {

        String imeistring="";

        // Any exception while reading the device id, such as a missing service, leaves deviceuid
        // empty so the request still goes out.
        try {
            TelephonyManager mngr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

            imeistring = mngr.getDeviceId();
        }
        catch (Exception e)
        {
            imeistring = "";
        }

        Bundle params = new Bundle();
        params.putString("devicetoken", token);
        params.putString("platform", "ANDROID");
        params.putString("deviceuid", imeistring);

        // The request type must match the check in onOperationEnded, or the response is ignored.
        new RequestFlowController(this, this).requestFlow(
                IFlowController.SET_DEVICE_ID, params);
    }

    @Override
      public void onOperationStarted(int requestType) {

        }

        @Override
        public void onOperationEnded(int requestType, RequestResult requestResult) {
        // Stores only a non-failed SET_DEVICE_ID response whose success is "true" with at least one
        // entry.
        if (requestType == IFlowController.SET_DEVICE_ID
                && requestResult != null && !requestResult.isRequestFailed()) {

            DeviceData deviceData = (DeviceData) requestResult.getRequestResponse();

            if (deviceData != null  &&
                    deviceData.success.equals("true") && deviceData.data.length >0) {
                // Only the first entry's deviceid is kept, under "device_id".
                Preference_Manager.saveString(this,"device_id",deviceData.data[0].deviceid);

                System.out.println(" resonse ID : " + deviceData.data[0].deviceid);

                System.out.println(" Device IDsssss : " + Preference_Manager.readString(this, "device_id",""));

            }
        }
    }
}
