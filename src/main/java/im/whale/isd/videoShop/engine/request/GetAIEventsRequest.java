/*
 * Serializable request holding one serial-number string that selects the events to fetch.
 */
package im.whale.isd.videoShop.engine.request;

import java.io.Serializable;

/**
 * 获取事件
 */
public class GetAIEventsRequest implements Serializable {
    public String sn;
}
