/*
 * Key names for configuration entries, written in lowercase with underscores and listed under a
 * client flag key and a server flag key; the class is only a holder.
 */
package org.dalneria.interconnection.constant;

import org.dalneria.interconnection.utils.BeanMarker;

/**
 * <b>描述: 配置文件常量</b><br>
 * <b>使用方法: </b>
 */
@BeanMarker
public final class PropertiesConstant {

    // flag
    public static final String CLIENT_FLAG = "client";
    public static final String URLS_FLAG = "urls";
    
    public static final String HOST_VERSION = "host_version";
    public static final String HOST = "host";
    public static final String IS_SAME_NETWORK = "same_network";
    
    // server
    public static final String SERVER_FLAG = "server";
    public static final String IS_USE_CONTAINER = "use_container";
    public static final String HTTP_THREAD_SIZE = "http_thread_size";
    public static final String NETTY_THREAD_SIZE = "netty_thread_size";
    public static final String USER_VALIDATE_URI = "user_validate_uri";
    public static final String REGISTER_INDEX = "register_index";
    public static final String HTTP_PORT = "http_port";
    
    /**
     * This PLAT_ID is "plat_id", unlike HeaderConstant.PLAT_ID, which is "PlatID"; the two are
     * separate keys, one for configuration and one for the message header.
     */
    public static final String PLAT_ID = "plat_id";
    public static final String SDK_VERSION = "sdk_version";

    private PropertiesConstant() {}
}
