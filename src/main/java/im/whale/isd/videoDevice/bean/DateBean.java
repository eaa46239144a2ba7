/*
 * Holds one day entry with its label strings, timestamp and availability; the constructor does not
 * set isSelected, so it starts false.
 */
package im.whale.isd.videoDevice.bean;

public class DateBean {
    public String date;
    public String week;
    public long time;
    public boolean isAvailable;
    public boolean isSelected;

    public DateBean(String date, String week, long time, boolean isAvailable) {
        this.date = date;
        this.week = week;
        this.time = time;
        this.isAvailable = isAvailable;
    }
    
}
