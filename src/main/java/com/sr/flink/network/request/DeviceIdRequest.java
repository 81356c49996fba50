/*
 * Registers the device with register_device.php. The Bundle passed in supplies a device token, a
 * platform value and a device uid, which getUrlBuilder appends as query parameters after the path,
 * and the reply is read as DeviceData.
 */
package com.sr.flink.network.request;

import android.os.Bundle;

import com.sr.flink.model.DeviceData;
import com.sr.flink.network.EnhancedNameValuePair;
import com.sr.flink.network.URLBuilder;
import com.sr.flink.network.VisitUsRequest;
import com.sr.flink.network.VisitUsRequestTask;

public class DeviceIdRequest  extends  VisitUsRequest<DeviceData,  DeviceIdRequest>{

    private Bundle mbundle;

    public DeviceIdRequest(int requestId, VisitUsRequestTask.IRequestStatus<DeviceData> responseListener,Bundle bundle) {
        super( requestId, responseListener);
        mbundle = bundle;
    }

    protected URLBuilder getUrlBuilder(){
        URLBuilder builder= super.getUrlBuilder();
        builder.appendPathElement("register_device.php", false);
        // Each parameter name matches its Bundle key exactly, so a caller must put devicetoken,
        // platform and deviceuid under those names.
        builder.addParam(new EnhancedNameValuePair("devicetoken", mbundle.getString("devicetoken")));
        builder.addParam(new EnhancedNameValuePair("platform", mbundle.getString("platform")));
        builder.addParam(new EnhancedNameValuePair("deviceuid", mbundle.getString("deviceuid")));
        return builder;
    }
    protected void execute(){
        super.execute();
    }

}
