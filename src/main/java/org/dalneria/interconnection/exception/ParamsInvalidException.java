/*
 * Checked exception for invalid parameters that carries only a message; callers must catch it or
 * declare it in their throws clause.
 */
package org.dalneria.interconnection.exception;

import org.dalneria.interconnection.utils.BeanMarker;

/**
 * <b>描述: 参数传递错误</b><br>
 * <b>使用方法: </b>
 */
@BeanMarker
public class ParamsInvalidException extends Exception {
    private static final long serialVersionUID = -6881004841232121861L;

    public ParamsInvalidException(String message) {
        super(message);
    }
}
