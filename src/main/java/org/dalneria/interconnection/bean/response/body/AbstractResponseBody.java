/*
 * Base class for every response body. It carries a return code and a return message, and fastjson
 * maps them to the keys RetCode and RetInfo on both the getters and the setters, so reading and
 * writing use the same names.
 */
package org.dalneria.interconnection.bean.response.body;

import com.alibaba.fastjson.annotation.JSONField;

import org.dalneria.interconnection.utils.BeanMarker;

@BeanMarker
public abstract class AbstractResponseBody {

    protected String retCode;
    protected String retInfo;

    public AbstractResponseBody() {}

    /**
     * Fills the code with "200" so callers pass only the message. Use the two-argument constructor
     * for any other code.
     */
    public AbstractResponseBody(String retInfo) {
        this.retCode = "200";
        this.retInfo = retInfo;
    }

    public AbstractResponseBody(String retCode, String retInfo) {
        this.retCode = retCode;
        this.retInfo = retInfo;
    }

    @JSONField(name = "RetCode")
    public final String getRetCode() { return this.retCode; }

    @JSONField(name = "RetInfo")
    public final String getRetInfo() { return this.retInfo; }

    @JSONField(name = "RetCode")
    public final void setRetCode(String retCode) { this.retCode = retCode; }

    @JSONField(name = "RetInfo")
    public final void setRetInfo(String retInfo) { this.retInfo = retInfo; }

}
