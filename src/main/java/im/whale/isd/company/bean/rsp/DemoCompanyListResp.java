/*
 * After the base class parses the envelope, initData reads the companies array from data into
 * Company objects, each holding only an id.
 */
package im.whale.isd.company.bean.rsp;

import com.tellalor.framework.model.ModelUtils;

import java.util.List;

import im.whale.isd.common.http.RestResponse;

/**
 * The demo companies a new user may join.
 */
public class DemoCompanyListResp extends RestResponse {
    public List<Company> companies;

    @Override
    public void initData(String content) {
        super.initData(content);
        this.companies = ModelUtils.createList(this.data, "companies", Company.class);
    }

    public static class Company {
        public String id;
    }
}
