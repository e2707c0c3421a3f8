/*
 * Holder for server settings; the private constructor blocks creating instances.
 */
package org.dalneria.interconnection.server.config;

/**
 * <b>描述: 服务端配置</b><br>
 */
public abstract class ServerConfig {

    private static int timeout = 600000;

    private ServerConfig() {}
}
