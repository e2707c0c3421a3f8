/*
 * Removes sdk_version from the example config and checks that each SDK refuses the written file
 * with a ParamsInvalidException; the two messages differ in wording.
 */
package org.dalneria.interconnection;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;

import org.dalneria.interconnection.client.sdk.ClientSDK;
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
        // Written after the removal, so both inits read a config without the key.
        String path = TestConfigs.write(config);
        assertEquals("[sdk_version] not exists!", TestConfigs.refusal(() -> ServerSDK.instance().init(path)));
        assertEquals("[sdk_version] not exists or value is empty!", TestConfigs.refusal(() -> ClientSDK.instance().init(path)));
    }
}
