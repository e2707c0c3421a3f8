/*
 * Sends user and device requests from this platform to other platforms over HTTP, and binds the
 * JSON replies to response beans. init must run first. It reads a config whose client.urls section
 * holds one entry per target platform id, rewrites those entries into ready-made URLs, and stores
 * them in urlsMap. Each request method resolves its URL through getUrl and validateUrlNotNull,
 * builds its request (mostly through a private ...Params helper) and posts it with HttpGateway.
 * The ...Async variants run the same checks on the calling thread, then post on the shared thread
 * pool and report the outcome through callbackProcess.
 */
package org.dalneria.interconnection.client.sdk;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.log4j.Logger;
import org.dalneria.interconnection.args.SdkArgs;
import org.dalneria.interconnection.bean.device.Device;
import org.dalneria.interconnection.bean.request.RequestParams;
import org.dalneria.interconnection.bean.request.body.BindDeviceRequestBody;
import org.dalneria.interconnection.bean.request.body.DevicesOperationRequestBody;
import org.dalneria.interconnection.bean.request.body.FindDeviceInfoRequestBody;
import org.dalneria.interconnection.bean.request.body.FindDeviceStatusRequestBody;
import org.dalneria.interconnection.bean.request.body.FindDevicesRequestBody;
import org.dalneria.interconnection.bean.request.body.ModifyDeviceInfoRequestBody;
import org.dalneria.interconnection.bean.request.body.UnbindDeviceRequestBody;
import org.dalneria.interconnection.bean.request.body.UploadDeviceStatusRequestBody;
import org.dalneria.interconnection.bean.request.body.UserLoginRequestBody;
import org.dalneria.interconnection.bean.request.body.UserUnregisterRequestBody;
import org.dalneria.interconnection.bean.request.body.UserValidateRequestBody;
import org.dalneria.interconnection.bean.request.header.BindDeviceRequestHeader;
import org.dalneria.interconnection.bean.request.header.DevicesOperationRequestHeader;
import org.dalneria.interconnection.bean.request.header.FindDeviceInfoRequestHeader;
import org.dalneria.interconnection.bean.request.header.FindDeviceStatusRequestHeader;
import org.dalneria.interconnection.bean.request.header.FindDevicesRequestHeader;
import org.dalneria.interconnection.bean.request.header.ModifyDeviceInfoRequestHeader;
import org.dalneria.interconnection.bean.request.header.UnbindDeviceRequestHeader;
import org.dalneria.interconnection.bean.request.header.UserLoginRequestHeader;
import org.dalneria.interconnection.bean.request.header.UserLogoutRequestHeader;
import org.dalneria.interconnection.bean.request.header.UserUnregisterRequestHeader;
import org.dalneria.interconnection.bean.request.header.UserValidateRequestHeader;
import org.dalneria.interconnection.bean.response.ResponseParams;
import org.dalneria.interconnection.bean.response.body.BindDeviceResponseBody;
import org.dalneria.interconnection.bean.response.body.DeviceOperationResponseBody;
import org.dalneria.interconnection.bean.response.body.FindDeviceInfoResponseBody;
import org.dalneria.interconnection.bean.response.body.FindDeviceStatusResponseBody;
import org.dalneria.interconnection.bean.response.body.FindDevicesResponseBody;
import org.dalneria.interconnection.bean.response.body.ModifyDeviceInfoResponseBody;
import org.dalneria.interconnection.bean.response.body.UnbindDeviceResponseBody;
import org.dalneria.interconnection.bean.response.body.UploadDeviceStatusResponseBody;
import org.dalneria.interconnection.bean.response.body.UserLoginResponseBody;
import org.dalneria.interconnection.bean.response.body.UserLogoutResponseBody;
import org.dalneria.interconnection.bean.response.body.UserUnregisterResponseBody;
import org.dalneria.interconnection.bean.response.body.UserValidateResponseBody;
import org.dalneria.interconnection.bean.response.header.UserLoginResponseHeader;
import org.dalneria.interconnection.bean.response.header.UserUnregisterResponseHeader;
import org.dalneria.interconnection.bean.user.User;
import org.dalneria.interconnection.bean.user.UserBase;
import org.dalneria.interconnection.client.callback.IClientCallback;
import org.dalneria.interconnection.client.http.HttpClientManager;
import org.dalneria.interconnection.client.http.HttpGateway;
import org.dalneria.interconnection.exception.ParamsInvalidException;
import org.dalneria.interconnection.server.rest.url.ConfigLoader;
import org.dalneria.interconnection.utils.ParamValidator;
import org.dalneria.interconnection.thread.pool.SharedThreadPool;
import org.dalneria.interconnection.type.ApiOperationType;
import org.dalneria.interconnection.type.DataType;
import org.dalneria.interconnection.utils.BeanMarker;

/**
 * Client SDK,用于初始化/进行认证/绑定/解绑定/请求等操作。
 *
 */
@BeanMarker
public final class ClientSDK {
    /**
     * The constructor is private, so instance() is the only way to reach the object, and all SDK
     * state lives in this one instance.
     */
    private ClientSDK() {
    }

    /**
     * The instance is created eagerly when the class loads. instance() therefore needs no locking,
     * and every caller shares the same urlsMap, PLAT_ID and init flag.
     */
    private static final ClientSDK singleton = new ClientSDK();

    /**
     * Returns the shared instance. init must be called on it before any request method; otherwise
     * checkInit, reached through getUrl, throws ParamsInvalidException.
     */
    public static final ClientSDK instance() {
        return singleton;
    }

    /**
     * Maps a target platform id, meaning a key under client.urls in the config, to its config
     * entry after checkInitUrl has rewritten it. getUrl reads this map on every request. A
     * ConcurrentHashMap lets request threads read it while init writes.
     */
    private final Map<String, JSONObject> urlsMap = new ConcurrentHashMap<String, JSONObject>();

    /**
     * An instance logger named after this class. The async Runnables log their IOExceptions
     * through it before they call back.
     */
    private Logger logger = Logger.getLogger(this.getClass());
    /**
     * False until init starts, and set back to false when init fails. checkInit reads it before
     * any URL lookup is allowed.
     */
    private AtomicBoolean isInit = new AtomicBoolean(false);
    /**
     * The default socket timeout. Every overload without a timeout argument passes this value to
     * HttpGateway.postWithTimeout; the overloads that take socketTimeout pass the caller's value
     * instead.
     */
    private final int SOCKET_TIMEOUT = 5000;

    // 本平台ID
    private String PLAT_ID;

    /**
     * PLAT_ID stays null until init has read plat_id. Request headers built here carry it as this
     * platform's id, while toPlatID only selects which urlsMap entry is used.
     */
    public final String getPLAT_ID() {
        return PLAT_ID;
    }

    /**
     * 调用SDK时，需要进行初始化
     *
     * @param sdkConfigPath
     */
    public final void init(String sdkConfigPath) throws ParamsInvalidException {
        // Wraps the path in the --sdk_config option form, so both init overloads share the parsing
        // in init(String[]). A path that contains spaces still stays one array element.
        String[] args = new String[]{"--sdk_config=" + sdkConfigPath};
        init(args);
    }

    /**
     * 使用命令行形式的参数初始化SDK
     *
     * @param args
     * @throws ParamsInvalidException
     */
    public final void init(final String[] args) throws ParamsInvalidException {
        // The try covers the whole initialization. IOException, ParamsInvalidException and any
        // RuntimeException thrown inside it all reach a catch that resets isInit.
        try {
            // compareAndSet makes initialization run at most once, even when several threads call
            // init at the same moment. The flag is set before the config is parsed and cleared
            // again when this call fails, so a later call can initialize.
            if (this.isInit.compareAndSet(false, true)) {
                // SdkArgs is used only through static calls, so parse must run before getSdkConfig
                // can return the config path. ConfigLoader.load may throw IOException, which is
                // handled by the first catch below.
                SdkArgs.parse(args);
                JSONObject properties = ConfigLoader.load(SdkArgs.getSdkConfig());
                // A config that is missing or has no keys fails at once. The throw lands in the
                // multi-catch below, which clears isInit before rethrowing.
                if (properties == null || properties.isEmpty()) {
                    throw new ParamsInvalidException("configure is empty !");
                }
                // sdk_version becomes a path segment in the URLs built by checkInitUrl, so it must
                // be present and non-empty before any entry is processed.
                if (!properties.containsKey("sdk_version") || ParamValidator.isEmpty(properties.getString("sdk_version"))) {
                    throw new ParamsInvalidException("[sdk_version] not exists or value is empty!");
                }
                // plat_id must be present because it fills PLAT_ID, which every header-building
                // helper puts into its header.
                if (!properties.containsKey("plat_id") || ParamValidator.isEmpty(properties.getString("plat_id"))) {
                    throw new ParamsInvalidException("[plat_id] not exists or value is empty!");
                }
                // 只校验几个关键配置项是否存在
                if (!properties.containsKey("client")) {
                    throw new ParamsInvalidException("[client] not exists!");
                }

                // PLAT_ID is assigned before the URL entries are checked, so it already holds the
                // new value if a later check throws.
                PLAT_ID = properties.getString("plat_id");
                // version 按照配置文件版本号加载
                final String version = ParamValidator.requireNotEmpty(properties.getString("sdk_version"), "sdk_version", "");
                JSONObject urls = properties.getJSONObject("client");
                // A client section without urls is rejected. An empty urls object passes and
                // leaves urlsMap empty; every later getUrl then fails with the not-initialized
                // message for whatever toPlatID is given.
                if (!urls.containsKey("urls")) {
                    throw new ParamsInvalidException("[client.urls] not exists!");
                }

                urls = urls.getJSONObject("urls");
                // Each key under client.urls is a target platform id, and its value must be a JSON
                // object. Any other value makes the cast throw ClassCastException, which the
                // RuntimeException branch turns into a failed init.
                for (Map.Entry<String, Object> entry : urls.entrySet()) {
                    final String key = entry.getKey();
                    final JSONObject url = (JSONObject) entry.getValue();

                    // checkInitUrl rewrites the entry in place before it is stored. getUrl later
                    // reads finished URLs and never appends the version itself.
                    checkInitUrl(url, key, version);

                    // put replaces any entry with the same key, so the map holds exactly one
                    // config object per platform id.
                    urlsMap.put(key, url);
                }

                // The HTTP pool is sized only after every entry has passed checkInitUrl, so a
                // config that fails earlier does not reach this call.
                HttpClientManager.getInstance().setPoolSize(200, 20);
                logger.info("success to initialize the Client SDK ...");
            }
        } catch (IOException e) {
            // An unreadable config is logged and reported to the caller as ParamsInvalidException.
            logger.error("failed to initialize the Client SDK ...", e);
            isInit.set(false);
            // The message gets the exception's toString appended, that is, its class and text, so
            // callers handle only ParamsInvalidException while the full trace goes to the log.
            throw new ParamsInvalidException("failed to initialize the Client SDK: " + e);
        } catch (ParamsInvalidException | RuntimeException e) {
            // Validation failures and runtime errors such as a bad cast are rethrown unchanged
            // and, unlike IOException, are not logged here.
            isInit.set(false);
            throw e;
        }
    }

