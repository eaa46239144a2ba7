/*
 * Rebuilds the activity's selectList from the shops in shopList whose ids appear in initShopList,
 * and sets isSelect on each shop that is kept.
 */
package im.whale.isd.mine.ui.activity

import im.whale.isd.mine.bean.ShopDetail

internal fun SwitchShopActivity.collectSelectedShops(initShopList: List<String>, shopList: List<ShopDetail.ShopBean>): Boolean {
        val checkList: MutableList<ShopDetail.ShopBean> = mutableListOf()
        val initShopSet = initShopList.toSet()
        // Holds the tree_id of every checked shop, so a checked child is found when its
        // parent_tree_id matches one of them.
        val hasCheckTreeParent = LinkedHashSet<Int>()
        shopList.forEach {
            if (initShopSet.contains(it.id)) {
                checkList.add(it)
                hasCheckTreeParent.add(it.tree_id)
            }
        }
        // Shops whose parent is also checked are left out of the selection
        val removeIds = LinkedHashSet<String>()
        checkList.forEach {
            if (hasCheckTreeParent.contains(it.parent_tree_id)) {
                removeIds.add(it.id)
            } else {
                it.isSelect = true
            }
        }
        selectList.clear()
        // Returns the result of addAll, so it is false when nothing was kept, for example with an
        // empty initShopList.
        return selectList.addAll(checkList.filter { !removeIds.contains(it.id) })
    }
