/*
 * Validates incoming JSON requests for the interconnection server and converts their device ids,
 * and it also starts the REST container from a config file. A single instance, reached through
 * instance(), holds an id converter loaded through ServiceLoader and an init flag. init reads the
 * config, picks the controller classes, registers them with a worker pool and starts the server.
 * Each request method turns a header string and usually a body string into beans with fastjson,
 * then checks required fields through ParamValidator and throws ParamsInvalidException on the
 * first missing one. Device requests then rewrite each deviceID in place with the converter's
 * decode. login also asks ClientSDK to validate the users, and each request method wraps what it
 * parsed in RequestParams.
 */
package org.dalneria.interconnection.server.sdk;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;
import java.util.ServiceLoader;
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
import org.dalneria.interconnection.bean.response.body.UserValidateResponseBody;
import org.dalneria.interconnection.bean.user.User;
import org.dalneria.interconnection.bean.user.UserBase;
import org.dalneria.interconnection.client.sdk.ClientSDK;
import org.dalneria.interconnection.exception.ParamsInvalidException;
import org.dalneria.interconnection.exception.server.Rest500StatusException;
import org.dalneria.interconnection.server.rest.controller.BindDeviceController;
import org.dalneria.interconnection.server.rest.controller.DevicesOperationController;
import org.dalneria.interconnection.server.rest.controller.FindDeviceInfoController;
import org.dalneria.interconnection.server.rest.controller.FindDeviceStatusController;
import org.dalneria.interconnection.server.rest.controller.FindDevicesController;
import org.dalneria.interconnection.server.rest.controller.ModifyDeviceInfoController;
import org.dalneria.interconnection.server.rest.controller.UnbindDeviceController;
import org.dalneria.interconnection.server.rest.controller.UploadDeviceStatusController;
import org.dalneria.interconnection.server.rest.controller.UserLoginController;
import org.dalneria.interconnection.server.rest.controller.UserLogoutController;
import org.dalneria.interconnection.server.rest.controller.UserUnregisterController;
import org.dalneria.interconnection.server.rest.controller.UserValidateController;
import org.dalneria.interconnection.server.rest.url.ConfigLoader;
import org.dalneria.interconnection.utils.ParamValidator;
import org.dalneria.interconnection.server.rest.url.UrlRegistry;
import org.dalneria.interconnection.server.start.RestServerLauncher;
import org.dalneria.interconnection.spi.IUDeviceIdConvert;
import org.dalneria.interconnection.thread.pool.QueueWorkerPool;
import org.dalneria.interconnection.type.ApiOperationType;
import org.dalneria.interconnection.type.DataType;
import org.dalneria.interconnection.type.RestEndpointType;
import org.dalneria.interconnection.utils.BeanMarker;

/**
 * The private constructor and the eagerly built singleton make instance() the only way to reach
 * this class, and final prevents subclasses.
 */
@BeanMarker
public final class ServerSDK {

    private final Logger logger = Logger.getLogger(getClass());
    /**
     * Set once in the constructor and shared by every call, it decodes each incoming device id
     * before a request is returned.
     */
    private final IUDeviceIdConvert spi;

    private ServerSDK() {
        // Only the first IUDeviceIdConvert provider found is used. With no provider, next() throws
        // NoSuchElementException during class initialization, so instance() cannot be reached at
        // all.
        spi = ServiceLoader.load(IUDeviceIdConvert.class).iterator().next();
    }

    /**
     * Built when the class is initialized, so the JVM's class initialization guarantees a single
     * instance without any locking.
     */
    private static final ServerSDK singleton = new ServerSDK();

    public static final ServerSDK instance() {
        return singleton;
    }

    /**
     * Set to true on entry to init and reset to false on any exception. It stays true after
     * success, including the branch that skips the container, so later init calls do nothing.
     */
    private AtomicBoolean isInit = new AtomicBoolean(false);

    /**
     * initialize the Server SDK manually
     */
    public final void init(String sdkConfigPath) throws ParamsInvalidException {
        // Wraps the path as a --sdk_config= argument so both entry points go through the same
        // parse. A null path becomes the text --sdk_config=null.
        init(new String[]{"--sdk_config=" + sdkConfigPath});
    }

