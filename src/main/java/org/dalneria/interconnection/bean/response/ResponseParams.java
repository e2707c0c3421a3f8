/*
 * Holds one response body and one response header together; the type parameters are bounded by the
 * two abstract bases, so callers keep the concrete subtypes when they read either part back.
 */
package org.dalneria.interconnection.bean.response;

import org.dalneria.interconnection.bean.response.body.AbstractResponseBody;
import org.dalneria.interconnection.bean.response.header.AbstractResponseHeader;
import org.dalneria.interconnection.utils.BeanMarker;

@BeanMarker
public final class ResponseParams<BODY extends AbstractResponseBody, HEADER extends AbstractResponseHeader> {

    private BODY body;
    private HEADER header;

    /**
     * 使用数据体和数据头构造。
     * @param body - 数据体
     * @param header - 数据头
     */
    public ResponseParams(BODY body, HEADER header) {
        this.body = body;
        this.header = header;
    }

    /**
     * Leaves header null. This overload and the header-only one differ only in their bound types,
     * so passing a bare null literal is ambiguous and does not compile.
     */
    public ResponseParams(BODY body) { this.body = body; }

    public ResponseParams(HEADER header) { this.header = header; }

    public final BODY getBody() { return body; }

    public final void setBody(BODY body) { this.body = body; }

    public final HEADER getHeader() { return header; }

    public final void setHeader(HEADER header) { this.header = header; }

}
