package org.dalneria.interconnection.example;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

import org.dalneria.interconnection.bean.user.UserBase;
import org.dalneria.interconnection.client.sdk.ClientSDK;
import org.dalneria.interconnection.server.sdk.ServerSDK;

/**
 * The SDK's caller: one process is both platforms. It starts ServerSDK, points ClientSDK at it,
 * logs a user in, binds a device to that user, lists the user's devices and prints each answer.
 */
public final class Example {

    public static void main(String[] args) throws Exception {
        // The first argument is the config path. Without one, the test resource is used.
        String config = args.length > 0 ? args[0] : "src/test/resources/example.json";
        // Both SDKs read the same file, so this process answers the requests it sends itself.
        ServerSDK.instance().init(config);
        ClientSDK.instance().init(config);
        // This platform's id from the client config. Requests go to the host configured under it.
        String platId = ClientSDK.instance().getPLAT_ID();

        System.out.println("login:        " + JSON.toJSONString(ClientSDK.instance().login(platId, "app-1", "auth-1",
                new UserBase("alice", "Alice", "u-alice", null, null, null))));

        Map<String, Object> lamp = new HashMap<>();
        // The device id is sent in its external form. The server's process receives it decoded.
        lamp.put("deviceID", new ExampleDeviceIdConvert().encode("lamp-1"));
        lamp.put("model", "L100");
        System.out.println("bind device:  " + JSON.toJSONString(ClientSDK.instance().bindDevice(platId, "app-1", "u-alice", lamp)));

        System.out.println("find devices: " + JSON.toJSONString(ClientSDK.instance().findDevices(platId, "app-1", "u-alice")));
        // the server's worker and I/O threads are not daemons
        System.exit(0);
    }
}
