package org.dalneria.interconnection.args;

import java.util.concurrent.atomic.AtomicBoolean;

import org.dalneria.interconnection.exception.ParamsInvalidException;

public final class SdkArgs {

    private SdkArgs() {
    }

    private static final SdkArgs INSTANCE = new SdkArgs();

    private static SdkArgs getInstance() {
        return INSTANCE;
    }

    private static AtomicBoolean parsed = new AtomicBoolean(false);

    private static String sdkConfig;

    public static void parse(String[] args) throws ParamsInvalidException {
        // Only the first call that succeeds parses; a call that threw leaves the next one to parse.
        if (parsed.compareAndSet(false, true)) {
            String[] kv;
            String k, v;
            for (String arg : args) {
                // Each argument is split at its first "=", so a value may contain "=".
                k = (kv = arg.split("=", 2))[0];
                // An argument without "=", such as a plain flag, has no value.
                v = kv.length > 1 ? kv[1] : null;
                switch (k.trim()) {
                    case "--sdk_config":
                        sdkConfig = v;
                        break;
                    default:
                        break;
                }
            }
            // The check runs after the loop, so "--sdk_config" may appear anywhere; if repeated,
            // the last one wins.
            if (sdkConfig == null) {
                parsed.set(false);
                throw new ParamsInvalidException("[--sdk_config] must not be null!");
            }
        }
    }

    public static String getSdkConfig() {
        return sdkConfig;
    }

}