    /**
     * initialize the Server SDK with args
     */
    public final void init(String[] args) throws ParamsInvalidException {
        try {
            // compareAndSet flips the flag before any parsing, so only one call does the work. A
            // call that fails clears the flag again, so a later call can initialize.
            if (isInit.compareAndSet(false, true)) {
                // The config path is read back through the static SdkArgs.getSdkConfig on the next
                // line, so parse must run first.
                SdkArgs.parse(args);

                String path = SdkArgs.getSdkConfig();
                JSONObject config = ConfigLoader.load(path);
                // A missing or empty config throws here. The catch block below clears the flag so
                // a corrected call can retry.
                if (config == null || config.isEmpty()) {
                    throw new ParamsInvalidException("configure is empty !");
                }

                if (!config.containsKey("sdk_version")) {
                    throw new ParamsInvalidException("[sdk_version] not exists!");
                }

                if (!config.containsKey("server")) {
                    throw new ParamsInvalidException("[server] not exists!");
                }

                // All container settings are read from this nested server object. Only sdk_version
                // sits at the top level.
                JSONObject serverConfig = config.getJSONObject("server");
                // The container starts only when use_container is present and true. Otherwise init
                // only logs a warning and still counts as done.
                if (serverConfig.containsKey("use_container") && serverConfig.getBoolean("use_container")) {
                    // sdk_version must be present at top level in every config, but its value is
                    // required to be non-empty only on this branch.
                    String sdkVersion = ParamValidator.requireNotEmpty(config.getString("sdk_version"), "sdk_version", "");

                    // When the key is absent the default is the processor count plus one, for
                    // example 9 threads on an 8-core machine. The netty thread count below uses
                    // the same default.
                    int httpThreadSize = serverConfig.containsKey("http_thread_size") ? serverConfig.getInteger("http_thread_size") : (Runtime.getRuntime().availableProcessors() + 1);
                    int nettyThreadSize = serverConfig.containsKey("netty_thread_size") ? serverConfig.getInteger("netty_thread_size") : (Runtime.getRuntime().availableProcessors() + 1);
                    // The port defaults to 8080 when http_port is absent.
                    int port = serverConfig.containsKey("http_port") ? serverConfig.getInteger("http_port") : 8080;

                    // register_index is a comma-separated list of endpoint codes. When it is
                    // absent, the fixed list of twelve controllers below is registered instead.
                    String endpoints = serverConfig.getString("register_index");
                    Class<?>[] endpointClazz;
                    if (endpoints != null) {
                        // Each part goes to fromCode exactly as split, because this code does no
                        // trimming. Any code that fromCode does not recognise aborts init with
                        // ParamsInvalidException.
                        String[] ends = endpoints.split(",");
                        endpointClazz = new Class<?>[ends.length];
                        for (int i = 0, l = ends.length; i < l; i++) {
                            RestEndpointType type = RestEndpointType.fromCode(ends[i]);
                            if (type == null) {
                                throw new ParamsInvalidException(ends[i] + "is invalid !");
                            }
                            endpointClazz[i] = type.getControllerClass();
                        }
                    } else {
                        endpointClazz = new Class<?>[]{
                                BindDeviceController.class,
                                DevicesOperationController.class,
                                FindDeviceInfoController.class,
                                FindDevicesController.class,
                                FindDeviceStatusController.class,
                                ModifyDeviceInfoController.class,
                                UnbindDeviceController.class,
                                UploadDeviceStatusController.class,
                                UserLoginController.class,
                                UserLogoutController.class,
                                UserUnregisterController.class,
                                UserValidateController.class
                        };
                    }

                    // Only USER_VALIDATE gets a URL. If user_validate_uri is absent, getString
                    // returns null and null is stored as the value.
                    Map<ApiOperationType, String> apiOperationTypeUrlMap = new HashMap<>();
                    apiOperationTypeUrlMap.put(ApiOperationType.USER_VALIDATE, serverConfig.getString("user_validate_uri"));

                    // The same pool object goes to both the registry and the launcher. Its size
                    // comes from http_thread_size and is separate from the netty thread count.
                    QueueWorkerPool workerPool = new QueueWorkerPool(httpThreadSize);
                    // Registration runs before the launcher is created, so the endpoints and the
                    // pool are already set up when startRestServer is called.
                    UrlRegistry.getInstance().register(workerPool, endpointClazz, sdkVersion, apiOperationTypeUrlMap);

                    RestServerLauncher restServerLauncher = new RestServerLauncher(nettyThreadSize);
                    restServerLauncher.startRestServer(port, workerPool);
                } else {
                    logger.warn("you didn't use the netty container !");
                }

                // This is logged on both branches, so it does not mean a server was started.
                logger.info("success to initialize the Server SDK ...");
            }
        } catch (InstantiationException | IllegalAccessException | InvocationTargetException | NoSuchMethodException | InterruptedException | IOException ex) {
            // Checked failures are wrapped into a ParamsInvalidException whose message embeds
            // ex.toString(). Clearing the flag lets a later init try again.
            logger.error("failed to initialize the Server SDK ...", ex);
            isInit.set(false);
            throw new ParamsInvalidException("failed to initialize the Server SDK: " + ex);
        } catch (ParamsInvalidException | RuntimeException ex) {
            // Validation errors and unchecked exceptions pass through unchanged once the flag is
            // cleared.
            isInit.set(false);
            throw ex;
        }
    }

