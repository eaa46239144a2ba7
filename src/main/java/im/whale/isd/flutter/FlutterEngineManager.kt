/*
 * Process-wide singleton that spawns Flutter engines from one shared engine group and builds
 * fragments bound to cached engines. setupEngineGroup must run first with a non-null Application;
 * createAndRunEngine then starts engines from that group and adds a channel plugin to each;
 * createFlutterFragment only builds a fragment that looks up an engine by id.
 */
package im.whale.isd.flutter

import android.app.Application
import android.content.Context
import im.whale.isd.flutter.method_channel.FlutterChannelManager
import im.whale.isd.flutter.plugin.FlutterPluginSetup
import io.flutter.embedding.android.FlutterFragment
import io.flutter.embedding.android.RenderMode
import io.flutter.embedding.android.TransparencyMode
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineGroup
import io.flutter.embedding.engine.dart.DartExecutor

class FlutterEngineManager private constructor() {
    private var mApplication: Application? = null
    //用来创建管理所有的FlutterEngine
    private var mEngineGroup: FlutterEngineGroup? = null

    companion object {
        @Volatile
        private var mSharedInstance: FlutterEngineManager? = null

        @JvmStatic
        fun getInstance() = mSharedInstance ?: synchronized(FlutterEngineManager::class.java) {
            mSharedInstance ?: FlutterEngineManager().also {
                mSharedInstance = it
            }
        }
    }

    fun setupEngineGroup(application: Application?) {
        mApplication = application
        // A null application throws here; if this never runs, createAndRunEngine throws on the
        // null group.
        mEngineGroup = FlutterEngineGroup(application!!)
        FlutterPluginSetup.setup(mApplication)  //添加原生和flutter通信插件
    }

    /**
     * 添加插件
     */
    private fun addFlutterPlugins(engine: FlutterEngine) {
        engine.plugins.add(FlutterChannelManager())
    }

    /**
     * 根据传入的上下文，Dart入口，路由来创建获取一个flutterEngine。
     */
    @JvmOverloads
    fun createAndRunEngine(
        context: Context,
        entrypoint: DartExecutor.DartEntrypoint?,
        initialRoute: String? = "/"
    ): FlutterEngine {
        var dartEntrypoint = entrypoint
        if (dartEntrypoint == null) {
            // Flutter 默认入口
            dartEntrypoint = DartExecutor.DartEntrypoint.createDefault()
        }
        // Engines from one group share resources with the group's first engine, so later engines
        // start cheaper.
        val engine = mEngineGroup!!.createAndRunEngine(context, dartEntrypoint, initialRoute)

        addFlutterPlugins(engine)
        return engine
    }

    fun createFlutterFragment(fragmentId: String, context: Context): MyFlutterFragment {
        // Only an empty id is rejected, despite the message.
        if (fragmentId.isEmpty()) {
            throw RuntimeException("fragmentId is null.")
        }
        // The fragment attaches to the engine cached under fragmentId; transparent mode with
        // texture rendering lets views beneath show through.
        val fragment = FlutterFragment.CachedEngineFragmentBuilder(
            MyFlutterFragment::class.java,
            fragmentId
        )
            .transparencyMode(TransparencyMode.transparent)
            .renderMode(RenderMode.texture).build<MyFlutterFragment>()
        return fragment
    }
}