    // 验证properties配置文件中必需的key
    private void checkInitUrl(JSONObject urlConfig, String key, String version) throws ParamsInvalidException {
        // An entry without same_network is stored unchanged. getUrl then treats it as not
        // same-network and reads per-operation keys as they are.
        if (!urlConfig.containsKey("same_network")) {
            return;
        }

        // same_network true means one host serves every operation, with the path put under
        // host/version. False means each operation has its own configured base under its code key.
        if (urlConfig.getBoolean("same_network")) {
            // host is required only in same-network mode. Its absence throws, and init's catch
            // clears isInit, so the whole initialization fails.
            if (!urlConfig.containsKey("host")) {
                throw new ParamsInvalidException("[host] must not be null ,[key=" + key + "]");
            }
            // host_version is computed once so getUrl only has to append operation.getUrl(). For
            // example, host "gw" with version "v3" stores "gw/v3", and an operation path "/login"
            // later yields "gw/v3/login".
            urlConfig.put("host_version", urlConfig.getString("host") + "/" + version);
        } else {
            // In separate-network mode an operation with no key only logs a warning. getUrl later
            // returns null for it, and the calling method's validateUrlNotNull rejects that null
            // when the operation is used.
            for (ApiOperationType operation : ApiOperationType.values()) {
                if (!urlConfig.containsKey(operation.getCode())) {
                    logger.warn("(" + operation.getDescription() + ") "
                            + operation.getCode() + " have not init, [platID=" + key + "]");
                    continue;
                }

                // Operations with an empty getUrl keep their configured value as written. The
                // others become value + "/" + version + path; for example, "gw" with version "v3"
                // and path "/bind" becomes "gw/v3/bind".
                if (ParamValidator.isNotEmpty(operation.getUrl())) {
                    urlConfig.put(operation.getCode(), urlConfig.get(operation.getCode()) + "/" + version + operation.getUrl());
                }
            }
        }
    }

    // 如果没调用init方法, 抛出异常
    private void checkInit() throws ParamsInvalidException {
        if (!isInit.get()) {
            throw new ParamsInvalidException("Please initialize the ClientSDK first !");
        }
    }

    /**
     * 获取URL.
     *
     * @param toPlatID
     * @param operation
     * @return
     */
    private String getUrl(String toPlatID, ApiOperationType operation) throws ParamsInvalidException {
        // The toPlatID check runs before checkInit, so a blank toPlatID is reported even when the
        // SDK was never initialized.
        ParamValidator.requireNotEmpty(toPlatID, "toPlatID", "");
        checkInit();

        try {
            // Operations with a non-empty path look at same_network. Boolean.valueOf on its string
            // form treats an absent key, giving null, as false, so such entries use their
            // per-operation keys.
            if (ParamValidator.isNotEmpty(operation.getUrl())) {
                if (Boolean.valueOf(urlsMap.get(toPlatID).getString("same_network"))) {
                    // host_version was built by checkInitUrl, so the result is host/version
                    // followed by the operation path.
                    return urlsMap.get(toPlatID).getString("host_version") + operation.getUrl();
                } else {
                    // Per-operation keys already hold the full URL made by checkInitUrl. An absent
                    // key yields null, which validateUrlNotNull turns into an error naming the
                    // operation.
                    return urlsMap.get(toPlatID).getString(operation.getCode());
                }
            } else {
                // Operations without a path read their key as configured, in either network mode.
                // In same-network mode such a key was never rewritten, so it is used exactly as
                // written in the config.
                return urlsMap.get(toPlatID).getString(operation.getCode());
            }
        } catch (Exception ex) {
            // An unknown toPlatID makes urlsMap.get return null, and the dereference throws. That
            // failure, like any other here, is reported as an uninitialized mapping for that id.
            throw new ParamsInvalidException("the url mapped [" + toPlatID + "] have not initialize !");
        }
    }

    /**
     * getUrl can return null when the operation key is absent from the config. This check
     * turns that null into a ParamsInvalidException that names the operation and the platform.
     */
    private void validateUrlNotNull(String url, ApiOperationType operation, String platID) throws ParamsInvalidException {
        if (url == null) {
            throw new ParamsInvalidException("(" + operation.getDescription()
                    + ") the key \"" + operation.getCode()
                    + "\" is null, [platID=" + platID
                    + "]");
        }
    }

    /**
     * 用户登录组件数据，用于登录接口。
     * userLoginParams is a instance of RequestParams<UserLoginRequestBody, UserLoginRequestHeader>
     *
     * @param appId
     * @param authToken
     * @param userBases
     * @return
     */
    private RequestParams<UserLoginRequestBody, UserLoginRequestHeader> loginParams(String appId, String authToken,
                                                                                    UserBase... userBases) throws ParamsInvalidException {
        // Only authToken and the user list are checked. appId goes into the header as given, even
        // when it is null.
        ParamValidator.requireNotEmpty(authToken, "AuthToken", "");
        ParamValidator.requireNotEmpty(userBases, "UserBase");

        int len = userBases.length;
        User[] users = new User[len];
        for (int i = 0; i < len; i++) {
            // Every UserBase must carry a loginID. The context string, for example "index = 2",
            // points at the failing element of the varargs array.
            ParamValidator.requireNotEmpty(userBases[i].getLoginID(), "loginID", "index = " + i);

            // Each UserBase is wrapped in a new User at the same index, so the body keeps the
            // caller's order.
            users[i] = new User(userBases[i]);
        }
        UserLoginRequestBody body = new UserLoginRequestBody(users);
        // The header carries this platform's PLAT_ID, which init sets. Callers reach this helper
        // only after getUrl has passed checkInit.
        UserLoginRequestHeader header = new UserLoginRequestHeader(PLAT_ID, authToken, appId);
        return new RequestParams<UserLoginRequestBody, UserLoginRequestHeader>(body, header);
    }

    /**
     * 用户登录
     *
     * @param toPlatID  要登录的平台id
     * @param appId
     * @param authToken
     * @param userBases
     * @return
     */
    public final ResponseParams<UserLoginResponseBody, UserLoginResponseHeader> login(String toPlatID, String appId,
                                                                                      String authToken, UserBase... userBases) throws IOException, ParamsInvalidException {
        // Delegates with SOCKET_TIMEOUT. Each no-timeout overload below follows the same pattern.
        return login(toPlatID, appId, authToken, SOCKET_TIMEOUT, userBases);
    }

    public final ResponseParams<UserLoginResponseBody, UserLoginResponseHeader> login(String toPlatID, String appId,
                                                                                      String authToken, int socketTimeout, UserBase... userBases) throws IOException, ParamsInvalidException {
        // The URL is resolved first, so an uninitialized SDK or an unknown platform fails before
        // any user data is checked.
        String url = getUrl(toPlatID, ApiOperationType.USER_LOGIN);
        validateUrlNotNull(url, ApiOperationType.USER_LOGIN, toPlatID);
        RequestParams<UserLoginRequestBody, UserLoginRequestHeader> params
                = loginParams(appId, authToken, userBases);

        // The body is sent as JSON text. The header bean is converted by JSON.toJSON into a JSON
        // object and passed to HttpGateway as its string-keyed map.
        JSONObject result = HttpGateway.postWithTimeout(url, JSON.toJSONString(params.getBody()), (Map<String, String>) JSON.toJSON(params.getHeader()), socketTimeout);
        // 解析返回的Json数据。

        UserLoginResponseBody body = result.getJSONObject("Body").toJavaObject(UserLoginResponseBody.class);
        // The reply must hold a Body and a Header object. Each is bound to its response class, and
        // the two are returned together.
        UserLoginResponseHeader header = result.getJSONObject("Header").toJavaObject(UserLoginResponseHeader.class);
        return new ResponseParams<UserLoginResponseBody, UserLoginResponseHeader>(body, header);
    }

