/*
 * Starts one ServerSDK and ClientSDK from the example config for the whole class and drives every
 * operation against the example processes, through ClientSDK and through raw HTTP. All tests share
 * the processes' in-memory stores, so each binds devices under its own user id and each user-level
 * test uses its own login id, which keeps the outcome independent of test order. A third platform
 * entry points at a port nothing listens on, for the unreachable case.
 */
package org.dalneria.interconnection;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.ImmutableMap;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.charset.UnsupportedCharsetException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.apache.http.client.methods.HttpGet;
import org.dalneria.interconnection.bean.device.Device;
import org.dalneria.interconnection.bean.response.ResponseParams;
import org.dalneria.interconnection.bean.response.body.AbstractResponseBody;
import org.dalneria.interconnection.bean.response.body.BindDeviceResponseBody;
import org.dalneria.interconnection.bean.response.body.FindDeviceInfoResponseBody;
import org.dalneria.interconnection.bean.response.body.FindDevicesResponseBody;
import org.dalneria.interconnection.bean.response.body.UserLogoutResponseBody;
import org.dalneria.interconnection.bean.response.body.UserUnregisterResponseBody;
import org.dalneria.interconnection.bean.response.header.UserLoginResponseHeader;
import org.dalneria.interconnection.bean.response.header.UserUnregisterResponseHeader;
import org.dalneria.interconnection.bean.response.body.UserLoginResponseBody;
import org.dalneria.interconnection.bean.user.User;
import org.dalneria.interconnection.bean.user.UserBase;
import org.dalneria.interconnection.client.callback.IClientCallback;
import org.dalneria.interconnection.client.http.HttpGateway;
import org.dalneria.interconnection.client.sdk.ClientSDK;
import org.dalneria.interconnection.example.ExampleDeviceIdConvert;
import org.dalneria.interconnection.server.sdk.ServerSDK;
import org.dalneria.interconnection.type.DataType;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Every operation through ClientSDK against a running ServerSDK, the example's SPI behind it.
 */
public class RoundTripTest {
    /**
     * Encodes internal ids the way the example platform does, so expected external ids can be
     * built.
     */
    private static final ExampleDeviceIdConvert CONVERT = new ExampleDeviceIdConvert();
    private static final ClientSDK CLIENT = ClientSDK.instance();
    /**
     * Set once in start: the configured plat_id, then the server's URL prefix ending in /v1.
     */
    private static String plat;
    private static String base;

    @BeforeClass
    public static void start() throws Exception {
        JSONObject config = TestConfigs.example();
        // platform "30" is down: its port is free again
        JSONObject down = TestConfigs.example().getJSONObject("client").getJSONObject("urls").getJSONObject("10");
        config.getJSONObject("client").getJSONObject("urls").put("30", down);
        String path = TestConfigs.write(config);
        // a plain flag beside the config argument
        ServerSDK.instance().init(new String[]{"--verbose", "--sdk_config=" + path});
        CLIENT.init(path);
        plat = config.getString("plat_id");
        base = TestConfigs.host(config) + "/v1";
    }

    /** a device's info as the client sends it: the external id and more keys */
    private static Map<String, Object> device(String id, String... keyValues) {
        // keyValues alternate key and value, e.g. device("cam-1", "model", "C1") gives the encoded
        // cam-1 id plus model=C1; an odd count throws ArrayIndexOutOfBoundsException.
        Map<String, Object> info = new HashMap<>();
        info.put("deviceID", CONVERT.encode(id));
        for (int i = 0; i < keyValues.length; i += 2) {
            info.put(keyValues[i], keyValues[i + 1]);
        }
        return info;
    }

    private static UserBase user(String loginId) {
        // The userID is "u-" plus loginId, e.g. "u-alice", which the login test checks comes back;
        // status is "0".
        return new UserBase(loginId, null, "u-" + loginId, null, null, "0");
    }

