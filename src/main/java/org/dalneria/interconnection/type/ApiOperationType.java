/*
 * Lists the API operations, each with a string code, a URL path and a readable description. Every
 * code here (1 to 11 and 99) also appears in RestEndpointType, which pairs the same code with a
 * controller class.
 */
package org.dalneria.interconnection.type;

public enum  ApiOperationType {
        /**
         * Codes are strings, so any lookup must compare them as text: "10" and "010" are different
         * codes.
         */
        USER_LOGIN("1","/user/login","user login"),
        USER_LOGOUT("2","/user/logout","user logout"),
        USER_UNREGISTER("3","/user/unregister","user unregister"),
        BIND_DEVICE("4","/user/bindDevices","bind device"),
        UNBIND_DEVICE("5","/user/unbindDevices","unbind device"),
        FIND_DEVICES("6","/users/devices","find devices"),
        FIND_DEVICE_INFO("7","/devices/deviceInfo","find device info"),
        MODIFY_DEVICE_INFO("8","/devices/modifyDeviceInfo","modify device info"),
        FIND_DEVICE_STATUS("9","/devices/deviceStatus","find device status"),
        DEVICES_OPERATION("10","/devices/op","device operation"),
        UPLOAD_DEVICE_STATUS("11","/dataservices/dataGateway","upload device status"),
        USER_VALIDATE("99","","user validate");

        private final String code;
        private final String url;
        private final String description;

        ApiOperationType(String code,String url,String description){
                this.code = code;
                this.url = url;
                this.description = description;
        }

        public final String getCode(){
                return code;
        }

        public final String getUrl(){
                return url;
        }

        public final String getDescription(){
                return description;
        }

}