    /**
     * validate login request and validate the users at the user center
     */
    public final RequestParams<UserLoginRequestBody, UserLoginRequestHeader> login(String loginBodyJson, String loginHeaderJson) throws ParamsInvalidException, IOException {
        // Only PlatID and AuthToken are required. AppID is passed to the user center as read, even
        // when it is absent.
        UserLoginRequestHeader header = JSONObject.parseObject(loginHeaderJson).toJavaObject(UserLoginRequestHeader.class);
        ParamValidator.requireNotEmpty(header.getPlatID(), "PlatID", "");
        ParamValidator.requireNotEmpty(header.getAuthToken(), "AuthToken", "");

        UserLoginRequestBody body = JSONObject.parseObject(loginBodyJson).toJavaObject(UserLoginRequestBody.class);
        User[] users = ParamValidator.requireNonEmptyArray(body.getUsers(), "User");

        for (User user : users) {
            // Each user needs a UserBase with a loginID. All users are checked before the remote
            // call, so one bad entry fails the whole request without contacting the user center.
            ParamValidator.requireNotEmpty(ParamValidator.requireNotNull(user.getUserBases(), "UserBase").getLoginID(), "loginID", "");
        }

        UserValidateResponseBody ret;
        try {
            // The whole users array goes out in one call. Only ParamsInvalidException is caught,
            // logged and replaced by a generic message; anything else thrown by validate reaches
            // the caller unchanged.
            ret = ClientSDK.instance().validate(header.getPlatID(), header.getAppID(), header.getAuthToken(), body.getUsers());
        } catch (ParamsInvalidException ex) {
            logger.error("", ex);
            throw new ParamsInvalidException("user validate error");
        }

        // retCode is compared as the string "200". A null or any other code, such as "401",
        // becomes a Rest500StatusException that carries retInfo.
        if ("200".equals(ret.getRetCode())) {
            return new RequestParams<>(body, header);
        } else {
            throw new Rest500StatusException(ret.getRetInfo());
        }
    }

    /**
     * validate logout request
     */
    public final RequestParams<?, UserLogoutRequestHeader> logout(String headerJson) throws ParamsInvalidException {
        // This request has no body, so only the header is checked and the returned params hold a
        // null body.
        UserLogoutRequestHeader header = JSONObject.parseObject(headerJson).toJavaObject(UserLogoutRequestHeader.class);
        ParamValidator.requireNotEmpty(header.getPlatID(), "PlatID", "");
        ParamValidator.requireNotEmpty(header.getAccessToken(), "AccessToken", "");

        return new RequestParams<>(null, header);
    }

    /**
     * validate unregister user
     */
    public final RequestParams<UserUnregisterRequestBody, UserUnregisterRequestHeader> unregister(String bodyJson, String headerJson) throws ParamsInvalidException {
        UserUnregisterRequestHeader header = JSONObject.parseObject(headerJson).toJavaObject(UserUnregisterRequestHeader.class);
        ParamValidator.requireNotEmpty(header.getPlatID(), "PlatID", "");
        ParamValidator.requireNotEmpty(header.getAccessToken(), "AccessToken", "");

        UserUnregisterRequestBody body = JSONObject.parseObject(bodyJson).toJavaObject(UserUnregisterRequestBody.class);
        User[] users = ParamValidator.requireNonEmptyArray(body.getUsers(), "User");

        for (User user : users) {
            // Unlike validate, this method also requires a non-empty status on each user's
            // UserBase.
            UserBase userBase = ParamValidator.requireNotNull(user.getUserBases(), "UserBase");
            ParamValidator.requireNotEmpty(userBase.getLoginID(), "loginID", "");
            ParamValidator.requireNotEmpty(userBase.getStatus(), "status", "");
        }

        return new RequestParams<>(body, header);
    }

