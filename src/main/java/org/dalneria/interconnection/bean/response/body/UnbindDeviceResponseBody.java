/*
 * Response body that adds an array of ids to the inherited code and message. The ids are read and
 * written under the key FailedIDs.
 */
package org.dalneria.interconnection.bean.response.body;

import com.alibaba.fastjson.annotation.JSONField;

import org.dalneria.interconnection.utils.BeanMarker;

@BeanMarker
public final class UnbindDeviceResponseBody extends AbstractResponseBody {

    private String[] failedIds;

    public UnbindDeviceResponseBody() {}

    /**
     * The base supplies code "200". The array is kept by reference, so an empty or null array
     * passes through unchanged.
     */
    public UnbindDeviceResponseBody(String retInfo, String[] failedIds) {
        super(retInfo);
        this.failedIds = failedIds;
    }

    public UnbindDeviceResponseBody(String retCode, String retInfo, String[] failedIds) {
        super(retCode, retInfo);
        this.failedIds = failedIds;
    }

    @JSONField(name = "FailedIDs")
    public final String[] getFailedIds() { return failedIds; }

    @JSONField(name = "FailedIDs")
    public final void setFailedIds(String[] failedIds) { this.failedIds = failedIds; }

}
