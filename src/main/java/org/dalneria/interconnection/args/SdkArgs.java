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
        // Only the first call parses; later calls return at once, even if that first call threw,
        // so a failed parse is never retried.
        if (parsed.compareAndSet(false, true)) {
            String[] kv;
            String k, v;
            for (String arg : args) {
                // Each argument is split on "=" with no limit, so a value containing "=" keeps
                // only its text before the second "=".
                k = (kv = arg.split("="))[0];
                // An argument without "=" yields a one-element array and throws
                // ArrayIndexOutOfBoundsException here.
                v = kv[1];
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
                throw new ParamsInvalidException("[--sdk_config] must not be null!");
            }
        }
    }

    public static String getSdkConfig() {
        return sdkConfig;
    }

}
