/*
 * Response header with no fields of its own; its constructor passes PlatID to the base.
 */
package org.dalneria.interconnection.bean.response.header;

import org.dalneria.interconnection.utils.BeanMarker;

@BeanMarker
public final class UserUnregisterResponseHeader extends AbstractResponseHeader {

    public UserUnregisterResponseHeader() {}

    public UserUnregisterResponseHeader(String platID) {
        super(platID);
    }
}
