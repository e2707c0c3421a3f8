/*
 * Header carrying an auth token and an application ID, under the JSON keys AuthToken and AppID, in
 * addition to the inherited PlatID. Without constructor arguments all three stay null until the
 * setters fill them.
 */
package org.dalneria.interconnection.bean.request.header;

import com.alibaba.fastjson.annotation.JSONField;

import org.dalneria.interconnection.utils.BeanMarker;

@BeanMarker
public final class UserValidateRequestHeader extends AbstractRequestHeader {

    private String authToken;
    private String appID;

    public UserValidateRequestHeader() {
        super();
    }

    /**
     * Order is platID, authToken, appID; because all three are strings, swapping the last two
     * still compiles and mislabels both values.
     */
    public UserValidateRequestHeader(String platID, String authToken, String appID) {
        super(platID);
        this.authToken = authToken;
        this.appID = appID;
    }

    @JSONField(name = "AuthToken")
    public final String getAuthToken() {
        return authToken;
    }

    @JSONField(name = "AppID")
    public final String getAppID() {
        return appID;
    }

    @JSONField(name = "AuthToken")
    public final void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    @JSONField(name = "AppID")
    public final void setAppID(String appID) {
        this.appID = appID;
    }

}
