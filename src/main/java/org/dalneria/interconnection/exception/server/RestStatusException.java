/*
 * Unchecked base for errors that must reach the client as an HTTP status plus a JSON body. Each
 * subclass picks the status, and getMessage builds the body from that status and the stored
 * RetInfo text.
 */
package org.dalneria.interconnection.exception.server;

import com.alibaba.fastjson.JSONObject;

import io.netty.handler.codec.http.HttpResponseStatus;

import org.dalneria.interconnection.constant.BodyConstant;
import org.dalneria.interconnection.utils.BeanMarker;

@BeanMarker
public abstract class RestStatusException extends RuntimeException {
	
    private static final long serialVersionUID = -8672946041107197737L;
    
    protected final String retInfo;

    /**
     * No message goes to the superclass; because getMessage is overridden, the JSON body is the
     * message anyway.
     */
    public RestStatusException(String retInfo) {
        this.retInfo = retInfo;
    }
    
    public RestStatusException(String retInfo, Exception e) {
        super(e);
        this.retInfo = retInfo;
    }
    
    /**
     * Subclasses return their status here, and its numeric code becomes the RetCode string.
     */
    public abstract HttpResponseStatus getHttpStatus();

    @Override
    public String getMessage() {
        // The message is a JSON body, for example {"RetCode":"500","RetInfo":"bad id"}, ready to
        // send as a response.
        JSONObject errorJson = new JSONObject();
        errorJson.put(BodyConstant.Response.RET_CODE, String.valueOf(getHttpStatus().code()));
        errorJson.put(BodyConstant.Response.RET_INFO, retInfo);
        return errorJson.toJSONString();
    }
}
