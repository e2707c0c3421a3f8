/*
 * Key names for the JSON body of request and response messages, grouped by topic into nested
 * classes: response result, device, user and device status upload. The nested classes are inner
 * classes that hold only compile-time constants. Code reads them through the class path without
 * creating any instance, as RestStatusException does with BodyConstant.Response.RET_CODE.
 */
package org.dalneria.interconnection.constant;

import org.dalneria.interconnection.utils.BeanMarker;

/**
 * <b>描述: 报文Body常量</b><br>
 * <b>使用方法: </b>
 */
@BeanMarker
public final class BodyConstant {

    public static final String BODY = "Body";

    /**
     * Private, so the holder can never be instantiated; only its static strings are used.
     */
    private BodyConstant() {}

    @BeanMarker
    public class Response {
        public static final String RET_CODE = "RetCode";
        public static final String RET_INFO = "RetInfo";

        @BeanMarker
        public class ResponseStatus {
            /**
             * Matches the text that String.valueOf(getHttpStatus().code()) writes for RetCode, so
             * a body built for HTTP 500 carries the same "500" as _500.
             */
            public static final String _200 = "200";
            public static final String _500 = "500";
        }
    }

    /**
     * <b>描述: 设备信息相关的字段</b><br>
     */
    @BeanMarker
    public class Device {
        // Request Param
        public static final String USER_ID = "UserID";
        public static final String FAILED_IDS = "FailedIDs";
        // FLAG
        public static final String DEVICE_FLAG = "Device";
        public static final String DEVICE_ATTR_FLAG = "DeviceAttr";
        public static final String DEVICE_INFO_FLAG = "DeviceInfo";

        @BeanMarker
        public class DeviceInfo {
            /**
             * Keys inside DeviceInfo are camelCase, while the outer Device keys start with a
             * capital letter. Lookups are case-sensitive, so "deviceID" here and "DeviceID" in
             * UploadDeviceStatus are different keys.
             */
            public static final String DEVICE_ID = "deviceID";
            public static final String DEVICE_ID_TYPE = "deviceIDType";
            public static final String DEVICE_TYPE = "deviceType";
            public static final String MODEL = "model";
            public static final String MANUFACTURER = "manufacturer";
            public static final String BRAND = "brand";
            public static final String ACCESS_WAY = "accessWay";
        }
    }

    /**
     * <b>描述: 用户信息相关的字段</b><br>
     */
    @BeanMarker
    public class User {
        // FLAG
        public static final String USER_FLAG = "User";
        public static final String USER_BASE_FLAG = "UserBase";
        public static final String USER_PROFILE_FLAG = "UserProfile";

        @BeanMarker
        public class UserBase {
            public static final String LOGIN_ID = "loginID";
            public static final String LOGIN_NAME = "loginName";
            /**
             * Distinct from Device.USER_ID, which is "UserID"; the two differ only in case and
             * never match each other.
             */
            public static final String USER_ID = "userID";
            public static final String EMAIL = "email";
            public static final String MOBILE = "mobile";
            public static final String STATUS = "status";
        }
    }

    @BeanMarker
    public class UploadDeviceStatus {
        public static final String DEVICE_ID = "DeviceID";
        public static final String DATA_TYPE = "DataType";
        public static final String TIMESTAMP = "TimeStamp";
        public static final String DEVICE_STATUS = "DeviceStatus";
    }
}