    /**
     * 登录，异步请求.
     *
     * @param toPlatID
     * @param appId
     * @param authToken
     * @param userBases
     * @return
     */
    public final void loginAsync(String toPlatID, String appId, String authToken,
                                 final IClientCallback<ResponseParams<UserLoginResponseBody, UserLoginResponseHeader>> callback, UserBase... userBases) throws ParamsInvalidException {
        // Delegates with SOCKET_TIMEOUT. Note that here callback comes before the timeout and the
        // users, unlike the synchronous overloads.
        loginAsync(toPlatID, appId, authToken, callback, SOCKET_TIMEOUT, userBases);
    }

    /**
     * 登录，异步请求.
     *
     * @param toPlatID
     * @param appId
     * @param authToken
     * @param callback
     * @param socketTimeout
     * @param userBases
     * @throws ParamsInvalidException
     */
    public final void loginAsync(String toPlatID, String appId, String authToken,
                                 final IClientCallback<ResponseParams<UserLoginResponseBody, UserLoginResponseHeader>> callback, final int socketTimeout, UserBase... userBases) throws ParamsInvalidException {
        // URL lookup and parameter checks run on the calling thread, so ParamsInvalidException
        // reaches the caller directly. Only the post and the reply parsing happen later on a pool
        // thread.
        final String url = getUrl(toPlatID, ApiOperationType.USER_LOGIN);
        validateUrlNotNull(url, ApiOperationType.USER_LOGIN, toPlatID);
        final RequestParams<UserLoginRequestBody, UserLoginRequestHeader> params
                = loginParams(appId, authToken, userBases);

        //推入线程執行異步請求
        ExecutorService executor = SharedThreadPool.getInstance().getExecutor();
        // url and params are final locals captured by the Runnable. The request object is fully
        // built before submission and is not changed afterwards.
        executor.execute(new Runnable() {
            public final void run() {
                JSONObject result;
                try {
                    // The same post as in login, made on a pool thread with the captured
                    // socketTimeout.
                    result = HttpGateway.postWithTimeout(url, JSON.toJSONString(params.getBody()), (Map<String, String>) JSON.toJSON(params.getHeader()), socketTimeout);

                } catch (IOException e) {
                    logger.error("[user login] error", e);
                    // An IOException becomes a made-up body with retCode "500" and the exception
                    // text, plus a null header. callbackProcess therefore sends it to
                    // callback.error.
                    callbackProcess(callback, new ResponseParams<>(new UserLoginResponseBody("500", e.toString(), null), null));
                    // The return skips the parsing below; result was never assigned on this path.
                    return;
                }
                //异步发送后处理返回值模式。
                UserLoginResponseBody body = result.getJSONObject("Body").toJavaObject(UserLoginResponseBody.class);
                UserLoginResponseHeader header = result.getJSONObject("Header").toJavaObject(UserLoginResponseHeader.class);
                ResponseParams<UserLoginResponseBody, UserLoginResponseHeader> res =
                        new ResponseParams<UserLoginResponseBody, UserLoginResponseHeader>(body, header);

                // callbackProcess chooses success or error from the body's retCode alone.
                callbackProcess(callback, res);
            }
        });
    }

    /**
     * Logout sends no body. Only accessToken is checked, and the RequestParams holds null in its
     * body slot.
     */
    private RequestParams<?, UserLogoutRequestHeader> logoutParams(
            String accessToken) throws ParamsInvalidException {
        ParamValidator.requireNotEmpty(accessToken, "AccessToken", "");

        UserLogoutRequestHeader header = new UserLogoutRequestHeader(PLAT_ID, accessToken);
        return new RequestParams<>(null, header);
    }

    /**
     * 用户登出.
     *
     * @param toPlatID
     * @param accessToken
     * @return
     */
    public final UserLogoutResponseBody logout(String toPlatID, String accessToken)
            throws ParamsInvalidException, IOException {
        return logout(toPlatID, accessToken, SOCKET_TIMEOUT);
    }

    public final UserLogoutResponseBody logout(String toPlatID, String accessToken, int socketTimeout)
            throws ParamsInvalidException, IOException {

        // The URL is resolved before the token is checked, so a missing logout key is reported
        // ahead of an empty accessToken.
        String url = getUrl(toPlatID, ApiOperationType.USER_LOGOUT);
        validateUrlNotNull(
                url,
                ApiOperationType.USER_LOGOUT, toPlatID);
        RequestParams<?, UserLogoutRequestHeader> params = logoutParams(accessToken);

        // An empty string is posted as the body. Only the reply's Body is returned; any Header in
        // it is ignored.
        JSONObject result = HttpGateway.postWithTimeout(url, "", (Map<String, String>) JSON.toJSON(params.getHeader()), socketTimeout);
        return result.getJSONObject("Body").toJavaObject(UserLogoutResponseBody.class);
    }

    public final void logoutAsync(String toPlatID, String accessToken,
                                  final IClientCallback<ResponseParams<UserLogoutResponseBody, ?>> callback)
            throws ParamsInvalidException {
        // Delegates with SOCKET_TIMEOUT; the callback receives a ResponseParams whose header is
        // always null.
        logoutAsync(toPlatID, accessToken, callback, SOCKET_TIMEOUT);
    }

    public final void logoutAsync(String toPlatID, String accessToken,
                                  final IClientCallback<ResponseParams<UserLogoutResponseBody, ?>> callback, final int socketTimeout)
            throws ParamsInvalidException {
        final String url = getUrl(toPlatID, ApiOperationType.USER_LOGOUT);
        validateUrlNotNull(url, ApiOperationType.USER_LOGOUT, toPlatID);
        // The header is built before submission, on the calling thread, so an empty accessToken
        // throws here rather than inside the Runnable.
        final RequestParams<?, UserLogoutRequestHeader> params = logoutParams(accessToken);

        //推入线程執行異步請求
        ExecutorService executor = SharedThreadPool.getInstance().getExecutor();
        executor.execute(new Runnable() {
            public final void run() {
                JSONObject result;
                try {
                    result = HttpGateway.postWithTimeout(url, "", (Map<String, String>) JSON.toJSON(params.getHeader()), socketTimeout);

                } catch (IOException e) {
                    logger.error("[user logout] error", e);
                    // The logout error body takes only a code and the exception text, the same
                    // made-up "500" path that the other async calls use.
                    callbackProcess(callback, new ResponseParams<>(new UserLogoutResponseBody("500", e.toString()), null));
                    return;
                }
                //异步发送后处理返回值模式。
                UserLogoutResponseBody body = result.getJSONObject("Body").toJavaObject(UserLogoutResponseBody.class);
                // Both the error path and the normal path put null in the header slot, so the
                // callback can rely only on getBody().
                ResponseParams<UserLogoutResponseBody, ?> res =
                        new ResponseParams<>(body, null);

                callbackProcess(callback, res);
            }
        });
    }

    /**
     * 注销账户提交的参数.
     *
     * @param accessToken
     * @param users
     * @return
     * @throws ParamsInvalidException
     */
    private RequestParams<UserUnregisterRequestBody, UserUnregisterRequestHeader> unregisterParams(String accessToken, User... users)
            throws ParamsInvalidException {
        // Each user needs a non-empty loginID and status inside getUserBases(). The failing index
        // is named in the context string.
        ParamValidator.requireNotEmpty(accessToken, "AccessToken", "");
        ParamValidator.requireNotEmpty(users, "User");

        for (int i = 0; i < users.length; i++) {
            ParamValidator.requireNotEmpty(users[i].getUserBases().getLoginID(), "loginID", "index = " + i);
            ParamValidator.requireNotEmpty(users[i].getUserBases().getStatus(), "status", "index = " + i);
        }
        // The users array is passed to the body as given; no copy of User objects is made here.
        UserUnregisterRequestBody body = new UserUnregisterRequestBody(users);
        UserUnregisterRequestHeader header = new UserUnregisterRequestHeader(PLAT_ID, accessToken);
        return new RequestParams<UserUnregisterRequestBody, UserUnregisterRequestHeader>(body, header);
    }

    /**
     * 注销用户.
     *
     * @param toPlatID
     * @param accessToken
     * @param users
     * @return
     * @throws IOException
     * @throws ParamsInvalidException
     */
    public final ResponseParams<UserUnregisterResponseBody, UserUnregisterResponseHeader> unregister(String toPlatID, String accessToken,
                                                                                                     User... users) throws ParamsInvalidException, IOException {
        // Delegates with SOCKET_TIMEOUT.
        return unregister(toPlatID, accessToken, SOCKET_TIMEOUT, users);
    }

