/*
 * Parses the country_calling_codes entry of the response data into a list of countries. Each
 * country holds a calling code string, a country name and a regex string.
 */
package im.whale.isd.newlogin.data.response;

import com.tellalor.framework.model.ModelUtils;

import im.whale.isd.common.http.RestResponse;

import java.util.List;

public class CountryListResponse extends RestResponse {
    public List<Country> country_calling_codes;

    @Override
    public void initData(String content) {
        super.initData(content);
        this.country_calling_codes = ModelUtils.createList(this.data, "country_calling_codes", Country.class);
    }

    public static class Country {
        public String ccc;
        public String country_name;
        public String regex;
    }

}
