/*
 * Serializable holder for the address part of a reverse-geocoding reply; P2PModeManager reads only
 * country_code_iso2, the two-letter code it maps to a Chinese country name.
 */
package im.whale.p2p.p2p_mode;

import java.io.Serializable;

public class CoordinateAddress implements Serializable {

    public long country_code;
    public String country;
    public String country_code_iso;
    public String country_code_iso2;
    public String province;
    public String city;
    public int city_level;
    public String district;
    public String town;
    public String adcode;
    public String town_code;
    public String street;
    public String direction;
    public String distance;
    public String street_number;

}
