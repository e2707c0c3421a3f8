/*
 * Header that adds an application ID, under the JSON key AppID, to the inherited PlatID; the
 * no-argument constructor leaves both fields null.
 */
package org.dalneria.interconnection.bean.request.header;

import com.alibaba.fastjson.annotation.JSONField;

import org.dalneria.interconnection.utils.BeanMarker;

@BeanMarker
public final class UnbindDeviceRequestHeader extends AbstractRequestHeader {

    private String appID;

    public UnbindDeviceRequestHeader() {
        super();
    }

    /**
     * Takes platID first for the base constructor, then stores appID.
     */
    public UnbindDeviceRequestHeader(String platID, String appID) {
        super(platID);
        this.appID = appID;
    }

    @JSONField(name = "AppID")
    public final String getAppID() {
        return appID;
    }

    @JSONField(name = "AppID")
    public final void setAppID(String appID) {
        this.appID = appID;
    }

}
