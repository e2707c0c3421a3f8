/*
 * Base for request bodies that carry an array of Device objects together with a user ID, which
 * fastjson maps to the JSON keys Device and UserID.
 */
package org.dalneria.interconnection.bean.request.body;

import com.alibaba.fastjson.annotation.JSONField;

import org.dalneria.interconnection.bean.device.Device;
import org.dalneria.interconnection.utils.BeanMarker;

@BeanMarker
public abstract class AbstractDeviceRequestBody extends AbstractRequestBody {

    protected Device[] devices;

    protected String userID;

    public AbstractDeviceRequestBody() {
    }

    /**
     * Takes devices before userID; BindDeviceRequestBody passes its own arguments to this
     * constructor in the reverse order.
     */
    public AbstractDeviceRequestBody(Device[] devices, String userID) {
        this.devices = devices;
        this.userID = userID;
    }

    /**
     * Returns the stored array itself, so changes to its elements also change the body.
     */
    @JSONField(name = "Device")
    public final Device[] getDevices() {
        return devices;
    }

    @JSONField(name = "Device")
    public final void setDevices(Device[] devices) {
        this.devices = devices;
    }

    @JSONField(name = "UserID")
    public final String getUserID() {
        return userID;
    }

    @JSONField(name = "UserID")
    public final void setUserID(String userID) {
        this.userID = userID;
    }

}
