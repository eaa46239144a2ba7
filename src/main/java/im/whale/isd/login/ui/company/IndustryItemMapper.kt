package im.whale.isd.login.ui.company

import im.whale.isd.login.http.company.response.NewIndustryTypeResp

/**
 * One shared instance that shows an industry by its name.
 */
object IndustryItemMapper : (NewIndustryTypeResp.NewIndustry) -> String {
    override fun invoke(industry: NewIndustryTypeResp.NewIndustry): String = industry.name
}
