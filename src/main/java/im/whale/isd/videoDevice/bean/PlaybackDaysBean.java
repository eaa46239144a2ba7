/*
 * Serializable record of playback months for a device, held under sn as a map from string keys to
 * month entries. PlaybackBean equality and hashing use only year and month, so days has no effect
 * on map or set lookups.
 */
package im.whale.isd.videoDevice.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class PlaybackDaysBean implements Serializable {
    public String sn;
    public HashMap<String, PlaybackBean> map = new HashMap<>();

    public static class PlaybackBean implements Serializable {
        public int year;
        public int month;
        public ArrayList<Integer> days = new ArrayList<>();

        @Override
        public String toString() {
            return "PlaybackBean{" +
                    "year=" + year +
                    ", month=" + month +
                    ", days=" + days +
                    '}';
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            PlaybackBean that = (PlaybackBean) o;
            // Two beans with the same year and month but days [1,2] and [3] compare equal.
            return year == that.year && month == that.month;
        }

        @Override
        public int hashCode() {
            return Objects.hash(year, month);
        }
    }


}