    public final ResponseParams<UserUnregisterResponseBody, UserUnregisterResponseHeader> unregister(String toPlatID, String accessToken,
                                                                                                     int socketTimeout, User... users) throws ParamsInvalidException, IOException {
        // URL first, then parameters, as in login, so init and mapping errors come before user
        // checks.
        String url = getUrl(toPlatID, ApiOperationType.USER_UNREGISTER);
        validateUrlNotNull(
                url,
                ApiOperationType.USER_UNREGISTER, toPlatID);
        RequestParams<UserUnregisterRequestBody, UserUnregisterRequestHeader> params
                = unregisterParams(accessToken, users);
        // The post shape matches login: JSON body text plus the header converted into a map.
        JSONObject result = HttpGateway.postWithTimeout(url, JSON.toJSONString(params.getBody()), (Map<String, String>) JSON.toJSON(params.getHeader()), socketTimeout);

        UserUnregisterResponseBody body = result.getJSONObject("Body").toJavaObject(UserUnregisterResponseBody.class);
        // Unregister returns both the body and the header bound from the reply, like login.
        UserUnregisterResponseHeader header = result.getJSONObject("Header").toJavaObject(UserUnregisterResponseHeader.class);
        return new ResponseParams<UserUnregisterResponseBody, UserUnregisterResponseHeader>(body, header);
    }

    public final void unregisterAsync(String toPlatID, String accessToken,
                                      final IClientCallback<ResponseParams<UserUnregisterResponseBody, UserUnregisterResponseHeader>> callback, User... users)
            throws ParamsInvalidException {
        // Delegates with SOCKET_TIMEOUT.
        unregisterAsync(toPlatID, accessToken, callback, SOCKET_TIMEOUT, users);
    }

    public final void unregisterAsync(String toPlatID, String accessToken,
                                      final IClientCallback<ResponseParams<UserUnregisterResponseBody, UserUnregisterResponseHeader>> callback, final int socketTimeout, User... users)
            throws ParamsInvalidException {
        // url is not declared final, but it is never reassigned, so the Runnable below can still
        // capture it.
        String url = getUrl(toPlatID, ApiOperationType.USER_UNREGISTER);
        validateUrlNotNull(
                url,
                ApiOperationType.USER_UNREGISTER, toPlatID);
        final RequestParams<UserUnregisterRequestBody, UserUnregisterRequestHeader> params
                = unregisterParams(accessToken, users);

        //推入线程執行異步請求
        ExecutorService executor = SharedThreadPool.getInstance().getExecutor();
        executor.execute(new Runnable() {
            public final void run() {
                JSONObject result;
                try {
                    result = HttpGateway.postWithTimeout(url, JSON.toJSONString(params.getBody()), (Map<String, String>) JSON.toJSON(params.getHeader()), socketTimeout);

                } catch (IOException e) {
                    logger.error("[user unregister] error", e);
                    // IOException maps to a made-up "500" body with a null header, routed to
                    // callback.error.
                    callbackProcess(callback, new ResponseParams<>(new UserUnregisterResponseBody("500", e.toString()), null));
                    return;
                }
                //异步发送后处理返回值模式。
                UserUnregisterResponseBody body = result.getJSONObject("Body").toJavaObject(UserUnregisterResponseBody.class);
                // Both Body and Header are parsed before the callback, so the callback sees the
                // header only on the normal path.
                UserUnregisterResponseHeader header = result.getJSONObject("Header").toJavaObject(UserUnregisterResponseHeader.class);
                ResponseParams<UserUnregisterResponseBody, UserUnregisterResponseHeader> res =
                        new ResponseParams<UserUnregisterResponseBody, UserUnregisterResponseHeader>(body, header);

                callbackProcess(callback, res);
            }
        });

    }

    public final UserValidateResponseBody validate(String toPlatID, String appId, String authToken, User... users)
            throws ParamsInvalidException, IOException {
        // Delegates with SOCKET_TIMEOUT.
        return validate(toPlatID, appId, authToken, SOCKET_TIMEOUT, users);
    }

    public final UserValidateResponseBody validate(String toPlatID, String appId, String authToken, int socketTimeout, User... users)
            throws ParamsInvalidException, IOException {
        // validate checks its inputs inline instead of through a helper. Failures come in this
        // order: toPlatID, init, URL key, then authToken and users.
        String url = getUrl(toPlatID, ApiOperationType.USER_VALIDATE);
        validateUrlNotNull(
                url,
                ApiOperationType.USER_VALIDATE, toPlatID);
        ParamValidator.requireNotEmpty(authToken, "AuthToken", "");
        ParamValidator.requireNotEmpty(users, "User");
        for (int i = 0; i < users.length; i++) {
            // Each user's UserBase must hold a loginID. Unlike unregister, status is not required
            // here.
            ParamValidator.requireNotEmpty(users[i].getUserBases().getLoginID(), "loginID", "index = " + i);
        }
        UserValidateRequestBody body = new UserValidateRequestBody(users);
        // appId is passed into the header unchecked, as in login.
        UserValidateRequestHeader header = new UserValidateRequestHeader(PLAT_ID, authToken, appId);
        JSONObject result = HttpGateway.postWithTimeout(url, JSON.toJSONString(body), (Map<String, String>) JSON.toJSON(header), socketTimeout);

        // Only the reply's Body is bound and returned.
        return result.getJSONObject("Body").toJavaObject(UserValidateResponseBody.class);
    }

    /**
     * 绑定远程设备数据包。
     *
     * @param appID
     * @param userId
     * @param deviceInfo
     * @return
     */
    private RequestParams<BindDeviceRequestBody, BindDeviceRequestHeader> bindDeviceParams(String appID, String userId, Map<String, Object>... deviceInfo) throws ParamsInvalidException {
        // Binding requires appID, userId and at least one device map.
        ParamValidator.requireNotEmpty(appID, "AppID", "");
        ParamValidator.requireNotEmpty(userId, "UserID", "");
        ParamValidator.requireNotEmpty(deviceInfo, "DeviceInfo");

        int len = deviceInfo.length;
        Device[] devices = new Device[len];
        for (int i = 0; i < len; i++) {
            // Each map must hold a non-empty deviceID. The Device is built from the whole map, so
            // other keys travel with it, and the second constructor argument is null in this
            // helper.
            ParamValidator.requireNotEmpty(deviceInfo[i].get("deviceID"), "deviceID", "index = " + i);
            devices[i] = new Device(deviceInfo[i], null);
        }

        // Note the argument order: userId comes before devices here, while the other device
        // request bodies take devices first.
        BindDeviceRequestBody body = new BindDeviceRequestBody(userId, devices);
        BindDeviceRequestHeader header = new BindDeviceRequestHeader(PLAT_ID, appID);
        return new RequestParams<BindDeviceRequestBody, BindDeviceRequestHeader>(body, header);
    }

    /**
     * 绑定远程设备.
     *
     * @param toPlatID
     * @param appID
     * @param userId
     * @param deviceInfo
     * @return
     */
    public final BindDeviceResponseBody bindDevice(String toPlatID, String appID, String userId,
                                                   Map<String, Object>... deviceInfo) throws ParamsInvalidException, IOException {
        // Delegates with SOCKET_TIMEOUT.
        return bindDevice(toPlatID, appID, userId, SOCKET_TIMEOUT, deviceInfo);
    }

    public final BindDeviceResponseBody bindDevice(String toPlatID, String appID, String userId,
                                                   int socketTimeout, Map<String, Object>... deviceInfo) throws ParamsInvalidException, IOException {
        // Resolves the BIND_DEVICE URL before any device map is inspected.
        String url = getUrl(toPlatID, ApiOperationType.BIND_DEVICE);
        validateUrlNotNull(
                url,
                ApiOperationType.BIND_DEVICE, toPlatID);
        RequestParams<BindDeviceRequestBody, BindDeviceRequestHeader> params
                = bindDeviceParams(appID, userId, deviceInfo);

        JSONObject result = HttpGateway.postWithTimeout(url, JSON.toJSONString(params.getBody()), (Map<String, String>) JSON.toJSON(params.getHeader()), socketTimeout);

        // Only Body is returned; the header part of the reply is not read.
        return result.getJSONObject("Body").toJavaObject(BindDeviceResponseBody.class);
    }

    public final void bindDeviceAsync(String toPlatID, String appID, String userId,
                                      final IClientCallback<ResponseParams<BindDeviceResponseBody, ?>> callback, Map<String, Object>... deviceInfo) throws ParamsInvalidException {
        // Delegates with SOCKET_TIMEOUT.
        bindDeviceAsync(toPlatID, appID, userId, callback, SOCKET_TIMEOUT, deviceInfo);
    }

    public final void bindDeviceAsync(String toPlatID, String appID, String userId,
                                      final IClientCallback<ResponseParams<BindDeviceResponseBody, ?>> callback, final int socketTimeout, Map<String, Object>... deviceInfo) throws ParamsInvalidException {
        String url = getUrl(toPlatID, ApiOperationType.BIND_DEVICE);
        validateUrlNotNull(
                url,
                ApiOperationType.BIND_DEVICE, toPlatID);
        // Parameters are validated on the caller's thread, so bad device maps throw before
        // anything is queued.
        final RequestParams<BindDeviceRequestBody, BindDeviceRequestHeader> params
                = bindDeviceParams(appID, userId, deviceInfo);

        //推入线程執行異步請求
        ExecutorService executor = SharedThreadPool.getInstance().getExecutor();
        executor.execute(new Runnable() {
            public final void run() {
                JSONObject result;
                try {
                    result = HttpGateway.postWithTimeout(url, JSON.toJSONString(params.getBody()), (Map<String, String>) JSON.toJSON(params.getHeader()), socketTimeout);

                } catch (IOException e) {
                    logger.error("[bind device] error", e);
                    // IOException becomes a made-up body with code "500", the exception text and
                    // null for the third field, delivered through callback.error.
                    callbackProcess(callback, new ResponseParams<>(new BindDeviceResponseBody("500", e.toString(), null), null));
                    return;
                }
                //异步发送后处理返回值模式。
                BindDeviceResponseBody body = result.getJSONObject("Body").toJavaObject(BindDeviceResponseBody.class);
                ResponseParams<BindDeviceResponseBody, ?> res =
                        new ResponseParams<>(body, null);
                // The header slot is null, so the callback can rely only on the body.
                callbackProcess(callback, res);
            }
        });
    }

