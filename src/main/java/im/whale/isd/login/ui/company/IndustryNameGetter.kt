/*
 * Maps an industry to its name, as a function value from industry to display text.
 */
package im.whale.isd.login.ui.company

import im.whale.isd.login.http.company.response.NewIndustryTypeResp

internal object IndustryNameGetter : (NewIndustryTypeResp.NewIndustry) -> String {
    override fun invoke(data: NewIndustryTypeResp.NewIndustry): String {
        return data.name
    }
}
