/*
 * Base class for response headers, holding a PlatID value that fastjson maps to the key PlatID.
 * The no-argument constructor leaves the value null until a setter or deserializer fills it.
 */
package org.dalneria.interconnection.bean.response.header;

import com.alibaba.fastjson.annotation.JSONField;

import org.dalneria.interconnection.utils.BeanMarker;

@BeanMarker
public abstract class AbstractResponseHeader {

    protected String platID;

    public AbstractResponseHeader() {}

    public AbstractResponseHeader(String platID) { this.platID = platID; }

    @JSONField(name = "PlatID")
    public final String getPlatID() { return platID; }

    @JSONField(name = "PlatID")
    public final void setPlatID(String platID) { this.platID = platID; }

}
