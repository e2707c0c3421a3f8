/*
 * Holds the process-wide map from URL path to REST controller. register fills it once per
 * controller class, getRoute checks a request URI against it with the query string removed, and
 * getController then fetches the controller by the route's path. The map is concurrent, so lookups
 * may run while controllers are still being registered.
 */
package org.dalneria.interconnection.server.rest.url;

import java.lang.reflect.InvocationTargetException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;
import org.dalneria.interconnection.server.rest.RestController;
import org.dalneria.interconnection.thread.pool.QueueWorkerPool;
import org.dalneria.interconnection.type.ApiOperationType;

/**
 * rest url 注册表：路径 -> 控制器
 */
public final class UrlRegistry {
    private final static UrlRegistry instance = new UrlRegistry();
    private final Logger logger = Logger.getLogger(getClass());
    private final Map<String, RestController> controllers = new ConcurrentHashMap<>();

    private UrlRegistry() {}

    public final static UrlRegistry getInstance() {
        return instance;
    }

    /**
     * Each controller is built through its (QueueWorkerPool) constructor and mapped under
     * "/" + sdkVersion + its operation's url, or under the url that urls gives its operation.
     */
    public final void register(QueueWorkerPool threadPool, Class<?>[] controllerClasses, String sdkVersion,
                               Map<ApiOperationType, String> urls)
            throws InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException {
        for (Class<?> clazz : controllerClasses) {
            // Each class needs a public constructor taking one QueueWorkerPool and must be a
            // RestController; otherwise an exception stops the loop, leaving later classes
            // unregistered.
            RestController controller = (RestController) clazz.getConstructor(QueueWorkerPool.class).newInstance(threadPool);
            ApiOperationType type = controller.getType();
            // An entry in urls wins even when its value is null, which is the only way pattern
            // becomes null; otherwise sdkVersion "v1" and a type url "/x" give "/v1/x".
            String pattern = urls.containsKey(type) ? urls.get(type) : "/" + sdkVersion + type.getUrl();
            if (pattern == null) {
                logger.warn("(" + type.getDescription() + ") has no url, not registered");
                continue;
            }
            // A later controller under the same pattern replaces the earlier one.
            controllers.put(pattern, controller);
            logger.info("register rest url: " + pattern);
        }
    }

    /**
     * The route for the request's path, the query string left out; null when nothing is registered there.
     */
    public final UrlRoute getRoute(String uri) {
        int query = uri.indexOf('?');
        String path = query < 0 ? uri : uri.substring(0, query);
        return controllers.containsKey(path) ? new UrlRoute(path) : null;
    }

    public final boolean containsPattern(String pattern) {
        return controllers.containsKey(pattern);
    }

    public final RestController getController(String pattern) {
        return controllers.get(pattern);
    }
}
