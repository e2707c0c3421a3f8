/*
 * Header holding an access token and an application ID, under the JSON keys AccessToken and AppID,
 * in addition to the inherited PlatID. Without constructor arguments all three stay null until
 * set.
 */
package org.dalneria.interconnection.bean.request.header;

import com.alibaba.fastjson.annotation.JSONField;

import org.dalneria.interconnection.utils.BeanMarker;

@BeanMarker
public final class FindDeviceStatusRequestHeader extends AbstractRequestHeader {

    private String accessToken;
    private String appID;

    public FindDeviceStatusRequestHeader() {
        super();
    }

    /**
     * Order is platID, accessToken, appID; since all are strings, swapping the last two compiles
     * and puts each value under the wrong key.
     */
    public FindDeviceStatusRequestHeader(String platID, String accessToken, String appID) {
        super(platID);
        this.accessToken = accessToken;
        this.appID = appID;
    }

    @JSONField(name = "AccessToken")
    public final String getAccessToken() {
        return accessToken;
    }

    @JSONField(name = "AppID")
    public final String getAppID() {
        return appID;
    }

    @JSONField(name = "AccessToken")
    public final void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    @JSONField(name = "AppID")
    public final void setAppID(String appID) {
        this.appID = appID;
    }

}