    /**
     * 解绑定远程设备数据包。
     *
     * @param appID
     * @param userId
     * @param deviceInfo
     * @return
     * @throws ParamsInvalidException
     */
    private RequestParams<UnbindDeviceRequestBody, UnbindDeviceRequestHeader> unbindDeviceParams(String appID, String userId, Map<String, Object>... deviceInfo) throws ParamsInvalidException {
        // appID is not checked here, unlike in bindDeviceParams, but it still goes into the
        // header.
        ParamValidator.requireNotEmpty(userId, "UserID", "");
        ParamValidator.requireNotEmpty(deviceInfo, "DeviceInfo");

        int len = deviceInfo.length;
        Device[] devices = new Device[len];
        for (int i = 0; i < len; i++) {
            // Each map must carry a non-empty deviceID; the index in the context string identifies
            // the bad map.
            ParamValidator.requireNotEmpty(deviceInfo[i].get("deviceID"), "deviceID", "index = " + i);
            devices[i] = new Device(deviceInfo[i], null);
        }

        // Argument order here is devices then userId.
        UnbindDeviceRequestBody body = new UnbindDeviceRequestBody(devices, userId);
        UnbindDeviceRequestHeader header = new UnbindDeviceRequestHeader(PLAT_ID, appID);
        return new RequestParams<UnbindDeviceRequestBody, UnbindDeviceRequestHeader>(body, header);
    }

    /**
     * 解绑远程设备.
     *
     * @param toPlatID
     * @param appID
     * @param userId
     * @param deviceInfo
     * @return
     * @throws ParamsInvalidException
     * @throws IOException
     */
    public final UnbindDeviceResponseBody unbindDevice(String toPlatID, String appID, String userId,
                                                       Map<String, Object>... deviceInfo) throws ParamsInvalidException, IOException {
        // Delegates with SOCKET_TIMEOUT.
        return unbindDevice(toPlatID, appID, userId, SOCKET_TIMEOUT, deviceInfo);
    }

    public final UnbindDeviceResponseBody unbindDevice(String toPlatID, String appID, String userId,
                                                       int socketTimeout, Map<String, Object>... deviceInfo) throws ParamsInvalidException, IOException {
        // URL lookup comes first, so an unknown platform is reported before device data is
        // checked.
        String url = getUrl(toPlatID, ApiOperationType.UNBIND_DEVICE);
        validateUrlNotNull(
                url,
                ApiOperationType.UNBIND_DEVICE, toPlatID);
        RequestParams<UnbindDeviceRequestBody, UnbindDeviceRequestHeader> params
                = unbindDeviceParams(appID, userId, deviceInfo);
        JSONObject result = HttpGateway.postWithTimeout(url, JSON.toJSONString(params.getBody()), (Map<String, String>) JSON.toJSON(params.getHeader()), socketTimeout);

        // Returns only the bound Body of the reply.
        return result.getJSONObject("Body").toJavaObject(UnbindDeviceResponseBody.class);
    }

    public final void unbindDeviceAsync(String toPlatID, String appID, String userId,
                                        final IClientCallback<ResponseParams<UnbindDeviceResponseBody, ?>> callback, Map<String, Object>... deviceInfo) throws ParamsInvalidException {
        // Delegates with SOCKET_TIMEOUT.
        unbindDeviceAsync(toPlatID, appID, userId, callback, SOCKET_TIMEOUT, deviceInfo);
    }

    public final void unbindDeviceAsync(String toPlatID, String appID, String userId,
                                        final IClientCallback<ResponseParams<UnbindDeviceResponseBody, ?>> callback,
                                        final int socketTimeout, Map<String, Object>... deviceInfo) throws ParamsInvalidException {
        String url = getUrl(toPlatID, ApiOperationType.UNBIND_DEVICE);
        validateUrlNotNull(
                url,
                ApiOperationType.UNBIND_DEVICE, toPlatID);
        // Built before submission; a validation error throws to the caller instead of reaching the
        // callback.
        final RequestParams<UnbindDeviceRequestBody, UnbindDeviceRequestHeader> params
                = unbindDeviceParams(appID, userId, deviceInfo);

        //推入线程執行異步請求
        ExecutorService executor = SharedThreadPool.getInstance().getExecutor();
        executor.execute(new Runnable() {
            public final void run() {
                JSONObject result;
                try {
                    result = HttpGateway.postWithTimeout(url, JSON.toJSONString(params.getBody()), (Map<String, String>) JSON.toJSON(params.getHeader()), socketTimeout);

                } catch (IOException e) {
                    logger.error("[unbind device] error", e);
                    // A failed post turns into a "500" body with the exception text, sent to
                    // callback.error.
                    callbackProcess(callback, new ResponseParams<>(new UnbindDeviceResponseBody("500", e.toString(), null), null));
                    return;
                }
                //异步发送后处理返回值模式。
                UnbindDeviceResponseBody body = result.getJSONObject("Body").toJavaObject(UnbindDeviceResponseBody.class);
                ResponseParams<UnbindDeviceResponseBody, ?> res =
                        new ResponseParams<>(body, null);
                callbackProcess(callback, res);
            }
        });
    }

    /**
     * 查询获取给定用户设备列表的数据包。
     *
     * @param appID
     * @param userId
     * @param deviceInfo
     * @return
     * @throws ParamsInvalidException
     */
    private RequestParams<FindDevicesRequestBody, FindDevicesRequestHeader> findDevicesParams(String appID, String userId, Map<String, Object>... deviceInfo) throws ParamsInvalidException {
        // appID and userId are required, but deviceInfo itself is not checked for emptiness. Zero
        // maps give an empty Device array in the body.
        ParamValidator.requireNotEmpty(appID, "AppID", "");
        ParamValidator.requireNotEmpty(userId, "UserID", "");

        int len = deviceInfo.length;
        Device[] devices = new Device[len];
        for (int i = 0; i < len; i++) {
            // Any map that is passed must still hold a non-empty deviceID.
            ParamValidator.requireNotEmpty(deviceInfo[i].get("deviceID"), "deviceID", "index = " + i);
            devices[i] = new Device(deviceInfo[i], null);
        }
        FindDevicesRequestBody body = new FindDevicesRequestBody(devices, userId);
        FindDevicesRequestHeader header = new FindDevicesRequestHeader(PLAT_ID, appID);
        return new RequestParams<FindDevicesRequestBody, FindDevicesRequestHeader>(body, header);
    }

    /**
     * 获取远程设备列表.
     *
     * @param toPlatID
     * @param appID
     * @param userId
     * @param deviceInfo
     * @return
     * @throws ParamsInvalidException
     * @throws IOException
     */
    public final FindDevicesResponseBody findDevices(String toPlatID, String appID, String userId,
                                                     Map<String, Object>... deviceInfo) throws ParamsInvalidException, IOException {
        // Delegates with SOCKET_TIMEOUT.
        return findDevices(toPlatID, appID, userId, SOCKET_TIMEOUT, deviceInfo);
    }

    public final FindDevicesResponseBody findDevices(String toPlatID, String appID, String userId,
                                                     int socketTimeout, Map<String, Object>... deviceInfo) throws ParamsInvalidException, IOException {
        // Resolves the FIND_DEVICES URL, then builds the request.
        String url = getUrl(toPlatID, ApiOperationType.FIND_DEVICES);
        validateUrlNotNull(
                url,
                ApiOperationType.FIND_DEVICES, toPlatID);
        RequestParams<FindDevicesRequestBody, FindDevicesRequestHeader> params
                = findDevicesParams(appID, userId, deviceInfo);
        JSONObject result = HttpGateway.postWithTimeout(url, JSON.toJSONString(params.getBody()), (Map<String, String>) JSON.toJSON(params.getHeader()), socketTimeout);

        // Returns only the bound Body.
        return result.getJSONObject("Body").toJavaObject(FindDevicesResponseBody.class);
    }

    public final void findDevicesAsync(String toPlatID, String appID, String userId,
                                       final IClientCallback<ResponseParams<FindDevicesResponseBody, ?>> callback,
                                       Map<String, Object>... deviceInfo) throws ParamsInvalidException {
        // Delegates with SOCKET_TIMEOUT.
        findDevicesAsync(toPlatID, appID, userId, callback, SOCKET_TIMEOUT, deviceInfo);
    }

