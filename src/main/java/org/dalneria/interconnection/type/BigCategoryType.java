package org.dalneria.interconnection.type;

import org.dalneria.interconnection.utils.BeanMarker;

@BeanMarker
public enum BigCategoryType {
        /**
         * NONE has an empty code and is rejected by DeviceIdBuilder like null.
         */
        NONE(""),
        _01("01"),
        _02("02"),
        _03("03"),
        _04("04"),
        _05("05"),
        _06("06");

        /**
         * The code is kept as text so its leading zero stays. ordinal() differs from it, since _01
         * has ordinal 1.
         */
        private final String type;

        private BigCategoryType(String type){
                this.type = type;
        }

        public final String getType(){
                return type;
        }

}