    /**
     * validate user
     */
    public final RequestParams<UserValidateRequestBody, UserValidateRequestHeader> validate(String bodyJson, String headerJson) throws ParamsInvalidException {
        UserValidateRequestHeader header = JSONObject.parseObject(headerJson).toJavaObject(UserValidateRequestHeader.class);
        ParamValidator.requireNotEmpty(header.getPlatID(), "PlatID", "");
        ParamValidator.requireNotEmpty(header.getAuthToken(), "AuthToken", "");

        UserValidateRequestBody body = JSONObject.parseObject(bodyJson).toJavaObject(UserValidateRequestBody.class);
        User[] users = ParamValidator.requireNonEmptyArray(body.getUsers(), "User");

        // Only UserBase and loginID are checked here, and unlike login, no user center call is
        // made.
        for (User user : users) {
            UserBase userBase = ParamValidator.requireNotNull(user.getUserBases(), "UserBase");
            ParamValidator.requireNotEmpty(userBase.getLoginID(), "loginID", "");
        }

        return new RequestParams<>(body, header);
    }

    /**
     * validate bind device request and decode the device ids
     */
    public final RequestParams<BindDeviceRequestBody, BindDeviceRequestHeader> bindDevice(String bodyJson, String headerJson) throws ParamsInvalidException {
        BindDeviceRequestHeader header = JSONObject.parseObject(headerJson).toJavaObject(BindDeviceRequestHeader.class);
        ParamValidator.requireNotEmpty(header.getPlatID(), "PlatID", "");
        // bindDevice and findDevices are the only device requests that also require AppID.
        ParamValidator.requireNotEmpty(header.getAppID(), "AppID", "");

        BindDeviceRequestBody body = JSONObject.parseObject(bodyJson).toJavaObject(BindDeviceRequestBody.class);
        ParamValidator.requireNotEmpty(body.getUserID(), "UserID", "");

        Device[] devices = ParamValidator.requireNonEmptyArray(body.getDevices(), "Device");
        for (Device device : devices) {
            Map<String, Object> deviceInfo = ParamValidator.requireNotNull(device.getDeviceInfo(), "DeviceInfo");
            // deviceID comes from a generic map, so it may be any JSON value. The result of
            // requireNotEmpty is what gets passed to decode as the id string.
            String uDeviceId = ParamValidator.requireNotEmpty(deviceInfo.get("deviceID"), "deviceID", "");

            String deviceId = spi.decode(uDeviceId);
            // The decoded id overwrites the original in the same map, so the body returned below
            // carries decoded ids. If a later device fails, the earlier ones are already
            // rewritten, but the exception means that body is never returned.
            device.getDeviceInfo().put("deviceID", deviceId);
        }

        return new RequestParams<>(body, header);
    }

    /**
     * validate devices operation request and decode the device ids
     */
    public final RequestParams<DevicesOperationRequestBody, DevicesOperationRequestHeader> devicesOperation(String bodyJson, String headerJson) throws ParamsInvalidException {
        DevicesOperationRequestHeader header = JSONObject.parseObject(headerJson).toJavaObject(DevicesOperationRequestHeader.class);
        ParamValidator.requireNotEmpty(header.getPlatID(), "PlatID", "");

        DevicesOperationRequestBody body = JSONObject.parseObject(bodyJson).toJavaObject(DevicesOperationRequestBody.class);
        ParamValidator.requireNotEmpty(body.getUserID(), "UserID", "");
        // The per-device rule matches bindDevice: every device needs DeviceInfo and a non-empty
        // deviceID, and the first failure stops the loop.
        Device[] devices = ParamValidator.requireNonEmptyArray(body.getDevices(), "Device");
        for (Device device : devices) {
            Map<String, Object> deviceInfo = ParamValidator.requireNotNull(device.getDeviceInfo(), "DeviceInfo");
            String uDeviceId = ParamValidator.requireNotEmpty(deviceInfo.get("deviceID"), "deviceID", "");

            String deviceId = spi.decode(uDeviceId);
            device.getDeviceInfo().put("deviceID", deviceId);
        }

        return new RequestParams<>(body, header);
    }

