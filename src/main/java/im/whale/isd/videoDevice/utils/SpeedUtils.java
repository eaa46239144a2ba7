/*
 * Turns a byte-per-second count into a KB/s or MB/s label, truncating to whole KB first.
 */
package im.whale.isd.videoDevice.utils;

import java.text.DecimalFormat;

public class SpeedUtils {

    public static String transform(long speed) {
        speed = speed/1024;
        String s;
        // 3,145,728 becomes 3072 KB and prints "3.0 MB/s"; from 10 MB up only whole MB are shown.
        if (speed >= 1024) {
            double v = speed / 1024.0;
            if(v < 10.0){
                DecimalFormat decimalFormat = new DecimalFormat("#.0");
                s=decimalFormat.format(v)+" MB/s";
            }else {
                s=(speed/1024)+" MB/s";
            }
        } else {
            s=speed+" KB/s";
        }
        return s;
    }

}
