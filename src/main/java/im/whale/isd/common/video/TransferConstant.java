/*
 * Shared constants: transfer type codes 1 (download) and 2 (upload), keys naming the upload and
 * download thread pools, and a pool cap of 15.
 */
package im.whale.isd.common.video;

public class TransferConstant {

    public static final int TRANSFER_TYPE_DOWNLOAD = 1, TRANSFER_TYPE_UPLOAD =2;
    public static final String KEY_UPLOAD_THREAD_POOL_NAME = "key_upload_thread_pool_name";
    public static final String KEY_DOWNLOAD_THREAD_POOL_NAME = "key_download_thread_pool_name";
    public static final int MAX_THREAD_POOL = 15;

}
