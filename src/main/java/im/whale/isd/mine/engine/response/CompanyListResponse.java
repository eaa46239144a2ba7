/*
 * Parses a company list response and can turn it into an array of company names. initData must run
 * before generaCompanyNameArray, because that method reads the list that initData fills.
 */
package im.whale.isd.mine.engine.response;

import com.tellalor.framework.model.ModelUtils;

import im.whale.isd.common.http.RestResponse;
import im.whale.isd.mine.bean.CompanyBean;

import java.util.List;

public class CompanyListResponse extends RestResponse {
    public List<CompanyBean> list;

    @Override
    public void initData(String content) {
        super.initData(content);
        // When the payload has no data object, list stays null.
        if (data != null) {
            list = ModelUtils.createList(data, "list", CompanyBean.class);
        }
    }

    public String[] generaCompanyNameArray(){
        // Returns null rather than an empty array when list was never filled; an empty list gives
        // a zero-length array.
        String[] companyNameArray = null;
        if(list != null){
            companyNameArray = new String[list.size()];
            for (int i = 0; i < companyNameArray.length; i++) {
                companyNameArray[i] = list.get(i).getName();
            }
        }
        return companyNameArray;
    }

}
