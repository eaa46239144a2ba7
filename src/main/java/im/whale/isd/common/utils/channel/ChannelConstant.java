/*
 * String constants naming distribution channels; CHANNEL_WHALE carries the same value that
 * ChannelUtils falls back to when no channel is found.
 */
package im.whale.isd.common.utils.channel;

public class ChannelConstant {
    public static final String CHANNEL_YYB = "YYB"; //应用宝
    public static final String CHANNEL_OPPO = "OPPO";
    public static final String CHANNEL_HUAWEI = "Huawei";
    public static final String CHANNEL_XIAOMI = "Xiaomi";
    public static final String CHANNEL_VIVO = "VIVO";
    public static final String CHANNEL_WHALE = "Whale"; //DEFAULT_CHANNEL
}
