/*
 * Header carrying only an access token, written under the JSON key AccessToken, beside the
 * inherited PlatID; there is no AppID field.
 */
package org.dalneria.interconnection.bean.request.header;

import com.alibaba.fastjson.annotation.JSONField;

import org.dalneria.interconnection.utils.BeanMarker;

@BeanMarker
public final class UserUnregisterRequestHeader extends AbstractRequestHeader {

    private String accessToken;

    public UserUnregisterRequestHeader() {
        super();
    }

    /**
     * Takes platID first for the base constructor, then stores accessToken.
     */
    public UserUnregisterRequestHeader(String platID, String accessToken) {
        super(platID);
        this.accessToken = accessToken;
    }

    @JSONField(name = "AccessToken")
    public final String getAccessToken() {
        return accessToken;
    }

    @JSONField(name = "AccessToken")
    public final void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

}
