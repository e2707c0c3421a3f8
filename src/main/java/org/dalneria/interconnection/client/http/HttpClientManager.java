/*
 * Keeps one process-wide Apache HttpClient over one pooling connection manager, created eagerly
 * with the singleton, so every caller of getHttpClient shares the same pooled connections.
 */
package org.dalneria.interconnection.client.http;

import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;

/**
 * 全局共享的 HttpClient，基于连接池
 */
public final class HttpClientManager {
    private static final HttpClientManager INSTANCE = new HttpClientManager();

    private final PoolingHttpClientConnectionManager connectionManager = new PoolingHttpClientConnectionManager();
    private final CloseableHttpClient httpClient = HttpClients.custom().setConnectionManager(connectionManager).build();

    private HttpClientManager() {}

    public static final HttpClientManager getInstance() {
        return INSTANCE;
    }

    public final CloseableHttpClient getHttpClient() {
        return httpClient;
    }

    /**
     * Resizes the shared pool in place, so the limits bind every user of the client; maxPerRoute
     * caps connections to one host.
     */
    public final void setPoolSize(int maxTotal, int maxPerRoute) {
        connectionManager.setMaxTotal(maxTotal);
        connectionManager.setDefaultMaxPerRoute(maxPerRoute);
    }
}
