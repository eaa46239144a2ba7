/*
 * Holds one static LogDelegate that receives parsed LogDO records and ut events; it stays null
 * until something assigns it.
 */
package com.tellalor.flutter.whale_base_kit.plugin.log.bridge;

import java.util.Map;

/**
 * 桥接模块：
 *  1.提供制定的协议接口
 *  2.管理协议接口的实现者
 */
public class LogBridge {

    /**
     * 行为代理
     */
    public static LogDelegate delegate;

    /**
     * 行为接口
     */
    public interface LogDelegate {
        void log(LogDO ldo);

        void ut(String eventName, Map common, Map extra);
    }

}
