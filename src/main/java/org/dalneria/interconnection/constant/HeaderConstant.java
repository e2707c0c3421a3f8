/*
 * Key names for the message header object and for the platform, application and token entries
 * inside it; the private constructor keeps the holder from being instantiated.
 */
package org.dalneria.interconnection.constant;

import org.dalneria.interconnection.utils.BeanMarker;

/**
 * <b>描述: 报文Head常量</b><br>
 * <b>使用方法: </b>
 */
@BeanMarker
public final class HeaderConstant {
    public static final String HEADER = "Header";
    public static final String PLAT_ID = "PlatID";
    public static final String APP_ID = "AppID";
    public static final String ACCESS_TOKEN = "AccessToken";
    public static final String AUTH_TOKEN = "AuthToken";

    private HeaderConstant() {}
}
