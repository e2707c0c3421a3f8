package org.dalneria.interconnection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.alibaba.fastjson.JSONObject;

import org.dalneria.interconnection.client.sdk.ClientSDK;
import org.dalneria.interconnection.exception.ParamsInvalidException;
import org.dalneria.interconnection.server.sdk.ServerSDK;
import org.junit.Test;

/**
 * Its own JVM: both SDKs refuse a config without sdk_version.
 */
public class MissingSdkVersionTest {

    @Test
    public void bothSdksRefuseAConfigWithoutSdkVersion() throws Exception {
        JSONObject config = TestConfigs.example();
        config.remove("sdk_version");
        String path = TestConfigs.write(config);
        try {
            ServerSDK.instance().init(path);
            fail();
        } catch (ParamsInvalidException e) {
            assertEquals("[sdk_version] not exists!", e.getMessage());
        }
        try {
            ClientSDK.instance().init(path);
            fail();
        } catch (ParamsInvalidException e) {
            assertEquals("[sdk_version] not exists or value is empty!", e.getMessage());
        }
    }
}