    public final void findDevicesAsync(String toPlatID, String appID, String userId,
                                       final IClientCallback<ResponseParams<FindDevicesResponseBody, ?>> callback,
                                       final int socketTimeout, Map<String, Object>... deviceInfo) throws ParamsInvalidException {
        String url = getUrl(toPlatID, ApiOperationType.FIND_DEVICES);
        validateUrlNotNull(
                url,
                ApiOperationType.FIND_DEVICES, toPlatID);
        // Validation runs on the caller's thread before the task is queued.
        final RequestParams<FindDevicesRequestBody, FindDevicesRequestHeader> params
                = findDevicesParams(appID, userId, deviceInfo);

        //推入线程執行異步請求
        ExecutorService executor = SharedThreadPool.getInstance().getExecutor();
        executor.execute(new Runnable() {
            public final void run() {
                JSONObject result;
                try {
                    result = HttpGateway.postWithTimeout(url, JSON.toJSONString(params.getBody()), (Map<String, String>) JSON.toJSON(params.getHeader()), socketTimeout);

                } catch (IOException e) {
                    logger.error("[find list of device] error", e);
                    // On IOException the callback gets a made-up "500" body and a null header.
                    callbackProcess(callback, new ResponseParams<>(new FindDevicesResponseBody("500", e.toString(), null), null));
                    return;
                }
                //异步发送后处理返回值模式。
                FindDevicesResponseBody body = result.getJSONObject("Body").toJavaObject(FindDevicesResponseBody.class);
                ResponseParams<FindDevicesResponseBody, ?> res =
                        new ResponseParams<>(body, null);

                callbackProcess(callback, res);
            }
        });
    }

    /**
     * 查询获取给定用户的设备信息详情数据包。
     *
     * @param appID
     * @param userId
     * @param deviceInfo
     * @return
     * @throws ParamsInvalidException
     */
    private RequestParams<FindDeviceInfoRequestBody, FindDeviceInfoRequestHeader> findDeviceInfoParams(String appID, String userId, Map<String, Object>... deviceInfo) throws ParamsInvalidException {
        // userId and at least one map are required. appID is not checked and goes into the header
        // as given.
        ParamValidator.requireNotEmpty(userId, "UserID", "");
        ParamValidator.requireNotEmpty(deviceInfo, "DeviceInfo");

        int len = deviceInfo.length;
        Device[] devices = new Device[len];
        for (int i = 0; i < len; i++) {
            // Each map needs a non-empty deviceID, and the map is kept whole inside its Device.
            ParamValidator.requireNotEmpty(deviceInfo[i].get("deviceID"), "deviceID", "index = " + i);
            devices[i] = new Device(deviceInfo[i], null);
        }

        FindDeviceInfoRequestBody body = new FindDeviceInfoRequestBody(devices, userId);
        FindDeviceInfoRequestHeader header = new FindDeviceInfoRequestHeader(PLAT_ID, appID);
        return new RequestParams<FindDeviceInfoRequestBody, FindDeviceInfoRequestHeader>(body, header);
    }


    /**
     * 获取远程设备信息.
     *
     * @param toPlatID
     * @param appID
     * @param userId
     * @param deviceInfo
     * @return
     * @throws ParamsInvalidException
     * @throws IOException
     */
    public final FindDeviceInfoResponseBody findDeviceInfo(String toPlatID, String appID, String userId,
                                                           Map<String, Object>... deviceInfo) throws ParamsInvalidException, IOException {
        // Delegates with SOCKET_TIMEOUT.
        return findDeviceInfo(toPlatID, appID, userId, SOCKET_TIMEOUT, deviceInfo);
    }

    public final FindDeviceInfoResponseBody findDeviceInfo(String toPlatID, String appID, String userId,
                                                           int socketTimeout, Map<String, Object>... deviceInfo) throws ParamsInvalidException, IOException {
        // URL lookup before parameter checks, as in the other device calls.
        String url = getUrl(toPlatID, ApiOperationType.FIND_DEVICE_INFO);
        validateUrlNotNull(
                url,
                ApiOperationType.FIND_DEVICE_INFO, toPlatID);
        RequestParams<FindDeviceInfoRequestBody, FindDeviceInfoRequestHeader> params
                = findDeviceInfoParams(appID, userId, deviceInfo);
        JSONObject result = HttpGateway.postWithTimeout(url, JSON.toJSONString(params.getBody()), (Map<String, String>) JSON.toJSON(params.getHeader()), socketTimeout);

        // Returns only the bound Body.
        return result.getJSONObject("Body").toJavaObject(FindDeviceInfoResponseBody.class);
    }

    public final void findDeviceInfoAsync(String toPlatID, String appID, String userId,
                                          final IClientCallback<ResponseParams<FindDeviceInfoResponseBody, ?>> callback,
                                          Map<String, Object>... deviceInfo) throws ParamsInvalidException {
        // Delegates with SOCKET_TIMEOUT.
        findDeviceInfoAsync(toPlatID, appID, userId, callback, SOCKET_TIMEOUT, deviceInfo);
    }

    public final void findDeviceInfoAsync(String toPlatID, String appID, String userId,
                                          final IClientCallback<ResponseParams<FindDeviceInfoResponseBody, ?>> callback,
                                          final int socketTimeout, Map<String, Object>... deviceInfo) throws ParamsInvalidException {
        String url = getUrl(toPlatID, ApiOperationType.FIND_DEVICE_INFO);
        validateUrlNotNull(
                url,
                ApiOperationType.FIND_DEVICE_INFO, toPlatID);
        // Parameter errors surface here on the calling thread.
        final RequestParams<FindDeviceInfoRequestBody, FindDeviceInfoRequestHeader> params
                = findDeviceInfoParams(appID, userId, deviceInfo);

        //推入线程執行異步請求
        ExecutorService executor = SharedThreadPool.getInstance().getExecutor();
        executor.execute(new Runnable() {
            public final void run() {
                JSONObject result;
                try {
                    result = HttpGateway.postWithTimeout(url, JSON.toJSONString(params.getBody()), (Map<String, String>) JSON.toJSON(params.getHeader()), socketTimeout);

                } catch (IOException e) {
                    logger.error("[find device info] error", e);
                    // A failed post becomes a "500" body, which callbackProcess routes to error.
                    callbackProcess(callback, new ResponseParams<>(new FindDeviceInfoResponseBody("500", e.toString(), null), null));
                    return;
                }
                //异步发送后处理返回值模式。
                FindDeviceInfoResponseBody body = result.getJSONObject("Body").toJavaObject(FindDeviceInfoResponseBody.class);
                ResponseParams<FindDeviceInfoResponseBody, ?> res =
                        new ResponseParams<>(body, null);

                callbackProcess(callback, res);
            }
        });
    }


    /**
     * 设置远程设备信息数据包。
     *
     * @param appID
     * @param userId
     * @param deviceInfo
     * @return
     * @throws ParamsInvalidException
     */
    private RequestParams<ModifyDeviceInfoRequestBody, ModifyDeviceInfoRequestHeader> modifyDeviceInfoParams(String appID, String userId, Map<String, Object>... deviceInfo) throws ParamsInvalidException {
        // The same checks as findDeviceInfoParams: userId and at least one map are required, and
        // appID is not checked.
        ParamValidator.requireNotEmpty(userId, "UserID", "");
        ParamValidator.requireNotEmpty(deviceInfo, "DeviceInfo");

        int len = deviceInfo.length;
        Device[] devices = new Device[len];
        for (int i = 0; i < len; i++) {
            // Each map needs a non-empty deviceID. Keys other than deviceID are carried inside the
            // Device as the fields to send.
            ParamValidator.requireNotEmpty(deviceInfo[i].get("deviceID"), "deviceID", "index = " + i);
            devices[i] = new Device(deviceInfo[i], null);
        }

        ModifyDeviceInfoRequestBody body = new ModifyDeviceInfoRequestBody(devices, userId);
        ModifyDeviceInfoRequestHeader header = new ModifyDeviceInfoRequestHeader(PLAT_ID, appID);
        return new RequestParams<ModifyDeviceInfoRequestBody, ModifyDeviceInfoRequestHeader>(body, header);
    }

    /**
     * 设置远程设备信息.
     *
     * @param toPlatID
     * @param appID
     * @param userId
     * @param deviceInfo
     * @return
     * @throws ParamsInvalidException
     * @throws IOException
     */
    public final ModifyDeviceInfoResponseBody modifyDeviceInfo(String toPlatID, String appID, String userId,
                                                               Map<String, Object>... deviceInfo) throws ParamsInvalidException, IOException {
        // Delegates with SOCKET_TIMEOUT.
        return modifyDeviceInfo(toPlatID, appID, userId, SOCKET_TIMEOUT, deviceInfo);
    }

    public final ModifyDeviceInfoResponseBody modifyDeviceInfo(String toPlatID, String appID, String userId,
                                                               int socketTimeout, Map<String, Object>... deviceInfo) throws ParamsInvalidException, IOException {
        // Resolves MODIFY_DEVICE_INFO before validating the maps.
        String url = getUrl(toPlatID, ApiOperationType.MODIFY_DEVICE_INFO);
        validateUrlNotNull(
                url,
                ApiOperationType.MODIFY_DEVICE_INFO, toPlatID);
        RequestParams<ModifyDeviceInfoRequestBody, ModifyDeviceInfoRequestHeader> params = modifyDeviceInfoParams(appID, userId, deviceInfo);
        JSONObject result = HttpGateway.postWithTimeout(url, JSON.toJSONString(params.getBody()), (Map<String, String>) JSON.toJSON(params.getHeader()), socketTimeout);

        // Returns only the bound Body.
        return result.getJSONObject("Body").toJavaObject(ModifyDeviceInfoResponseBody.class);
    }

