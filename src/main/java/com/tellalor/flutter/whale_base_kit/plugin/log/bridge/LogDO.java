/*
 * Turns a Flutter log method call into a record. The constructor copies the level and the string
 * arguments msg, extra, module and tag1 to tag3 from the call. getLogLevel maps the stored int to
 * a LogLevel, and toString formats the record as bracketed prefixes followed by the message. The
 * level is kept as a raw int, so a value outside 0 to 2 survives construction, and each of the two
 * readers decides on its own how to treat it.
 */
package com.tellalor.flutter.whale_base_kit.plugin.log.bridge;

import com.tellalor.flutter.whale_base_kit.utils.ArgumentParser;

import io.flutter.plugin.common.MethodCall;

/**
 * 提供数据解析等
 */
public class LogDO {
    public enum LogLevel {
        Debug(0),
        Info(1),
        Error(2);

        public int value;

        LogLevel(int value) {
            this.value = value;
        }
    }

    private final int level;

    /**
     * 日志信息
     */
    public String msg;
    /**
     * 指定module
     */
    public String module;
    /**
     * 指定tag1
     */
    public String tag1;
    /**
     * 指定tag2
     */
    public String tag2;
    /**
     * 指定tag3
     */
    public String tag3;
    /**
     * 指定extra
     */
    public String extra;

    public LogDO(MethodCall call) {
        level = ArgumentParser.argument(call, "level", 0);

        msg = call.argument("msg");
        extra = call.argument("extra");

        module = call.argument("module");
        tag1 = call.argument("tag1");
        tag2 = call.argument("tag2");
        tag3 = call.argument("tag3");
    }

    /**
     * Any level other than 1 or 2 reads as Debug, including negatives and values above 2.
     */
    public LogLevel getLogLevel() {
        if (level == 1) {
            return LogLevel.Info;
        } else if (level == 2) {
            return LogLevel.Error;
        }
        return LogLevel.Debug;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // Unlike getLogLevel, a level outside 0 to 2 adds no level prefix here.
        if (level == 0) {
            stringBuilder.append("[Debug]");
        } else if (level == 1) {
            stringBuilder.append("[Info]");
        } else if (level == 2) {
            stringBuilder.append("[Error]");
        }

        // A null module still prints, as "[null]".
        stringBuilder.append("[").append(module).append("]");

        // Tags nest: tag2 shows only after a non-empty tag1, and tag3 only after tag2. So level 1,
        // module net, tag1 http, tag2 empty and msg ok give "[Info][net][http] ok".
        if ((tag1 != null && !tag1.isEmpty())) {
            stringBuilder.append("[").append(tag1).append("]");
            if (tag2 != null && !tag2.isEmpty()) {
                stringBuilder.append("[").append(tag2).append("]");
                if (tag3 != null && !tag3.isEmpty()) {
                    stringBuilder.append("[").append(tag3).append("]");
                }
            }
        }

        stringBuilder.append(" ").append(msg);

        if (extra != null) {
            stringBuilder.append(" extra=").append(extra);
        }

        return stringBuilder.toString();
    }
}
