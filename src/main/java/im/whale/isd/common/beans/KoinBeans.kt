package im.whale.isd.common.beans

import android.app.Application
import im.whale.isd.common.i18n.map.IMapHolder
import im.whale.isd.permissions.IBizPermission
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module

/**
 * Koin for the screens that inject() through it: it hands out what Beans provides, so both ways
 * reach the same instances. A restarted application starts it again.
 */
fun startKoinBeans(app: Application) {
    stopKoin()
    startKoin {
        androidContext(app)
        modules(module {
            factory<IBizPermission> { Beans.factory().get(IBizPermission::class.java) }
            factory<IMapHolder> { Beans.factory().get(IMapHolder::class.java) }
        })
    }
}
