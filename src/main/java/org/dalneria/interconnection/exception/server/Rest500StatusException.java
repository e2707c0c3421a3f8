/*
 * Concrete RestStatusException for internal server errors: it takes only the RetInfo text, and the
 * inherited getMessage turns that into a JSON body whose RetCode comes from the status below.
 */
package org.dalneria.interconnection.exception.server;

import io.netty.handler.codec.http.HttpResponseStatus;

import org.dalneria.interconnection.utils.BeanMarker;

@BeanMarker
public final class Rest500StatusException extends RestStatusException {

    private static final long serialVersionUID = 8147238259367479864L;

    public Rest500StatusException(String retInfo) {
        super(retInfo);
    }

    /**
     * Reports HTTP 500, so RetCode in the body is "500".
     */
    @Override
    public final HttpResponseStatus getHttpStatus() {
        return HttpResponseStatus.INTERNAL_SERVER_ERROR;
    }
}
