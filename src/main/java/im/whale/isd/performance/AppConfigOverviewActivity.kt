/*
 * Lists the app's configuration entries in a RecyclerView and lets a developer reload them. The
 * nested view model reads a snapshot from ConfigCenter and pushes it into a conflated channel,
 * which the activity collects and hands to the adapter. Only currentAppConfigList sends to that
 * channel, so after the fetch button the screen changes only once refresh is pressed.
 */
package im.whale.isd.performance

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.config.ConfigCenter
import im.whale.isd.common.config.model.ConfigEntity
import im.whale.isd.databinding.ActivityAppConfigOverviewBinding
import im.whale.isd.performance.component.AppConfigAdapter
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class AppConfigOverviewActivity : BActivity<ActivityAppConfigOverviewBinding>() {
    val viewModel: AppConfigOverViewVM by viewModels()

    private val adapter: AppConfigAdapter by lazy { AppConfigAdapter() }

    override fun init(bundle: Bundle?) {
        binding.titleBar.setTvCenter("App配置查看")
        binding.rvConfigList.adapter = adapter
        binding.rvConfigList.layoutManager = LinearLayoutManager(this)

        lifecycleScope.launch {
            // CREATED keeps the collector running from creation until destruction, so lists sent
            // while the activity is stopped still reach the adapter.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.appConfigList.collect {
                    adapter.setList(it)
                }
            }
        }
        binding.btnRefreshCurrentConfig.setOnClickListener {
            viewModel.currentAppConfigList()
        }
        binding.btnFetchLatestConfig.setOnClickListener {
            viewModel.fetchAppConfigList()
        }

        // Initial load; the conflated channel holds this list even if the collector has not
        // started yet.
        viewModel.currentAppConfigList()
    }


    companion object {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, AppConfigOverviewActivity::class.java))
        }

        class AppConfigOverViewVM : ViewModel() {

            /**
             * CONFLATED keeps only the newest list, so trySend never suspends and a quick second
             * refresh replaces an unread one; receiveAsFlow hands each list to a single collector.
             */
            private val _appConfigList: Channel<MutableList<ConfigEntity>> = Channel(Channel.CONFLATED)
            val appConfigList: Flow<MutableList<ConfigEntity>> = _appConfigList.receiveAsFlow()

            fun currentAppConfigList() {
                val appConfigList = ConfigCenter.getAppConfigList()
                // toMutableList builds a new list, so the adapter gets its own copy of the
                // snapshot.
                _appConfigList.trySend(appConfigList.toMutableList())
            }

            fun fetchAppConfigList() {
                ConfigCenter.fetchAllConfig()
            }
        }
    }
}
