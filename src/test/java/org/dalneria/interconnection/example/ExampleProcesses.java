/*
 * Implements the server-side processes of the example platform, one nested class per operation,
 * all sharing static in-memory maps: known login ids, access tokens, each user's bound devices and
 * uploaded statuses. Device lookups go through devicesOf, which creates an empty map for an unseen
 * user, and answers that carry devices pass through external so their ids are encoded again. State
 * lives as long as the JVM, so each JVM starts from the three seeded users and no devices.
 */
package org.dalneria.interconnection.example;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.dalneria.interconnection.bean.device.Device;
import org.dalneria.interconnection.bean.request.RequestParams;
import org.dalneria.interconnection.bean.request.body.AbstractDeviceRequestBody;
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
import org.dalneria.interconnection.spi.server.IBindDeviceProcess;
import org.dalneria.interconnection.spi.server.IDevicesOperationProcess;
import org.dalneria.interconnection.spi.server.IFindDeviceInfoProcess;
import org.dalneria.interconnection.spi.server.IFindDeviceStatusProcess;
import org.dalneria.interconnection.spi.server.IFindDevicesProcess;
import org.dalneria.interconnection.spi.server.IModifyDeviceInfoProcess;
import org.dalneria.interconnection.spi.server.IUnbindDeviceProcess;
import org.dalneria.interconnection.spi.server.IUploadDeviceStatusProcess;
import org.dalneria.interconnection.spi.server.IUserLoginProcess;
import org.dalneria.interconnection.spi.server.IUserLogoutProcess;
import org.dalneria.interconnection.spi.server.IUserUnregisterProcess;
import org.dalneria.interconnection.spi.server.IUserValidateProcess;

/**
 * The example platform's side of every operation, found by ServerSDK through ServiceLoader. The
 * platform's users, bound devices and device statuses are kept in memory. Device ids arrive
 * decoded (internal) and leave encoded (external).
 */
public final class ExampleProcesses {

    /** login ids of this platform's users; validate accepts only these */
    static final Set<String> KNOWN_LOGIN_IDS = ConcurrentHashMap.newKeySet();
    /** access token -> login ids it was made for */
    static final Map<String, String> TOKENS = new ConcurrentHashMap<>();
    /** user id -> (internal device id -> device info) */
    static final Map<String, Map<String, Map<String, Object>>> BOUND = new ConcurrentHashMap<>();
    /** internal device id -> last uploaded status */
    static final Map<String, Map<String, String>> STATUS = new ConcurrentHashMap<>();

    /**
     * Encodes ids on the way out; no process here decodes.
     */
    private static final ExampleDeviceIdConvert CONVERT = new ExampleDeviceIdConvert();

    static {
        // The only users validate accepts at start; Unregister removes from this set for the rest
        // of the JVM.
        KNOWN_LOGIN_IDS.addAll(Arrays.asList("alice", "bob", "carol"));
    }

    private ExampleProcesses() {}

    private static String idOf(Device device) {
        // A device without deviceID gives the text "null" as its id rather than failing.
        return String.valueOf(device.getDeviceInfo().get("deviceID"));
    }

    private static Map<String, Map<String, Object>> devicesOf(String userId) {
        // Creates and keeps an empty map for an unseen user, so even a lookup leaves an entry
        // behind; computeIfAbsent makes that creation happen once per user under concurrent
        // requests.
        return BOUND.computeIfAbsent(userId, k -> new ConcurrentHashMap<>());
    }

    /** a stored device as it goes out: a copy of its info with the external id */
    private static Device external(String deviceId, Map<String, Object> info, Map<String, String> attr) {
        // Copies so the stored info keeps its internal id; e.g. a stored "tv-1" goes out under
        // encode("tv-1").
        Map<String, Object> out = new HashMap<>(info);
        out.put("deviceID", CONVERT.encode(deviceId));
        return new Device(out, attr);
    }

