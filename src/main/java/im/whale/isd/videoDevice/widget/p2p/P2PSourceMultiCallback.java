package im.whale.isd.videoDevice.widget.p2p;

/**
 * 拿到设备配置接口，多屏播放专用
 */
public interface P2PSourceMultiCallback
{
    /**
     * 成功回调
     */
    void onSuccess(MultiVideoItem multiVideoItem, int channel);

    /**
     * 失败回调
     */
    void onError(MultiVideoItem multiVideoItem, int channel);
}
