package im.whale.isd.common.beans

import im.whale.isd.common.i18n.map.IMapHolder
import im.whale.isd.permissions.IBizPermission
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.dsl.module

/**
 * Koin's graph for the screens that `inject()` IBizPermission or IMapHolder through Koin: both are
 * looked up in the bean factory on each use. Started once per process.
 */
fun startKoinBeans() {
    if (GlobalContext.getOrNull() != null) return
    startKoin {
        modules(module {
            factory<IBizPermission> { Beans.factory().get(IBizPermission::class.java) }
            factory<IMapHolder> { Beans.factory().get(IMapHolder::class.java) }
        })
    }
}
