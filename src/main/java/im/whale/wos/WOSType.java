package im.whale.wos;

/**
 * The object storage a WOS deployment stores files in.
 */
public enum WOSType {
    OSS,
    OSS_ML,
    COS,
    BOS,
    AWS
}
