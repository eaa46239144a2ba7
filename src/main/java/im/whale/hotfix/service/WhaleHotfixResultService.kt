package im.whale.hotfix.service

import com.tencent.tinker.lib.service.DefaultTinkerResultService

/**
 * The service Tinker hands a patch's result to (declared in the manifest).
 */
class WhaleHotfixResultService : DefaultTinkerResultService()
