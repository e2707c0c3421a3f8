/*
 * Header carrying an auth token rather than an access token, plus an application ID, under the
 * JSON keys AuthToken and AppID beside the inherited PlatID. The no-argument constructor leaves
 * all three null.
 */
package org.dalneria.interconnection.bean.request.header;

import com.alibaba.fastjson.annotation.JSONField;

import org.dalneria.interconnection.utils.BeanMarker;

@BeanMarker
public final class UserLoginRequestHeader extends AbstractRequestHeader {

    private String authToken;
    private String appID;

    public UserLoginRequestHeader() {
        super();
    }

    /**
     * Order is platID, authToken, appID; all are strings, so swapping the last two compiles and
     * sends each value under the other key.
     */
    public UserLoginRequestHeader(String platID, String authToken, String appID) {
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
