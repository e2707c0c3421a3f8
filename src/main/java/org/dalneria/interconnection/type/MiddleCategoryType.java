/*
 * Lists middle device categories, each bound to the BigCategoryType it belongs to. The code
 * strings repeat across groups: "001" exists under _01 through _06, and every group ends with
 * "099". A code on its own therefore does not identify a constant; the pair of big category and
 * code does. DeviceIdBuilder checks that pairing and joins the big and middle codes into the
 * device ID.
 */
package org.dalneria.interconnection.type;

import org.dalneria.interconnection.utils.BeanMarker;

@BeanMarker
public enum MiddleCategoryType {
        /**
         * NONE has an empty code and points to BigCategoryType.NONE. DeviceIdBuilder rejects it,
         * and SmallCategoryType.NONE points to it.
         */
        NONE("",BigCategoryType.NONE),

        /**
         * In each group the codes are three-digit strings and usually run upward from "001". For
         * example, _03_002 has code "002" under _03.
         */
        _01_001("001",BigCategoryType._01),
        _01_002("002",BigCategoryType._01),
        _01_003("003",BigCategoryType._01),
        _01_004("004",BigCategoryType._01),
        _01_005("005",BigCategoryType._01),
        _01_006("006",BigCategoryType._01),
        _01_007("007",BigCategoryType._01),
        /**
         * "099" closes each group, so a group's codes may skip values between its last regular
         * code and "099".
         */
        _01_099("099",BigCategoryType._01),

        _02_001("001",BigCategoryType._02),
        _02_002("002",BigCategoryType._02),
        _02_003("003",BigCategoryType._02),
        _02_004("004",BigCategoryType._02),
        _02_005("005",BigCategoryType._02),
        _02_099("099",BigCategoryType._02),

        _03_001("001",BigCategoryType._03),
        _03_002("002",BigCategoryType._03),
        _03_003("003",BigCategoryType._03),
        _03_004("004",BigCategoryType._03),
        _03_005("005",BigCategoryType._03),
        _03_006("006",BigCategoryType._03),
        _03_007("007",BigCategoryType._03),
        _03_008("008",BigCategoryType._03),
        _03_009("009",BigCategoryType._03),
        _03_099("099",BigCategoryType._03),

        _04_001("001",BigCategoryType._04),
        _04_002("002",BigCategoryType._04),
        _04_003("003",BigCategoryType._04),
        _04_004("004",BigCategoryType._04),
        _04_005("005",BigCategoryType._04),
        _04_006("006",BigCategoryType._04),
        _04_007("007",BigCategoryType._04),
        _04_008("008",BigCategoryType._04),
        _04_009("009",BigCategoryType._04),
        _04_010("010",BigCategoryType._04),
        _04_099("099",BigCategoryType._04),

        _05_001("001",BigCategoryType._05),
        _05_002("002",BigCategoryType._05),
        _05_003("003",BigCategoryType._05),
        _05_004("004",BigCategoryType._05),
        _05_005("005",BigCategoryType._05),
        _05_099("099",BigCategoryType._05),

        _06_001("001",BigCategoryType._06),
        _06_002("002",BigCategoryType._06),
        _06_003("003",BigCategoryType._06),
        _06_004("004",BigCategoryType._06),
        _06_005("005",BigCategoryType._06),
        _06_099("099",BigCategoryType._06);

        private final String type;
        /**
         * Owning big category, compared by reference in DeviceIdBuilder to reject a middle
         * category used with the wrong big category.
         */
        private final BigCategoryType bigCategoryType;

        private MiddleCategoryType(String type,BigCategoryType bigCategoryType){
                this.type = type;
                this.bigCategoryType = bigCategoryType;
        }

        public final String getType(){
                return type;
        }

        /**
         * Example: _04_010.getBigCategoryType() is _04, so pairing it with _02 makes buildDeviceId
         * throw.
         */
        public final BigCategoryType getBigCategoryType(){
                return bigCategoryType;
        }

}
