package org.dalneria.interconnection.server.rest.url;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * 一个已注册的 rest url
 */
public final class UrlRoute {
    /**
     * The exact registered path. UrlRegistry.getController takes it as the key.
     */
    private final String pattern;

    public UrlRoute(String pattern) {
        this.pattern = pattern;
    }

    public final String getPattern() {
        return pattern;
    }

    /**
     * Entries RestRequest adds to the request headers; the fixed paths registered here carry none.
     */
    public final Set<Map.Entry<String, String>> getHeaders() {
        // The set is immutable, so callers cannot add entries to it.
        return Collections.emptySet();
    }
}