    public final void modifyDeviceInfoAsync(String toPlatID, String appID, String userId,
                                            final IClientCallback<ResponseParams<ModifyDeviceInfoResponseBody, ?>> callback,
                                            Map<String, Object>... deviceInfo) throws ParamsInvalidException {
        // Delegates with SOCKET_TIMEOUT.
        modifyDeviceInfoAsync(toPlatID, appID, userId, callback, SOCKET_TIMEOUT, deviceInfo);
    }

    public final void modifyDeviceInfoAsync(String toPlatID, String appID, String userId,
                                            final IClientCallback<ResponseParams<ModifyDeviceInfoResponseBody, ?>> callback,
                                            final int socketTimeout, Map<String, Object>... deviceInfo) throws ParamsInvalidException {
        String url = getUrl(toPlatID, ApiOperationType.MODIFY_DEVICE_INFO);
        validateUrlNotNull(
                url,
                ApiOperationType.MODIFY_DEVICE_INFO, toPlatID);
        // Validation happens before queuing, so the callback never sees a parameter error.
        final RequestParams<ModifyDeviceInfoRequestBody, ModifyDeviceInfoRequestHeader> params
                = modifyDeviceInfoParams(appID, userId, deviceInfo);

        //推入线程執行異步請求
        ExecutorService executor = SharedThreadPool.getInstance().getExecutor();
        executor.execute(new Runnable() {
            public final void run() {
                JSONObject result;
                try {
                    result = HttpGateway.postWithTimeout(url, JSON.toJSONString(params.getBody()), (Map<String, String>) JSON.toJSON(params.getHeader()), socketTimeout);

                } catch (IOException e) {
                    logger.error("[modify device info] error", e);
                    // The modify error body takes a code and the exception text; code "500" sends
                    // it to callback.error.
                    callbackProcess(callback, new ResponseParams<>(new ModifyDeviceInfoResponseBody("500", e.toString()), null));
                    return;
                }
                //异步发送后处理返回值模式。
                ModifyDeviceInfoResponseBody body = result.getJSONObject("Body").toJavaObject(ModifyDeviceInfoResponseBody.class);
                ResponseParams<ModifyDeviceInfoResponseBody, ?> res =
                        new ResponseParams<>(body, null);

                callbackProcess(callback, res);
            }
        });

    }

    /**
     * 查询获取设备数据的数据包。
     *
     * @param appID
     * @param accessToken
     * @param userId
     * @param deviceInfo
     * @return
     * @throws ParamsInvalidException
     */
    private RequestParams<FindDeviceStatusRequestBody, FindDeviceStatusRequestHeader> findDeviceStatusParams(String appID, String accessToken, String userId,
                                                                                                             Map<String, Object>... deviceInfo) throws ParamsInvalidException {
        // userId and at least one map are required. accessToken and appID are not checked here and
        // go into the header as given.
        ParamValidator.requireNotEmpty(userId, "UserID", "");
        ParamValidator.requireNotEmpty(deviceInfo, "DeviceInfo");

        int len = deviceInfo.length;
        Device[] devices = new Device[len];
        for (int i = 0; i < len; i++) {
            // Each map needs a non-empty deviceID.
            ParamValidator.requireNotEmpty(deviceInfo[i].get("deviceID"), "deviceID", "index = " + i);
            devices[i] = new Device(deviceInfo[i], null);
        }

        FindDeviceStatusRequestBody body = new FindDeviceStatusRequestBody(devices, userId);
        // The header takes PLAT_ID, accessToken and appID in that order, the same order used by
        // devicesOperationParams.
        FindDeviceStatusRequestHeader header = new FindDeviceStatusRequestHeader(PLAT_ID, accessToken, appID);
        return new RequestParams<FindDeviceStatusRequestBody, FindDeviceStatusRequestHeader>(body, header);
    }


    /**
     * 查询远程设备的数据.
     *
     * @param toPlatID
     * @param appID
     * @param accessToken
     * @param userId
     * @param deviceInfo
     * @return
     * @throws ParamsInvalidException
     * @throws IOException
     */
    public final FindDeviceStatusResponseBody findDeviceStatus(String toPlatID, String appID, String accessToken, String userId,
                                                               Map<String, Object>... deviceInfo) throws ParamsInvalidException, IOException {
        // Delegates with SOCKET_TIMEOUT.
        return findDeviceStatus(toPlatID, appID, accessToken, userId, SOCKET_TIMEOUT, deviceInfo);
    }

    public final FindDeviceStatusResponseBody findDeviceStatus(String toPlatID, String appID, String accessToken, String userId,
                                                               int socketTimeout, Map<String, Object>... deviceInfo) throws ParamsInvalidException, IOException {
        // Resolves FIND_DEVICE_STATUS before the helper checks userId and the maps.
        String url = getUrl(toPlatID, ApiOperationType.FIND_DEVICE_STATUS);
        validateUrlNotNull(
                url,
                ApiOperationType.FIND_DEVICE_STATUS, toPlatID);
        RequestParams<FindDeviceStatusRequestBody, FindDeviceStatusRequestHeader> params = findDeviceStatusParams(appID, accessToken, userId, deviceInfo);
        JSONObject result = HttpGateway.postWithTimeout(url, JSON.toJSONString(params.getBody()), (Map<String, String>) JSON.toJSON(params.getHeader()), socketTimeout);

        // Returns only the bound Body.
        return result.getJSONObject("Body").toJavaObject(FindDeviceStatusResponseBody.class);
    }

    public final void findDeviceStatusAsync(String toPlatID, String appID, String accessToken, String userId,
                                            final IClientCallback<ResponseParams<FindDeviceStatusResponseBody, ?>> callback,
                                            Map<String, Object>... deviceInfo) throws ParamsInvalidException {
        // Delegates with SOCKET_TIMEOUT.
        findDeviceStatusAsync(toPlatID, appID, accessToken, userId, callback, SOCKET_TIMEOUT, deviceInfo);
    }

    public final void findDeviceStatusAsync(String toPlatID, String appID, String accessToken, String userId,
                                            final IClientCallback<ResponseParams<FindDeviceStatusResponseBody, ?>> callback,
                                            final int socketTimeout, Map<String, Object>... deviceInfo) throws ParamsInvalidException {
        String url = getUrl(toPlatID, ApiOperationType.FIND_DEVICE_STATUS);
        validateUrlNotNull(
                url,
                ApiOperationType.FIND_DEVICE_STATUS, toPlatID);
        // Built on the caller's thread; a failure throws before submission.
        final RequestParams<FindDeviceStatusRequestBody, FindDeviceStatusRequestHeader> params
                = findDeviceStatusParams(appID, accessToken, userId, deviceInfo);

        //推入线程執行異步請求
        ExecutorService executor = SharedThreadPool.getInstance().getExecutor();
        executor.execute(new Runnable() {
            public final void run() {
                JSONObject result;
                try {
                    result = HttpGateway.postWithTimeout(url, JSON.toJSONString(params.getBody()), (Map<String, String>) JSON.toJSON(params.getHeader()), socketTimeout);

                } catch (IOException e) {
                    logger.error("[find device status] error", e);
                    // On IOException the callback receives a "500" body with the exception text
                    // and a null header.
                    callbackProcess(callback, new ResponseParams<>(new FindDeviceStatusResponseBody("500", e.toString(), null), null));
                    return;
                }
                //异步发送后处理返回值模式。
                FindDeviceStatusResponseBody body = result.getJSONObject("Body").toJavaObject(FindDeviceStatusResponseBody.class);
                ResponseParams<FindDeviceStatusResponseBody, ?> res =
                        new ResponseParams<>(body, null);

                callbackProcess(callback, res);
            }
        });
    }


    /**
     * 提交设备启停命令的数据包。
     *
     * @param appID
     * @param accessToken
     * @param userId
     * @param devices
     * @return
     * @throws ParamsInvalidException
     */
    private RequestParams<DevicesOperationRequestBody, DevicesOperationRequestHeader> devicesOperationParams(
            String appID, String accessToken, String userId, Device... devices) throws ParamsInvalidException {
        // This helper takes Device objects rather than maps, so the deviceID check reads through
        // getDeviceInfo().
        ParamValidator.requireNotEmpty(userId, "UserID", "");
        ParamValidator.requireNotEmpty(devices, "Device");

        int len = devices.length;
        for (int i = 0; i < len; i++) {
            // The inner requireNonEmptyMap result is used as the map. Each device must have non-empty
            // deviceInfo that holds a non-empty deviceID.
            ParamValidator.requireNotEmpty(ParamValidator.requireNonEmptyMap(devices[i].getDeviceInfo(), "deviceInfo",
                    "index = " + i).get("deviceID"), "deviceID",
                    "index = " + i);
        }

        // The devices array goes into the body as given, after every element has passed the check
        // above.
        DevicesOperationRequestBody body = new DevicesOperationRequestBody(devices, userId);
        DevicesOperationRequestHeader header = new DevicesOperationRequestHeader(PLAT_ID, accessToken, appID);
        return new RequestParams<DevicesOperationRequestBody, DevicesOperationRequestHeader>(body, header);
    }

