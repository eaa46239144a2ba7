/*
 * Grants every permission unconditionally and stores nothing: loads and listeners are ignored, and
 * each check returns true or runs its block.
 */
package im.whale.isd.permissions

class BizPermissionTest : IBizPermission {

    /**
     * Loaded keys are discarded, so getAllPermissions stays empty even though every check passes.
     */
    override fun loadPermissions(permissionKeys: List<String>, isFromCache: Boolean) {

    }

    override fun getAllPermissions(): MutableList<String> {
        return arrayListOf()
    }

    override fun checkPermission(perm: BizPermEnum): Boolean {
        return true
    }

    override fun checkPermission(permKey: String): Boolean {
        return true
    }

    override fun checkPermission(perm: BizPermEnum, accessBlock: () -> Unit) {
        accessBlock.invoke()
    }

    override fun checkNoPermission(perm: BizPermEnum, block: () -> Unit) {
        // Unlike BizPermissionImpl, this runs the block even though checkPermission reports the
        // permission as held. Code that pairs checkPermission and checkNoPermission therefore runs
        // both blocks.
        block.invoke()
    }

    override fun checkAndPermissions(perms: List<BizPermEnum>): Boolean {
        return true
    }

    override fun checkAndPermissions(vararg perms: BizPermEnum): Boolean {
        return true
    }

    override fun checkOrPermissions(perms: List<BizPermEnum>): Boolean {
        return true
    }

    override fun checkOrPermissions(vararg perms: BizPermEnum): Boolean {
        return true
    }

    override fun filterPermissions(vararg perms: BizPermEnum): List<BizPermEnum> {
        // Every requested permission counts as held, so the input comes back whole.
        return perms.asList()
    }

    override fun filterPermissions(perms: List<BizPermEnum>): List<BizPermEnum> {
        return perms
    }

    /**
     * The listener is dropped, so onPermLoaded never fires when this class is in use.
     */
    override fun addOnPermLoadedListener(listener: IBizPermission.OnPermLoadedListener?) {

    }
}
