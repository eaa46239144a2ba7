/*
 * Converts one page of capture groups into new adapter rows. Each picture gets a running index
 * from the shared allSize counter and the view model's current device fields, and is also
 * collected in mAllPicData.
 */
package im.whale.isd.videoShop.demo.viewmodel

import im.whale.isd.videoShop.api.entitys.CapturesGroup
import im.whale.isd.videoShop.api.entitys.ResVideoCapture
import kotlin.jvm.internal.Ref

fun adapterData(
    model: MediaDemoViewModel,
    resVideoCapture: ResVideoCapture,
    allSize: Ref.IntRef,
): ArrayList<CapturesGroup> {
    val data = arrayListOf<CapturesGroup>()

    if (model.mPageIndex > 0) {
        // When the new page continues the last shown group, append its items to that group
        val last = model.mAdapterPicData.getOrNull(model.mAdapterPicData.size - 1)
        val first = resVideoCapture.captures.getOrNull(0)
        // Groups count as the same only when sort_key is equal, so a page whose first group has a
        // different key starts a new row.
        if (last != null && first != null && last.sort_key == first.sort_key) {
            val captures = model.mAdapterPicData[model.mAdapterPicData.size - 1]
            resVideoCapture.captures[0].list.forEach { pic ->
                pic.index = allSize.element++
                val device = model.deviceBean
                pic.device_name = device?.spName ?: ""
                pic.deviceId = device?.id ?: ""
                pic.shopName = device?.shop_name ?: ""
                pic.shop_id = device?.shop_id ?: ""
                captures.list.add(pic)
                model.mAllPicData.add(pic)
            }
            // Dropping the merged group keeps the loop below from adding its pictures, or the
            // group itself, a second time.
            resVideoCapture.captures.removeAt(0)
        }
    }
    resVideoCapture.captures.forEach { group ->
        group.list.forEach { pic ->
            pic.index = allSize.element++
            val device = model.deviceBean
            pic.device_name = device?.spName ?: ""
            pic.deviceId = device?.id ?: ""
            pic.shopName = device?.shop_name ?: ""
            pic.shop_id = device?.shop_id ?: ""
            model.mAllPicData.add(pic)

        }
        data.add(group)
    }

    // Holds only the new groups; merged pictures were already placed in the last group of
    // mAdapterPicData.
    return data
}
