/*
 * Binds each string operation code to the controller class that handles it. The codes match
 * ApiOperationType one for one, so the same code can find both the URL path and the handler.
 * fromCode is the only public way to look up a constant by code. It does a linear scan, and the
 * getter hands back only the Class object.
 */
package org.dalneria.interconnection.type;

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

/**
 * Constant names differ slightly from ApiOperationType (DEVICE_OPERATION here, DEVICES_OPERATION
 * there), so the two enums should be matched by code, not by name.
 */
public enum RestEndpointType {
        USER_LOGIN("1",UserLoginController.class),
        USER_LOGOUT("2",UserLogoutController.class),
        USER_UNREGISTER("3",UserUnregisterController.class),
        BIND_DEVICE("4",BindDeviceController.class),
        UNBIND_DEVICE("5",UnbindDeviceController.class),
        FIND_DEVICES("6",FindDevicesController.class),
        FIND_DEVICE_INFO("7",FindDeviceInfoController.class),
        MODIFY_DEVICE_INFO("8",ModifyDeviceInfoController.class),
        FIND_DEVICE_STATUS("9",FindDeviceStatusController.class),
        DEVICE_OPERATION("10",DevicesOperationController.class),
        UPLOAD_DEVICE_STATUS("11",UploadDeviceStatusController.class),
        USER_VALIDATE("99",UserValidateController.class);

        private final String code;
        /**
         * A Class reference is stored rather than an instance, so this enum creates no controller
         * objects itself.
         */
        private final Class<?> controllerClass;

        private RestEndpointType(String code,Class<?> controllerClass){
                this.code = code;
                this.controllerClass = controllerClass;
        }

        /**
         * fromCode reads the code field directly, so it does not depend on this getter.
         */
        private String getCode(){
                return this.code;
        }

        public final Class<?> getControllerClass(){
                return controllerClass;
        }

        /**
         * Calls code.equals, so a null code throws NullPointerException. A code with no match
         * returns null. Example: "10" gives DEVICE_OPERATION, while "12" or "010" give null.
         */
        public static RestEndpointType fromCode(String code){
                // values() returns a fresh copy of the constants on each call, so every lookup
                // allocates a small array.
                for(RestEndpointType endpoint : values()){
                        if(code.equals(endpoint.code)){
                                return endpoint;
                        }
                }
                return null;
        }
}
