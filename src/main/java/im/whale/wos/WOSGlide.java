package im.whale.wos;

import com.tellalor.base.utils.OSSGlide;

/**
 * Glide loads of stored images: OSSGlide's, under the storage module's name.
 */
public class WOSGlide extends OSSGlide {
}
