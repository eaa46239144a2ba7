/*
 * Declares the permission-query contract, with overloads that take a BizPermEnum, a raw key
 * string, a vararg or a List. Implementations hold granted keys that loadPermissions replaces, and
 * they report each load through OnPermLoadedListener.
 */
package im.whale.isd.permissions

interface IBizPermission {

    /**
     * 加载客户端权限列表
     * @param permissionKeys 权限key列表
     * @param isFromCache 是否来自缓存，用于防止重复写入缓存
     */
    fun loadPermissions(permissionKeys: List<String>, isFromCache: Boolean)

    /**
     * 获取所有已授权的权限
     */
    fun getAllPermissions(): MutableList<String>

    /**
     * 检查是否有某项权限
     */
    fun checkPermission(perm: BizPermEnum): Boolean

    /**
     * 检查是否有某项权限
     */
    fun checkPermission(permKey: String): Boolean

    /**
     * 检查是否有某项权限并执行代码块
     */
    fun checkPermission(perm: BizPermEnum, accessBlock: () -> Unit)

    /**
     * 检查是否没有某项权限并执行代码块
     */
    fun checkNoPermission(perm: BizPermEnum, block: () -> Unit)

    /**
     * 检查是否存在所有权限
     * [重要提示] 所有权限都存在才返回true
     */
    fun checkAndPermissions(perms: List<BizPermEnum>):Boolean

    /**
     * 检查是否存在所有权限
     * [重要提示] 所有权限都存在才返回true
     */
    fun checkAndPermissions(vararg perms: BizPermEnum):Boolean

    /**
     * 检查是否存在任意权限
     * [重要提示] 有任意权限存在就返回true
     */
    fun checkOrPermissions(perms: List<BizPermEnum>):Boolean

    /**
     * 检查是否存在任意权限
     * [重要提示] 有任意权限存在就返回true
     */
    fun checkOrPermissions(vararg perms: BizPermEnum):Boolean

    /**
     * 过滤已有的权限
     */
    fun filterPermissions(vararg perms: BizPermEnum): List<BizPermEnum>

    /**
     * 过滤已有的权限
     */
    fun filterPermissions(perms: List<BizPermEnum>): List<BizPermEnum>

    /**
     * 添加权限加载完毕监听器
     */
    fun addOnPermLoadedListener(listener: IBizPermission.OnPermLoadedListener?)

    /**
     * BizPermissionImpl calls onPermLoaded once per loadPermissions call, after the new key set is
     * in place, for both cached and fresh lists.
     */
    interface OnPermLoadedListener {
        // 权限加载完成回调
        fun onPermLoaded()
    }
}
