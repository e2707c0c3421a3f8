/*
 * Response body that adds an array of ids to the inherited code and message. The array is
 * serialized under the key FailedIDs and is kept by reference, not copied.
 */
package org.dalneria.interconnection.bean.response.body;

import com.alibaba.fastjson.annotation.JSONField;

import org.dalneria.interconnection.utils.BeanMarker;

@BeanMarker
public final class BindDeviceResponseBody extends AbstractResponseBody {

    private String[] failedIds;

    public BindDeviceResponseBody() {}

    /**
     * The base constructor sets the code to "200". A null or empty array is stored unchanged.
     */
    public BindDeviceResponseBody(String retInfo, String[] failedIds) {
        super(retInfo);
        this.failedIds = failedIds;
    }

    public BindDeviceResponseBody(String retCode, String retInfo, String[] failedIds) {
        super(retCode, retInfo);
        this.failedIds = failedIds;
    }

    @JSONField(name = "FailedIDs")
    public final String[] getFailedIds() { return failedIds; }

    @JSONField(name = "FailedIDs")
    public final void setFailedIds(String[] failedIds) { this.failedIds = failedIds; }

}
