/*
 * Header that adds an application ID, written under the JSON key AppID, to the inherited PlatID;
 * the no-argument constructor leaves both null.
 */
package org.dalneria.interconnection.bean.request.header;

import com.alibaba.fastjson.annotation.JSONField;

import org.dalneria.interconnection.utils.BeanMarker;

@BeanMarker
public final class FindDeviceInfoRequestHeader extends AbstractRequestHeader {

    private String appID;

    public FindDeviceInfoRequestHeader() {
        super();
    }

    /**
     * Takes platID first, passing it to the base, then stores appID.
     */
    public FindDeviceInfoRequestHeader(String platID, String appID) {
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
