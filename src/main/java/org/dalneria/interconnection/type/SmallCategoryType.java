/*
 * Defines small device categories, each tied to a middle category. Only NONE exists; it links to
 * MiddleCategoryType.NONE, and DeviceIdBuilder treats it like null and adds no small-category
 * segment.
 */
package org.dalneria.interconnection.type;

import org.dalneria.interconnection.utils.BeanMarker;

@BeanMarker
public enum SmallCategoryType {
        NONE("",MiddleCategoryType.NONE);

        private final String type;
        private final MiddleCategoryType middleCategoryType;

        private SmallCategoryType(String type,MiddleCategoryType middleCategoryType){
                this.type = type;
                this.middleCategoryType = middleCategoryType;
        }

        public final String getType(){
                return type;
        }

        /**
         * DeviceIdBuilder compares this to the chosen middle category to reject a mismatched small
         * category.
         */
        public final MiddleCategoryType getMiddleCategoryType(){
                return middleCategoryType;
        }

}
