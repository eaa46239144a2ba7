/*
 * Handles a click in the industry popup as a step through a tree of options linked by parent_id. A
 * click either drills one level down by refilling the same adapter, or, at a leaf, shows the
 * choice and closes the popup.
 */
package im.whale.isd.login.ui.company

import android.view.View
import android.widget.TextView
import im.whale.isd.login.http.company.response.NewIndustryTypeResp
import im.whale.isd.login.ui.company.adapter.NewCompanyInfoAdapter

internal class IndustryItemClickListener(
    private val typeInfo: NewIndustryTypeResp.NewTypeInfo<NewIndustryTypeResp.NewIndustry>,
    private val view: View,
    private val fragment: CompanyInfoFragment,
    private val adapter: NewCompanyInfoAdapter<NewIndustryTypeResp.NewIndustry>
) : (NewIndustryTypeResp.NewIndustry) -> Unit {
    override fun invoke(data: NewIndustryTypeResp.NewIndustry) {
        // The children of the clicked item are the options whose parent_id equals its id. For
        // example, clicking id 3 lists every option with parent_id 3. Null options count as no
        // children.
        val options = typeInfo.options?.filter {
            it.parent_id == data.id
        }.orEmpty()
        if (options.isEmpty()) {
            (view as? TextView)?.text = data.name
            fragment.mPopupWindow.dismiss()
        } else {
            adapter.setList(options)
        }
    }
}
