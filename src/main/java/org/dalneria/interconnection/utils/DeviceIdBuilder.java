/*
 * Builds a device ID by checking that the categories form one chain and then joining strings. The
 * middle category must belong to the big category, and a given small category must belong to the
 * middle category. NONE values are rejected for the required categories and ignored for the small
 * one.
 */
package org.dalneria.interconnection.utils;

import org.dalneria.interconnection.exception.ParamsInvalidException;
import org.dalneria.interconnection.type.BigCategoryType;
import org.dalneria.interconnection.type.MiddleCategoryType;
import org.dalneria.interconnection.type.SmallCategoryType;

/**
 * @describe 设备ID生成类
 *
 */
public final class DeviceIdBuilder {

    /**
     * The private constructor stops instantiation, so only the static method is used.
     */
    private DeviceIdBuilder(){}

    /**
     * 此处的主要功能：通过厂商ID、分类信息和设备信息生成设备ID
     *
     * @param manufactoryId 厂商标识
     * @param bigCategory 大类
     * @param middleCategory 中类，须属于大类
     * @param smallCategory 小类，可为空，不为空时须属于中类
     * @param deviceInfo 厂商的设备信息
     */
    public static String buildDeviceId(String manufactoryId,
                                        BigCategoryType bigCategory,
                                        MiddleCategoryType middleCategory,
                                        SmallCategoryType smallCategory,
                                        String deviceInfo) throws ParamsInvalidException {
        // NONE is rejected just like null for big and middle categories. smallCategory is left out
        // of this check because it is optional.
        if(manufactoryId == null
                || bigCategory == null
                || middleCategory == null
                || deviceInfo == null
                || bigCategory == BigCategoryType.NONE
                || MiddleCategoryType.NONE == middleCategory){
            throw new ParamsInvalidException("please check the params that must not be null!");
        }
        // Enum constants are singletons, so != compares identity correctly here.
        if(middleCategory.getBigCategoryType()!=bigCategory){
            // 中类不属于大类
            throw new ParamsInvalidException("the middle category is invalid");
        }
        // Stays empty when no real small category is given, so the ID has no small-category
        // segment.
        String cType = "";
        if(smallCategory != null && smallCategory!=SmallCategoryType.NONE){
            if(smallCategory.getMiddleCategoryType()!= middleCategory){
                // 小类不属于中类
                throw new ParamsInvalidException("the small category is invalid");
            }
            cType = smallCategory.getType();
        }

        // 厂商ID + "01" + 大类 + 中类 + 小类 + 设备信息
        return manufactoryId + "01" + bigCategory.getType()+middleCategory.getType()+cType+deviceInfo;

    }
}
