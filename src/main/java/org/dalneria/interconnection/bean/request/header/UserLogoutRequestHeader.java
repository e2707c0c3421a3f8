/*
 * Header carrying only an access token, under the JSON key AccessToken, beside the inherited
 * PlatID; it has no application ID field.
 */
package org.dalneria.interconnection.bean.request.header;

import com.alibaba.fastjson.annotation.JSONField;

import org.dalneria.interconnection.utils.BeanMarker;

@BeanMarker
public final class UserLogoutRequestHeader extends AbstractRequestHeader {

    private String accessToken;

    public UserLogoutRequestHeader() {
        super();
    }

    /**
     * Takes platID first for the base constructor, then stores accessToken.
     */
    public UserLogoutRequestHeader(String platID, String accessToken) {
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