    private static JSONObject post(String path, String body, String... headers) throws Exception {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < headers.length; i += 2) {
            map.put(headers[i], headers[i + 1]);
        }
        // Only the Body object of the answer is returned, null when the server answers without
        // one.
        return HttpGateway.postWithTimeout(base + path, body, map, 5000).getJSONObject("Body");
    }

    @Test
    public void login() throws Exception {
        ResponseParams<UserLoginResponseBody, UserLoginResponseHeader> res = CLIENT.login(plat, "app", "auth", user("alice"));
        assertEquals("200", res.getBody().getRetCode());
        assertEquals("logged in alice", res.getBody().getRetInfo());
        assertEquals("u-alice", res.getBody().getUsers()[0].getUserBases().getUserID());
        assertEquals(plat, res.getHeader().getPlatID());
        // The token is a random UUID, whose text form is 36 characters.
        assertEquals(36, res.getHeader().getAccessToken().length());
    }

    @Test
    public void loginIsRefusedWhenValidateRefuses() throws Exception {
        // mallory is not a known login id: the reason is the one validation gives, but the code
        // comes back as 500 rather than 403.
        UserLoginResponseBody body = CLIENT.login(plat, "app", "auth", user("mallory")).getBody();
        assertEquals("500", body.getRetCode());
        assertEquals("unknown loginID mallory", body.getRetInfo());
    }

    @Test
    public void logout() throws Exception {
        String token = CLIENT.login(plat, "app", "auth", user("bob")).getHeader().getAccessToken();
        assertEquals("logged out bob", CLIENT.logout(plat, token).getRetInfo());
        // Logout removed the token the first time, so reusing it gets 401.
        assertEquals("401", CLIENT.logout(plat, token).getRetCode());
    }

    @Test
    public void validate() throws Exception {
        assertEquals("200", CLIENT.validate(plat, "app", "auth", new User(user("alice"))).getRetCode());
        assertEquals("unknown loginID eve", CLIENT.validate(plat, "app", "auth", new User(user("eve"))).getRetInfo());
    }

    @Test
    public void unregister() throws Exception {
        ResponseParams<UserUnregisterResponseBody, UserUnregisterResponseHeader> res = CLIENT.unregister(plat, "token", new User(user("carol")));
        assertEquals("unregistered 1", res.getBody().getRetInfo());
        assertEquals(plat, res.getHeader().getPlatID());
        // Unregister dropped carol from the known ids, so validating carol now gets 403; no other
        // test uses carol.
        assertEquals("403", CLIENT.validate(plat, "app", "auth", new User(user("carol"))).getRetCode());
    }

    @Test
    public void bindDevice() throws Exception {
        BindDeviceResponseBody first = CLIENT.bindDevice(plat, "app", "u-bind", device("tv-1"));
        assertEquals("bound 1", first.getRetInfo());
        assertEquals(0, first.getFailedIds().length);
        // The second bind of tv-1 is refused and reported under its external id.
        assertArrayEquals(new String[]{CONVERT.encode("tv-1")}, CLIENT.bindDevice(plat, "app", "u-bind", device("tv-1")).getFailedIds());
    }

    @Test
    public void unbindDevice() throws Exception {
        CLIENT.bindDevice(plat, "app", "u-unbind", device("tv-2"));
        assertEquals("unbound 1", CLIENT.unbindDevice(plat, "app", "u-unbind", device("tv-2")).getRetInfo());
        // tv-2 is already unbound, so the second unbind lists it as failed.
        assertArrayEquals(new String[]{CONVERT.encode("tv-2")}, CLIENT.unbindDevice(plat, "app", "u-unbind", device("tv-2")).getFailedIds());
    }

    @Test
    public void findDevices() throws Exception {
        CLIENT.bindDevice(plat, "app", "u-find", device("fan-1"), device("fan-2"));
        // With no devices named, every device bound to the user comes back; naming fan-2 narrows
        // the answer to it.
        assertEquals(2, CLIENT.findDevices(plat, "app", "u-find").getDevices().length);
        Device[] one = CLIENT.findDevices(plat, "app", "u-find", device("fan-2")).getDevices();
        assertEquals(CONVERT.encode("fan-2"), one[0].getDeviceInfo().get("deviceID"));
        assertEquals(1, one.length);
    }

    @Test
    public void findDeviceInfo() throws Exception {
        CLIENT.bindDevice(plat, "app", "u-info", device("cam-1", "model", "C1"), device("cam-2"));
        FindDeviceInfoResponseBody body = CLIENT.findDeviceInfo(plat, "app", "u-info", device("cam-1"));
        assertEquals(1, body.getDevices().length);
        // The extra info key stored at bind time comes back with the device.
        assertEquals("C1", body.getDevices()[0].getDeviceInfo().get("model"));
    }

    @Test
    public void modifyDeviceInfo() throws Exception {
        CLIENT.bindDevice(plat, "app", "u-modify", device("hub-1", "model", "H1"));
        // hub-9 was never bound, so only hub-1 counts and its model becomes H2.
        assertEquals("modified 1", CLIENT.modifyDeviceInfo(plat, "app", "u-modify", device("hub-1", "model", "H2"), device("hub-9")).getRetInfo());
        assertEquals("H2", CLIENT.findDeviceInfo(plat, "app", "u-modify", device("hub-1")).getDevices()[0].getDeviceInfo().get("model"));
    }

    @Test
    public void uploadDeviceStatusReachesTheProcessDecoded() throws Exception {
        Map<String, String> status = Collections.singletonMap("temperature", "21");
        // The status goes out under the external id, but the answer names sensor-1, so the server
        // decodes the id before the process; 1500000000000 has the 13 digits accepted as a
        // timestamp.
        assertEquals("stored attr of sensor-1", CLIENT.uploadDeviceStatus(plat, CONVERT.encode("sensor-1"), DataType.ATTR, 1500000000000L, status).getRetInfo());
        Device found = CLIENT.findDeviceStatus(plat, "app", "token", "u-status", device("sensor-1")).getDevices()[0];
        assertEquals(status, found.getDeviceAttr());
    }

    @Test
    public void devicesOperationAnswersPerDevice() throws Exception {
        CLIENT.bindDevice(plat, "app", "u-op", device("lamp-1"));
        // lamp-2 is not bound to u-op; answers keep request order and are joined by ';'.
        String answer = CLIENT.devicesOperation(plat, "app", "token", "u-op",
                new Device(device("lamp-1", "operation", "on"), null), new Device(device("lamp-2", "operation", "on"), null)).getRetInfo();
        assertEquals(CONVERT.encode("lamp-1") + "=on;" + CONVERT.encode("lamp-2") + "=not bound", answer);
    }

    /**
     * Completes the future with "success " plus RetInfo or "error " plus RetCode, so one string
     * shows which path the client took.
     */
    private static <B extends AbstractResponseBody> IClientCallback<ResponseParams<B, ?>> callback(final CompletableFuture<String> outcome) {
        return new IClientCallback<ResponseParams<B, ?>>() {
            public void success(ResponseParams<B, ?> res) {
                outcome.complete("success " + res.getBody().getRetInfo());
            }

            public void error(ResponseParams<B, ?> res) {
                outcome.complete("error " + res.getBody().getRetCode());
            }
        };
    }

    @Test
    public void anyOriginMayCallWithoutCredentials() throws Exception {
        // A request carrying a foreign Origin gets Access-Control-Allow-Origin "*" and no
        // credentials header back in the answer's Header object.
        JSONObject header = HttpGateway.postWithTimeout(base + "/users/devices", "{\"UserID\":\"u\"}",
                ImmutableMap.of("PlatID", plat, "AppID", "app", "Origin", "http://elsewhere.test"), 5000).getJSONObject("Header");
        assertEquals("*", header.getString("Access-Control-Allow-Origin"));
        assertNull(header.get("Access-Control-Allow-Credentials"));
    }

    @Test(timeout = 30000)
    public void anAnswerThatCannotBeReadGivesItsConnectionBack() throws Exception {
        // A JDK HttpServer on an ephemeral loopback port declares a charset name Java does not
        // know, so reading each answer throws UnsupportedCharsetException.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=no-such-charset");
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("{}".getBytes(StandardCharsets.UTF_8));
            exchange.close();
        });
        server.start();
        // more requests than the pool holds connections to one host
        for (int i = 0; i < 25; i++) {
            try {
                // A connection not given back after the failed read would leave later requests
                // waiting until the 30-second test timeout.
                HttpGateway.postWithTimeout("http://127.0.0.1:" + server.getAddress().getPort() + "/", "{}", null, 5000);
                // fail() throws AssertionError, which the catch below does not take.
                fail();
            } catch (UnsupportedCharsetException expected) {
            }
        }
        server.stop(0);
    }

    @Test
    public void asyncCallsReportSuccessOn200AndErrorOtherwise() throws Exception {
        CompletableFuture<String> bound = new CompletableFuture<>();
        // A bind that gets 200 calls success; the logout with an unknown token gets 401 and calls
        // error.
        CLIENT.bindDeviceAsync(plat, "app", "u-async", RoundTripTest.<BindDeviceResponseBody>callback(bound), device("tv-9"));
        assertEquals("success bound 1", bound.get(10, TimeUnit.SECONDS));
        CompletableFuture<String> refused = new CompletableFuture<>();
        CLIENT.logoutAsync(plat, "no-such-token", RoundTripTest.<UserLogoutResponseBody>callback(refused));
        assertEquals("error 401", refused.get(10, TimeUnit.SECONDS));
        CompletableFuture<String> unreachable = new CompletableFuture<>();
        // Nothing listens for platform "30", and the client reports the failed send as error with
        // code 500.
        CLIENT.findDevicesAsync("30", "app", "u-async", RoundTripTest.<FindDevicesResponseBody>callback(unreachable));
        assertEquals("error 500", unreachable.get(10, TimeUnit.SECONDS));
    }

    @Test
    public void clientRejectsMissingFieldsAndUnknownPlatformsBeforeSending() throws Exception {
        // An empty AppID is refused by the client itself.
        assertEquals("[AppID] must not be empty ! ", TestConfigs.refusal(() -> CLIENT.bindDevice(plat, "", "u-none", device("tv-3"))));
        // 77 has no entry in client.urls.
        assertEquals("the url mapped [77] have not initialize !", TestConfigs.refusal(() -> CLIENT.findDevices("77", "app", "u-none")));
        // 1500000000 has 10 digits, against the 13 of the timestamps accepted elsewhere.
        assertEquals("[timestamp] is invalid", TestConfigs.refusal(() -> CLIENT.uploadDeviceStatus(plat, "x", DataType.ALARM, 1500000000L, Collections.singletonMap("a", "b"))));
        // u-none is still empty, so the refused bind never reached the server.
        assertEquals(0, CLIENT.findDevices(plat, "app", "u-none").getDevices().length);
    }

    @Test
    public void serverAnswersInvalidRequestsWithRetCode500AndTheReason() throws Exception {
        String device = "{\"DeviceInfo\":{\"deviceID\":\"" + CONVERT.encode("tv-4") + "\"}}";
        // The same missing fields, sent as raw JSON, are checked again by the server, which
        // answers with RetCode 500 and the reason.
        JSONObject noUser = post("/user/bindDevices", "{\"Device\":[" + device + "]}", "PlatID", plat, "AppID", "app");
        assertEquals("500", noUser.getString("RetCode"));
        assertEquals("[UserID] must not be empty ! ", noUser.getString("RetInfo"));
        assertEquals("[Device] must not be empty ! ", post("/devices/deviceInfo", "{\"UserID\":\"u\"}", "PlatID", plat).getString("RetInfo"));
        // find devices alone takes a body with no device list; a query parameter stands for a header
        assertEquals("200", post("/users/devices?AppID=app", "{\"UserID\":\"u\"}", "PlatID", plat).getString("RetCode"));
        String nobody = "{\"User\":[{\"UserBase\":{\"loginID\":\"nobody\",\"status\":\"0\"}}]}";
        // %2B is the encoded "+", so the query value reaches the Header as "a+b", not "a b".
        assertEquals("a+b", HttpGateway.postWithTimeout(base + "/user/unregister?PlatID=a%2Bb", nobody,
                Collections.singletonMap("AccessToken", "t"), 5000).getJSONObject("Header").getString("PlatID"));

        String upload = "{\"DeviceID\":\"" + CONVERT.encode("s") + "\",\"DeviceStatus\":{\"a\":\"b\"},";
        // DataType must be a known type name and TimeStamp must have 13 digits; 150000000000 has
        // 12.
        assertEquals("[DataType] is invalid", post("/dataservices/dataGateway", upload + "\"DataType\":\"foo\",\"TimeStamp\":\"1500000000000\"}").getString("RetInfo"));
        assertEquals("[TimeStamp] is invalid", post("/dataservices/dataGateway", upload + "\"DataType\":\"attr\",\"TimeStamp\":\"150000000000\"}").getString("RetInfo"));
        // An empty status map is refused even with a valid type and timestamp.
        assertEquals("[DeviceStatus] must not be empty", post("/dataservices/dataGateway", "{\"DeviceID\":\"s\",\"DeviceStatus\":{},\"DataType\":\"attr\",\"TimeStamp\":\"1500000000000\"}").getString("RetInfo"));

        // send gives "<status> <body>", so the first three characters hold the HTTP status, 500
        // here, and the JSON starts at index 4.
        String get = TestConfigs.send(new HttpGet(base + "/user/logout"));
        assertEquals("500", get.substring(0, 3));
        assertEquals("it's not the post method", JSONObject.parseObject(get.substring(4)).getString("RetInfo"));
        // a path nothing is registered under is answered with no body
        assertNull(post("/no/such/path", "{}"));
    }
}