    /**
     * validate find device info request and decode the device ids
     */
    public final RequestParams<FindDeviceInfoRequestBody, FindDeviceInfoRequestHeader> findDeviceInfo(String bodyJson, String headerJson) throws ParamsInvalidException {
        FindDeviceInfoRequestHeader header = JSONObject.parseObject(headerJson).toJavaObject(FindDeviceInfoRequestHeader.class);
        ParamValidator.requireNotEmpty(header.getPlatID(), "PlatID", "");

        FindDeviceInfoRequestBody body = JSONObject.parseObject(bodyJson).toJavaObject(FindDeviceInfoRequestBody.class);
        ParamValidator.requireNotEmpty(body.getUserID(), "UserID", "");

        Device[] devices = ParamValidator.requireNonEmptyArray(body.getDevices(), "Device");
        for (Device device : devices) {
            Map<String, Object> deviceInfo = ParamValidator.requireNotNull(device.getDeviceInfo(), "DeviceInfo");
            String uDeviceId = ParamValidator.requireNotEmpty(deviceInfo.get("deviceID"), "deviceID", "");

            // Decoding happens only after that device's checks pass, so a device that fails never
            // reaches the converter.
            String deviceId = spi.decode(uDeviceId);
            device.getDeviceInfo().put("deviceID", deviceId);
        }
        return new RequestParams<>(body, header);
    }

    /**
     * find devices; devices and device ids are optional here
     */
    public final RequestParams<FindDevicesRequestBody, FindDevicesRequestHeader> findDevices(String bodyJson, String headerJson) throws ParamsInvalidException {
        FindDevicesRequestHeader header = JSONObject.parseObject(headerJson).toJavaObject(FindDevicesRequestHeader.class);
        ParamValidator.requireNotEmpty(header.getPlatID(), "PlatID", "");
        ParamValidator.requireNotEmpty(header.getAppID(), "AppID", "");

        FindDevicesRequestBody body = JSONObject.parseObject(bodyJson).toJavaObject(FindDevicesRequestBody.class);
        ParamValidator.requireNotEmpty(body.getUserID(), "UserID", "");
        // The device list, each DeviceInfo and each deviceID are all optional here. Entries
        // without an id are kept unchanged rather than rejected.
        Device[] devices = body.getDevices();
        if (devices != null) {
            for (Device device : devices) {
                Map<String, Object> deviceInfo = device.getDeviceInfo();
                if (deviceInfo != null) {
                    Object uDeviceId = deviceInfo.get("deviceID");
                    // toString is used because this id was not run through requireNotEmpty, so it
                    // may be a non-string JSON value.
                    if (ParamValidator.isNotEmpty(uDeviceId)) {
                        String deviceId = spi.decode(uDeviceId.toString());
                        device.getDeviceInfo().put("deviceID", deviceId);
                    }
                }
            }
        }

        return new RequestParams<>(body, header);
    }

    /**
     * validate find device status request and decode the device ids
     */
    public final RequestParams<FindDeviceStatusRequestBody, FindDeviceStatusRequestHeader> findDeviceStatus(String bodyJson, String headerJson) throws ParamsInvalidException {
        FindDeviceStatusRequestHeader header = JSONObject.parseObject(headerJson).toJavaObject(FindDeviceStatusRequestHeader.class);
        ParamValidator.requireNotEmpty(header.getPlatID(), "PlatID", "");

        FindDeviceStatusRequestBody body = JSONObject.parseObject(bodyJson).toJavaObject(FindDeviceStatusRequestBody.class);
        ParamValidator.requireNotEmpty(body.getUserID(), "UserID", "");

        // Unlike findDevices, this method rejects a missing or empty device list.
        Device[] devices = ParamValidator.requireNonEmptyArray(body.getDevices(), "Device");
        for (Device device : devices) {
            Map<String, Object> deviceInfo = ParamValidator.requireNotNull(device.getDeviceInfo(), "DeviceInfo");
            String uDeviceId = ParamValidator.requireNotEmpty(deviceInfo.get("deviceID"), "deviceID", "");

            String deviceId = spi.decode(uDeviceId);
            device.getDeviceInfo().put("deviceID", deviceId);
        }

        return new RequestParams<>(body, header);
    }

