/*
 * Zips a city list and a province list into one Pair, city first, the order
 * CityAndProvinceCollector destructures.
 */
package im.whale.isd.login.model.company

import im.whale.isd.login.http.login.response.CompanyAreaItem

internal class CityAndProvinceCombiner {
    suspend operator fun invoke(
        cityList: List<CompanyAreaItem>,
        provinceList: List<CompanyAreaItem>
    ): Pair<List<CompanyAreaItem>, List<CompanyAreaItem>> {
        return Pair(cityList, provinceList)
    }
}