    /**
     * 启动设备/关闭设备.
     *
     * @param toPlatID
     * @param appID
     * @param accessToken
     * @param userId
     * @param devices
     * @return
     * @throws ParamsInvalidException
     * @throws IOException
     */
    public final DeviceOperationResponseBody devicesOperation(String toPlatID, String appID,
                                                              String accessToken, String userId,
                                                              Device... devices) throws ParamsInvalidException, IOException {
        // Delegates with SOCKET_TIMEOUT.
        return devicesOperation(toPlatID, appID, accessToken, userId, SOCKET_TIMEOUT, devices);
    }

    public final DeviceOperationResponseBody devicesOperation(String toPlatID, String appID,
                                                              String accessToken, String userId,
                                                              int socketTimeout, Device... devices) throws ParamsInvalidException, IOException {
        // URL lookup first, then the device checks in devicesOperationParams.
        String url = getUrl(toPlatID, ApiOperationType.DEVICES_OPERATION);
        validateUrlNotNull(
                url,
                ApiOperationType.DEVICES_OPERATION, toPlatID);
        RequestParams<DevicesOperationRequestBody, DevicesOperationRequestHeader> params
                = devicesOperationParams(appID, accessToken, userId, devices);
        JSONObject result = HttpGateway.postWithTimeout(url, JSON.toJSONString(params.getBody()), (Map<String, String>) JSON.toJSON(params.getHeader()), socketTimeout);

        // Returns only the bound Body.
        return result.getJSONObject("Body").toJavaObject(DeviceOperationResponseBody.class);
    }

    public final void devicesOperationAsync(String toPlatID, String appID,
                                            String accessToken, String userId,
                                            final IClientCallback<ResponseParams<DeviceOperationResponseBody, ?>> callback,
                                            Device... devices) throws ParamsInvalidException {
        // Delegates with SOCKET_TIMEOUT.
        devicesOperationAsync(toPlatID, appID, accessToken, userId, callback, SOCKET_TIMEOUT, devices);
    }

    public final void devicesOperationAsync(String toPlatID, String appID,
                                            String accessToken, String userId,
                                            final IClientCallback<ResponseParams<DeviceOperationResponseBody, ?>> callback,
                                            final int socketTimeout, Device... devices) throws ParamsInvalidException {
        String url = getUrl(toPlatID, ApiOperationType.DEVICES_OPERATION);
        validateUrlNotNull(
                url,
                ApiOperationType.DEVICES_OPERATION, toPlatID);
        // Validation runs on the calling thread, so a device without deviceInfo or deviceID throws
        // to the caller.
        final RequestParams<DevicesOperationRequestBody, DevicesOperationRequestHeader> params
                = devicesOperationParams(appID, accessToken, userId, devices);

        //推入线程執行異步請求
        ExecutorService executor = SharedThreadPool.getInstance().getExecutor();
        executor.execute(new Runnable() {
            public final void run() {
                JSONObject result;
                try {
                    result = HttpGateway.postWithTimeout(url, JSON.toJSONString(params.getBody()), (Map<String, String>) JSON.toJSON(params.getHeader()), socketTimeout);

                } catch (IOException e) {
                    logger.error("[device operation] error", e);
                    // A failed post becomes a "500" body with the exception text, routed to
                    // callback.error.
                    callbackProcess(callback, new ResponseParams<>(new DeviceOperationResponseBody("500", e.toString()), null));
                    return;
                }
                //异步发送后处理返回值模式。
                DeviceOperationResponseBody body = result.getJSONObject("Body").toJavaObject(DeviceOperationResponseBody.class);
                ResponseParams<DeviceOperationResponseBody, ?> res =
                        new ResponseParams<>(body, null);

                callbackProcess(callback, res);
            }
        });

    }


    /**
     * 设备状态上报的数据包.
     *
     * @param deviceId
     * @param dataType
     * @param timestamp
     * @param deviceStatus
     * @return
     * @throws ParamsInvalidException
     */
    private UploadDeviceStatusRequestBody uploadDeviceStatusParams(String deviceId, DataType dataType,
                                                                   long timestamp, Map<String, String> deviceStatus)
            throws ParamsInvalidException {
        // deviceId and dataType are required; dataType supplies the value of getType() that goes
        // into the body.
        ParamValidator.requireNotEmpty(deviceId, "DeviceID", "");
        ParamValidator.requireNotNull(dataType, "DataType");

        // Both bounds are inclusive. 999999999999 and 9999999999999 pass, while 1000 or
        // 10000000000000 throw before deviceStatus is looked at.
        if (timestamp < 999999999999L || timestamp > 9999999999999L) {
            throw new ParamsInvalidException("[timestamp] is invalid");
        } else {
            // deviceStatus is checked only after the timestamp is in range, so an out-of-range
            // timestamp is always the error reported when both are bad.
            ParamValidator.requireNotEmpty(deviceStatus, "DeviceStatus", "");
        }

        // The timestamp is sent as its decimal string; for example, 1500000000000 becomes
        // "1500000000000".
        return new UploadDeviceStatusRequestBody(
                String.valueOf(timestamp), deviceId, dataType.getType(), deviceStatus);
    }


    public final UploadDeviceStatusResponseBody uploadDeviceStatus(String toPlatID, String deviceId, DataType dataType, long timestamp,
                                                                   Map<String, String> deviceStatus) throws ParamsInvalidException, IOException {
        // These overloads take no varargs, so socketTimeout comes after deviceStatus, and in the
        // async form the callback comes last.
        return uploadDeviceStatus(toPlatID, deviceId, dataType, timestamp, deviceStatus, SOCKET_TIMEOUT);
    }

    public final UploadDeviceStatusResponseBody uploadDeviceStatus(String toPlatID, String deviceId, DataType dataType, long timestamp,
                                                                   Map<String, String> deviceStatus, int socketTimeout) throws ParamsInvalidException, IOException {
        String url = getUrl(toPlatID, ApiOperationType.UPLOAD_DEVICE_STATUS);
        validateUrlNotNull(
                url,
                ApiOperationType.UPLOAD_DEVICE_STATUS, toPlatID);
        UploadDeviceStatusRequestBody body = uploadDeviceStatusParams(deviceId, dataType, timestamp, deviceStatus);
        // No request header is built for status upload. null is passed as the header map, so
        // PLAT_ID is not sent with this call.
        JSONObject result = HttpGateway.postWithTimeout(url, JSON.toJSONString(body), null, socketTimeout);

        // Returns only the bound Body.
        return result.getJSONObject("Body").toJavaObject(UploadDeviceStatusResponseBody.class);
    }

    public final void uploadDeviceStatusAsync(String toPlatID, String deviceId, DataType dataType, long timestamp, Map<String, String> deviceStatus,
                                              IClientCallback<ResponseParams<UploadDeviceStatusResponseBody, ?>> callback) throws ParamsInvalidException {
        // Delegates with SOCKET_TIMEOUT, which sits before the callback in this overload.
        uploadDeviceStatusAsync(toPlatID, deviceId, dataType, timestamp, deviceStatus, SOCKET_TIMEOUT, callback);
    }

    public final void uploadDeviceStatusAsync(String toPlatID, String deviceId, DataType dataType, long timestamp, Map<String, String> deviceStatus,
                                              final int socketTimeout,
                                              final IClientCallback<ResponseParams<UploadDeviceStatusResponseBody, ?>> callback)
            throws ParamsInvalidException {
        String url = getUrl(toPlatID, ApiOperationType.UPLOAD_DEVICE_STATUS);
        validateUrlNotNull(
                url,
                ApiOperationType.UPLOAD_DEVICE_STATUS, toPlatID);
        // The body is built and validated on the calling thread, then captured by the Runnable.
        final UploadDeviceStatusRequestBody body = uploadDeviceStatusParams(deviceId, dataType, timestamp, deviceStatus);

        //推入线程執行異步請求
        ExecutorService executor = SharedThreadPool.getInstance().getExecutor();
        executor.execute(new Runnable() {
            public final void run() {
                JSONObject result;
                try {
                    // The same post as the synchronous upload, again with a null header map.
                    result = HttpGateway.postWithTimeout(url, JSON.toJSONString(body), null, socketTimeout);

                } catch (IOException e) {
                    logger.error("[upload device status] error", e);
                    // IOException becomes a "500" body with the exception text, so the callback's
                    // error branch runs.
                    callbackProcess(callback, new ResponseParams<>(new UploadDeviceStatusResponseBody("500", e.toString()), null));
                    return;
                }
                //异步发送后处理返回值模式。
                UploadDeviceStatusResponseBody respBody = result.getJSONObject("Body").toJavaObject(UploadDeviceStatusResponseBody.class);
                ResponseParams<UploadDeviceStatusResponseBody, ?> res =
                        new ResponseParams<>(respBody, null);

                callbackProcess(callback, res);
            }
        });
    }

    /**
     * Raw types let one helper serve every response type. Each caller passes a ResponseParams
     * whose body is non-null, either bound from the reply or made up after an IOException.
     */
    private void callbackProcess(IClientCallback callback, ResponseParams params) {
        if (callback == null) {
            // A null callback drops the result silently, whether the outcome is success or error.
            return;
        }

        // Only the exact string "200" counts as success. The made-up "500" bodies and any other
        // code, for example "404", go to callback.error.
        if ("200".equals(params.getBody().getRetCode())) {
            callback.success(params);
        } else {
            callback.error(params);
        }
    }

}