    /** the requested devices of a user that are bound to that user, as they go out */
    private static Device[] boundDevices(AbstractDeviceRequestBody body) {
        // Serves FindDevices and FindDeviceInfo alike, so both answer the same devices for the
        // same request.
        Map<String, Map<String, Object>> devices = devicesOf(body.getUserID());
        Set<String> wanted = new HashSet<>();
        // A null device list counts as empty, and an empty wanted set means all of the user's
        // devices: no devices give every bound one, [fan-2] only fan-2.
        for (Device device : body.getDevices() == null ? new Device[0] : body.getDevices()) {
            wanted.add(idOf(device));
        }
        List<Device> out = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> entry : devices.entrySet()) {
            // Requested ids not bound to the user are left out without error.
            if (wanted.isEmpty() || wanted.contains(entry.getKey())) {
                out.add(external(entry.getKey(), entry.getValue(), null));
            }
        }
        return out.toArray(new Device[0]);
    }

    public static final class Validate implements IUserValidateProcess {
        @Override
        public ResponseParams<UserValidateResponseBody, ?> process(RequestParams<UserValidateRequestBody, UserValidateRequestHeader> params) {
            // Answers 403 at the first unknown login id, so with several unknown the earliest in
            // the request is named.
            for (User user : params.getBody().getUsers()) {
                String loginId = user.getUserBases().getLoginID();
                if (!KNOWN_LOGIN_IDS.contains(loginId)) {
                    return new ResponseParams<>(new UserValidateResponseBody("403", "unknown loginID " + loginId), null);
                }
            }
            // All users known: the one-argument body form, which RoundTripTest sees as code 200.
            return new ResponseParams<>(new UserValidateResponseBody("valid"), null);
        }
    }

    public static final class Login implements IUserLoginProcess {
        @Override
        public ResponseParams<UserLoginResponseBody, UserLoginResponseHeader> process(RequestParams<UserLoginRequestBody, UserLoginRequestHeader> params) {
            User[] users = params.getBody().getUsers();
            // Login ids are joined by commas, e.g. alice and bob give "alice,bob"; that text is
            // what the token maps to and what logout reports.
            StringBuilder loginIds = new StringBuilder();
            for (User user : users) {
                loginIds.append(loginIds.length() == 0 ? "" : ",").append(user.getUserBases().getLoginID());
            }
            // Login does not consult KNOWN_LOGIN_IDS; a random UUID string becomes the token and
            // goes back in the header with the request's PlatID.
            String token = UUID.randomUUID().toString();
            TOKENS.put(token, loginIds.toString());
            // The body returns the request's users unchanged.
            return new ResponseParams<>(new UserLoginResponseBody("logged in " + loginIds, users),
                    new UserLoginResponseHeader(params.getHeader().getPlatID(), token));
        }
    }

    public static final class Logout implements IUserLogoutProcess {
        @Override
        public ResponseParams<UserLogoutResponseBody, ?> process(RequestParams<?, UserLogoutRequestHeader> params) {
            // remove both reads and invalidates the token, so a second logout with it finds null
            // and answers 401.
            String loginIds = TOKENS.remove(params.getHeader().getAccessToken());
            UserLogoutResponseBody body = loginIds == null ? new UserLogoutResponseBody("401", "unknown AccessToken")
                    : new UserLogoutResponseBody("logged out " + loginIds);
            return new ResponseParams<>(body, null);
        }
    }

    public static final class Unregister implements IUserUnregisterProcess {
        @Override
        public ResponseParams<UserUnregisterResponseBody, UserUnregisterResponseHeader> process(RequestParams<UserUnregisterRequestBody, UserUnregisterRequestHeader> params) {
            int removed = 0;
            for (User user : params.getBody().getUsers()) {
                // Only ids present count, so unknown or repeated ids add nothing; e.g. carol once
                // gives "unregistered 1".
                removed += KNOWN_LOGIN_IDS.remove(user.getUserBases().getLoginID()) ? 1 : 0;
            }
            // The header carries back the request's PlatID, e.g. "a+b" when it came from an
            // encoded query parameter.
            return new ResponseParams<>(new UserUnregisterResponseBody("unregistered " + removed),
                    new UserUnregisterResponseHeader(params.getHeader().getPlatID()));
        }
    }

    public static final class Bind implements IBindDeviceProcess {
        @Override
        public ResponseParams<BindDeviceResponseBody, ?> process(RequestParams<BindDeviceRequestBody, BindDeviceRequestHeader> params) {
            // One map per user id, so the same device may be bound to different users
            // independently.
            Map<String, Map<String, Object>> devices = devicesOf(params.getBody().getUserID());
            List<String> failed = new ArrayList<>();
            for (Device device : params.getBody().getDevices()) {
                // putIfAbsent keeps the first binding, so an id already bound, or repeated within
                // this request, is reported as failed under its external id; a copy of the
                // request's info is stored.
                if (devices.putIfAbsent(idOf(device), new HashMap<>(device.getDeviceInfo())) != null) {
                    failed.add(CONVERT.encode(idOf(device)));
                }
            }
            // Request count minus failures, e.g. two devices with one already bound give "bound
            // 1"; failed holds external ids in request order.
            int bound = params.getBody().getDevices().length - failed.size();
            return new ResponseParams<>(new BindDeviceResponseBody("bound " + bound, failed.toArray(new String[0])), null);
        }
    }

    public static final class Unbind implements IUnbindDeviceProcess {
        @Override
        public ResponseParams<UnbindDeviceResponseBody, ?> process(RequestParams<UnbindDeviceRequestBody, UnbindDeviceRequestHeader> params) {
            Map<String, Map<String, Object>> devices = devicesOf(params.getBody().getUserID());
            List<String> failed = new ArrayList<>();
            for (Device device : params.getBody().getDevices()) {
                // An id not bound to the user is reported as failed, e.g. unbinding the same id
                // twice fails the second time.
                if (devices.remove(idOf(device)) == null) {
                    failed.add(CONVERT.encode(idOf(device)));
                }
            }
            int unbound = params.getBody().getDevices().length - failed.size();
            return new ResponseParams<>(new UnbindDeviceResponseBody("unbound " + unbound, failed.toArray(new String[0])), null);
        }
    }

    public static final class FindDevices implements IFindDevicesProcess {
        @Override
        public ResponseParams<FindDevicesResponseBody, ?> process(RequestParams<FindDevicesRequestBody, FindDevicesRequestHeader> params) {
            Device[] devices = boundDevices(params.getBody());
            // RetInfo carries the count, e.g. "2 devices".
            return new ResponseParams<>(new FindDevicesResponseBody(devices.length + " devices", devices), null);
        }
    }

    public static final class FindDeviceInfo implements IFindDeviceInfoProcess {
        @Override
        public ResponseParams<FindDeviceInfoResponseBody, ?> process(RequestParams<FindDeviceInfoRequestBody, FindDeviceInfoRequestHeader> params) {
            Device[] devices = boundDevices(params.getBody());
            return new ResponseParams<>(new FindDeviceInfoResponseBody(devices.length + " devices", devices), null);
        }
    }

    public static final class ModifyDeviceInfo implements IModifyDeviceInfoProcess {
        @Override
        public ResponseParams<ModifyDeviceInfoResponseBody, ?> process(RequestParams<ModifyDeviceInfoRequestBody, ModifyDeviceInfoRequestHeader> params) {
            Map<String, Map<String, Object>> devices = devicesOf(params.getBody().getUserID());
            int modified = 0;
            for (Device device : params.getBody().getDevices()) {
                // info is the stored map itself, so the change lands in BOUND directly.
                Map<String, Object> info = devices.get(idOf(device));
                if (info != null) {
                    // Request keys overwrite stored ones and new keys are added; ids not bound are
                    // skipped, e.g. hub-1 and hub-9 give "modified 1".
                    info.putAll(device.getDeviceInfo());
                    modified++;
                }
            }
            return new ResponseParams<>(new ModifyDeviceInfoResponseBody("modified " + modified), null);
        }
    }

    public static final class UploadDeviceStatus implements IUploadDeviceStatusProcess {
        @Override
        public ResponseParams<UploadDeviceStatusResponseBody, ?> process(RequestParams<UploadDeviceStatusRequestBody, ?> params) {
            UploadDeviceStatusRequestBody body = params.getBody();
            // Each upload replaces the device's whole previous status, whatever its DataType, and
            // is keyed by the id as it arrives.
            STATUS.put(body.getDeviceID(), new HashMap<>(body.getDeviceStatus()));
            // The answer names the id as stored, e.g. "stored attr of sensor-1".
            return new ResponseParams<>(new UploadDeviceStatusResponseBody("stored " + body.getDataType() + " of " + body.getDeviceID()), null);
        }
    }

    public static final class FindDeviceStatus implements IFindDeviceStatusProcess {
        @Override
        public ResponseParams<FindDeviceStatusResponseBody, ?> process(RequestParams<FindDeviceStatusRequestBody, FindDeviceStatusRequestHeader> params) {
            Device[] devices = params.getBody().getDevices();
            // Every requested device is answered whether bound or not, carrying its request info
            // and a null status if none was uploaded.
            Device[] out = new Device[devices.length];
            for (int i = 0; i < devices.length; i++) {
                // The status is looked up by the id as received, so it matches what
                // UploadDeviceStatus stored under that id.
                out[i] = external(idOf(devices[i]), devices[i].getDeviceInfo(), STATUS.get(idOf(devices[i])));
            }
            return new ResponseParams<>(new FindDeviceStatusResponseBody(out.length + " devices", out), null);
        }
    }

    public static final class DevicesOperation implements IDevicesOperationProcess {
        @Override
        public ResponseParams<DeviceOperationResponseBody, ?> process(RequestParams<DevicesOperationRequestBody, DevicesOperationRequestHeader> params) {
            Map<String, Map<String, Object>> devices = devicesOf(params.getBody().getUserID());
            StringBuilder answers = new StringBuilder();
            for (Device device : params.getBody().getDevices()) {
                String id = idOf(device);
                // A bound device echoes its requested operation, e.g. lamp-1 with "on" gives
                // "<encoded lamp-1>=on"; a missing operation key appends "null".
                Object operation = device.getDeviceInfo().get("operation");
                answers.append(answers.length() == 0 ? "" : ";").append(CONVERT.encode(id)).append('=')
                        .append(devices.containsKey(id) ? operation : "not bound");
            }
            // One string for the whole request, with no per-device codes.
            return new ResponseParams<>(new DeviceOperationResponseBody(answers.toString()), null);
        }
    }
}
