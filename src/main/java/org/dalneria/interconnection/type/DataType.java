/*
 * Names three data kinds, each with a wire string, and maps a string back to its constant.
 */
package org.dalneria.interconnection.type;

import org.dalneria.interconnection.utils.BeanMarker;

@BeanMarker
public enum DataType {
        ATTR("attr"),
        ALARM("alarm"),
        ONOFFLINE("onOffline");

        private final String type;

        public final String getType(){
                return type;
        }

        private DataType(String type){
                this.type = type;
        }

        /**
         * The match is exact and case-sensitive. "alarm" gives ALARM, but "ALARM", unknown text or
         * null give null.
         */
        public static DataType fromType(String type) {
                for(DataType dataType : DataType.values()){
                        if(dataType.getType().equals(type)){
                                return dataType;
                        }
                }
                return null;
        }
}
