package org.dalneria.interconnection.utils;

/**
 * 标记注解：标出 SDK 的 bean、SPI 类型和控制器构造器，本身不带任何行为。
 */
public @interface BeanMarker {
}
