/*
 * Base for request headers, holding a platform ID that fastjson maps to the JSON key PlatID and
 * that every subclass inherits.
 */
package org.dalneria.interconnection.bean.request.header;

import com.alibaba.fastjson.annotation.JSONField;

import org.dalneria.interconnection.utils.BeanMarker;

@BeanMarker
public abstract class AbstractRequestHeader {

    /**
     * Protected, so subclasses may read it directly, while outside code goes through the final
     * getter and setter.
     */
    protected String platID;

    public AbstractRequestHeader() {
    }

    public AbstractRequestHeader(String platID) {
        this.platID = platID;
    }

    @JSONField(name = "PlatID")
    public final String getPlatID() {
        return platID;
    }

    @JSONField(name = "PlatID")
    public final void setPlatID(String platID) {
        this.platID = platID;
    }

}
