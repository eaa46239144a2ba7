/*
 * One event-list row. The no-argument constructor fills title, address, prompt and time with fixed
 * text, clears both flags, and sets image and plate number to empty strings, so none of them
 * starts as null.
 */
package im.whale.isd.task.bean;

import java.io.Serializable;

public class MsgEventItemBean implements Serializable {
    public String title;//标题
    public String address;//地址
    public String promptInfo;//提示信息
    public String time;//时间
    public String eventImage;//消息图片
    public boolean isSelect;//是否被选中
    public boolean isShow;//是否被弹出
    public String plateNumber;// 车牌号

    public MsgEventItemBean() {
        title = "仓库区";
        address = "前门";
        promptInfo = "未戴工帽";
        time = "10-03 12:30:11";
        isSelect = false;
        isShow = false;
        eventImage = "";
        plateNumber = "";

    }
}
