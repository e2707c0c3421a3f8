/*
 * Pairs one request body with one request header, each bounded by its abstract base type, and
 * offers getters only, so neither can be replaced after construction.
 */
package org.dalneria.interconnection.bean.request;

import org.dalneria.interconnection.bean.request.body.AbstractRequestBody;
import org.dalneria.interconnection.bean.request.header.AbstractRequestHeader;
import org.dalneria.interconnection.utils.BeanMarker;

@BeanMarker
public final class RequestParams<BODY extends AbstractRequestBody, HEADER extends AbstractRequestHeader> {

    private BODY body;

    private HEADER header;

    public RequestParams(BODY body, HEADER header) {
        this.body = body;
        this.header = header;
    }

    /**
     * The two one-argument constructors erase to different parameter types, so each compiles as a
     * separate overload; the field not passed stays null.
     */
    public RequestParams(BODY body) {
        this.body = body;
    }

    public RequestParams(HEADER header) {
        this.header = header;
    }

    public final BODY getBody() {
        return body;
    }

    public final HEADER getHeader() {
        return header;
    }

}