    /**
     * validate modify device info request and decode the device ids
     */
    public final RequestParams<ModifyDeviceInfoRequestBody, ModifyDeviceInfoRequestHeader> modifyDeviceInfo(String bodyJson, String headerJson) throws ParamsInvalidException {
        ModifyDeviceInfoRequestHeader header = JSONObject.parseObject(headerJson).toJavaObject(ModifyDeviceInfoRequestHeader.class);
        ParamValidator.requireNotEmpty(header.getPlatID(), "PlatID", "");

        ModifyDeviceInfoRequestBody body = JSONObject.parseObject(bodyJson).toJavaObject(ModifyDeviceInfoRequestBody.class);
        ParamValidator.requireNotEmpty(body.getUserID(), "UserID", "");

        Device[] devices = ParamValidator.requireNonEmptyArray(body.getDevices(), "Device");
        for (Device device : devices) {
            // Only deviceID is checked and replaced. Any other DeviceInfo entries stay in the map
            // unchanged.
            Map<String, Object> deviceInfo = ParamValidator.requireNotNull(device.getDeviceInfo(), "DeviceInfo");
            String uDeviceId = ParamValidator.requireNotEmpty(deviceInfo.get("deviceID"), "deviceID", "");

            String deviceId = spi.decode(uDeviceId);
            device.getDeviceInfo().put("deviceID", deviceId);
        }

        return new RequestParams<>(body, header);

    }

    /**
     * validate unbind device request and decode the device ids
     */
    public final RequestParams<UnbindDeviceRequestBody, UnbindDeviceRequestHeader> unbindDevice(String bodyJson, String headerJson) throws ParamsInvalidException {
        UnbindDeviceRequestHeader header = JSONObject.parseObject(headerJson).toJavaObject(UnbindDeviceRequestHeader.class);
        ParamValidator.requireNotEmpty(header.getPlatID(), "PlatID", "");

        UnbindDeviceRequestBody body = JSONObject.parseObject(bodyJson).toJavaObject(UnbindDeviceRequestBody.class);
        // UserID is required here, but AppID is not.
        ParamValidator.requireNotEmpty(body.getUserID(), "UserID", "");

        Device[] devices = ParamValidator.requireNonEmptyArray(body.getDevices(), "Device");
        for (Device device : devices) {
            Map<String, Object> deviceInfo = ParamValidator.requireNotNull(device.getDeviceInfo(), "DeviceInfo");
            String uDeviceId = ParamValidator.requireNotEmpty(deviceInfo.get("deviceID"), "deviceID", "");

            String deviceId = spi.decode(uDeviceId);
            device.getDeviceInfo().put("deviceID", deviceId);
        }

        return new RequestParams<>(body, header);
    }

    /**
     * validate upload device status request; the returned params carry no header.
     * TimeStamp must be a 13-digit millisecond value.
     */
    public final RequestParams<UploadDeviceStatusRequestBody, ?> uploadDeviceStatus(String bodyJson) throws ParamsInvalidException {
        // This request has no header string, so every check is on body fields and the result
        // carries a null header.
        UploadDeviceStatusRequestBody body = JSONObject.parseObject(bodyJson).toJavaObject(UploadDeviceStatusRequestBody.class);

        String dataType = ParamValidator.requireNotEmpty(body.getDataType(), "DataType", "");
        // DataType must be a value that DataType.fromType recognises; a null result marks it as
        // unknown.
        if (null == DataType.fromType(dataType)) {
            throw new ParamsInvalidException("[DataType] is invalid");
        }
        // DeviceID is read here but decoded only after every other check, so a bad TimeStamp or
        // DeviceStatus never reaches the converter.
        String uDeviceID = ParamValidator.requireNotEmpty(body.getDeviceID(), "DeviceID", "");

        String timeStamp = ParamValidator.requireNotEmpty(body.getTimeStamp(), "TimeStamp", "");
        // Long.valueOf runs before the length check; a non-numeric TimeStamp is invalid too.
        long ts;
        try {
            ts = Long.valueOf(timeStamp);
        } catch (NumberFormatException e) {
            throw new ParamsInvalidException("[TimeStamp] is invalid");
        }
        // Only 13-character values inside the range pass, for example 1700000000000. A 10-digit
        // seconds value such as 1700000000 fails the length check.
        if (timeStamp.length() != 13 || ts < 999999999999L || ts > 9999999999999L) {
            throw new ParamsInvalidException("[TimeStamp] is invalid");
        }

        ParamValidator.requireNotNull(body.getDeviceStatus(), "DeviceStatus");
        // A present but empty DeviceStatus is rejected here, because the requireNotNull check
        // above only rejects a missing one.
        if (body.getDeviceStatus().isEmpty()) {
            throw new ParamsInvalidException("[DeviceStatus] must not be empty");
        }

        // DeviceID is decoded in place, as the device requests do.
        body.setDeviceID(spi.decode(uDeviceID));

        return new RequestParams<>(body, null);
    }

}
