/*
 * Login response header that adds an access token, serialized under the key AccessToken, beside
 * the PlatID it inherits.
 */
package org.dalneria.interconnection.bean.response.header;

import com.alibaba.fastjson.annotation.JSONField;

import org.dalneria.interconnection.utils.BeanMarker;

@BeanMarker
public final class UserLoginResponseHeader extends AbstractResponseHeader {

    private String accessToken;

    public UserLoginResponseHeader() {}

    /**
     * Stores both values unchecked. The PlatID goes to the base, and either value may be null.
     */
    public UserLoginResponseHeader(String platID, String accessToken) {
        super(platID);
        this.accessToken = accessToken;
    }

    @JSONField(name = "AccessToken")
    public final String getAccessToken() { return accessToken; }

    @JSONField(name = "AccessToken")
    public final void setAccessToken(String accessToken) { this.accessToken = accessToken; }

}
