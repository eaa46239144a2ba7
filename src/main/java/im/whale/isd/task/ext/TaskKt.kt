/*
 * Turns task detail responses and media or capture lists into the beans used by inspection
 * screens, and formats shop business hours as display text. The two asCycleTaskResponse variants
 * wrap one task's operator, shop, reviewers and notifiers into a single-member cycle response, and
 * toScopeBeanList turns such members into scope beans with every person marked selected.
 * Business-hours text goes from businessTime through isSorted and groupAscending to weekTime and
 * getToWeek, which reads localized weekday names through ResourceUtil. The upload helpers drop
 * blank entries, cap the count, and tag each file as video or image through UrlUtils.
 */
package im.whale.isd.task.ext

import im.whale.isd.R
import im.whale.isd.common.bean.CaptureBean
import im.whale.isd.common.utils.ResourceUtil
import im.whale.isd.common.utils.UrlUtils
import im.whale.isd.db.MediaEntity
import im.whale.isd.mine.bean.ShopDetail
import im.whale.isd.task.bean.TaskOnlineInspectionOrganizationBean
import im.whale.isd.task.bean.TaskOnlineInspectionScopeBean
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.engine.response.CycleTaskDetailResponse
import im.whale.isd.task.engine.response.TaskDetailResponse
import im.whale.isd.task.engine.response.TaskOfflineInspectionDetailResponse

//将 周期任务的 执行人员 转换为 巡店范围
val List<CycleTaskDetailResponse.Member>.toScopeBeanList: List<TaskOnlineInspectionScopeBean>
    get() {
        // Each member yields one scope bean: the operator becomes the organization, and its shops
        // keep only id and name.
        val list = mutableListOf<TaskOnlineInspectionScopeBean>()
        for (member in this) {
            val bean = TaskOnlineInspectionScopeBean()
            bean.organization = TaskOnlineInspectionOrganizationBean().apply {
                name = member.operator.name
                node_id = member.operator.id
                avatar = member.operator.avatar
                isSelected = true
            }
            bean.shops = member.shop_list.map {
                ShopDetail.ShopBean().apply {
                    id = it.shop_id
                    shop_name = it.shop_name
                }
            }
            // When notifiers is null, organizations stays null rather than becoming an empty list.
            bean.organizations = member.notifiers?.map {
                TaskOnlineInspectionOrganizationBean().apply {
                    name = it.name
                    node_id = it.id
                    avatar = it.avatar
                    isSelected = true
                }
            }
            // Only the first reviewer is used and any others are ignored; hasApprove and the
            // reviewer fields are set only when at least one reviewer exists.
            if (!member.reviewers.isNullOrEmpty()) {
                val reviewer = member.reviewers!![0]
                bean.reviewOrganization = TaskOnlineInspectionOrganizationBean().apply {
                    name = reviewer.name
                    node_id = reviewer.id
                    avatar = reviewer.avatar
                    isSelected = true
                }
                bean.reviewerAvatar = reviewer.avatar
                bean.reviewerName = reviewer.name
                bean.reviewerId = reviewer.id
                bean.hasApprove = true
            }
            list.add(bean)
        }
        return list
    }

/**
 * Zero-pads one-digit values for time display: 7 gives "07" and 12 stays "12"; a negative such as
 * -3 stays "-3" with no padding.
 */
val Int.timeFormat: String
    get() {
        return if (this in 0..9) {
            "0$this"
        } else {
            "$this"
        }
    }

/*
* @param maxCount 上传文件最大限制数量
* */
fun List<String>.getUploadFileList(maxCount: Int): List<TaskOnlineInspectionTableBean.FileInfo> {
    if (isEmpty() && maxCount <= 0) return emptyList()
    // Empty paths are removed before counting, so blanks do not use up the quota.
    val files = this.filter { it.isNotEmpty() }
    // Takes the smaller of the two counts: 5 non-empty paths with maxCount 3 keep the first 3, in
    // their original order.
    val realMaxCount = if (files.size <= maxCount) files.size else maxCount
    return files.subList(0, realMaxCount).map {
        TaskOnlineInspectionTableBean.FileInfo().apply {
            file = it
            // Any path that UrlUtils.isVideo does not recognise as a video is labelled image.
            file_type = if (UrlUtils.isVideo(it)) "video" else "image"
        }
    }
}

/*
* @param maxCount 上传文件最大限制数量
* */
fun List<CaptureBean>.asUpLoadFileList(maxCount: Int): List<TaskOnlineInspectionTableBean.FileInfo> {
    if (isEmpty() && maxCount <= 0) return emptyList()
    // Same filtering and capping as getUploadFileList, applied to each capture's url.
    val files = this.filter { it.url.isNotEmpty() }
    val realMaxCount = if (files.size <= maxCount) files.size else maxCount
    return files.subList(0, realMaxCount).map {
        TaskOnlineInspectionTableBean.FileInfo().apply {
            file = it.url
            file_type = if (UrlUtils.isVideo(it.url)) "video" else "image"
        }
    }
}


//将 任务详情的 任务参数 转换为 周期 任务参数
fun TaskDetailResponse.asCycleTaskResponse(): CycleTaskDetailResponse {
    return CycleTaskDetailResponse().apply {
        this.check_type = proc_type
        // cycle_id is fixed at 0, and the single task becomes a member list with exactly one
        // entry.
        this.cycle_id = 0
        this.name = proc_name
        // The checklist id and deadline are narrowed with toInt to fit the cycle response fields.
        this.checklist_id = checklist.id.toInt()
        this.checklist_name = checklist.name
        this.limit_process_time = this@asCycleTaskResponse.limit_process_time
        this.deadline = this@asCycleTaskResponse.deadline.toInt()
        this.member = listOf(
            CycleTaskDetailResponse.Member().apply {
                this.operator = CycleTaskDetailResponse.Operator().apply {
                    this.id = this@asCycleTaskResponse.operator.id
                    this.name = this@asCycleTaskResponse.operator.name
                    this.avatar = this@asCycleTaskResponse.operator.avatar
                }
                this.shop_list = listOf(CycleTaskDetailResponse.Shop().apply {
                    this.shop_id = this@asCycleTaskResponse.shop_id
                    this.shop_name = this@asCycleTaskResponse.shop_name
                })
                // Null reviewer or notifier lists stay null in the result instead of becoming
                // empty.
                this.reviewers = this@asCycleTaskResponse.reviewers?.map {
                    CycleTaskDetailResponse.Reviewers().apply {
                        this.id = it.id
                        this.name = it.name
                        this.avatar = it.avatar
                    }
                }
                this.notifiers = this@asCycleTaskResponse.notifiers?.map {
                    CycleTaskDetailResponse.Notifiers().apply {
                        this.id = it.id
                        this.name = it.name
                        this.avatar = it.avatar
                    }
                }
            }
        )

    }
}

//将 离线巡店的 任务参数 转换为 周期 任务参数
fun TaskOfflineInspectionDetailResponse.asCycleTaskResponse(): CycleTaskDetailResponse {
    return CycleTaskDetailResponse().apply {
        this.check_type = proc_type
        this.cycle_id = 0
        this.name = proc_name
        // Same mapping as the TaskDetailResponse version, but the checklist comes from checkList
        // and limit_process_time also needs toInt.
        this.checklist_id = checkList.id.toInt()
        this.checklist_name = checkList.name
        this.limit_process_time = this@asCycleTaskResponse.limit_process_time.toInt()
        this.deadline = this@asCycleTaskResponse.deadline.toInt()
        this.member = listOf(
            CycleTaskDetailResponse.Member().apply {
                this.operator = CycleTaskDetailResponse.Operator().apply {
                    this.id = this@asCycleTaskResponse.operator.id
                    this.name = this@asCycleTaskResponse.operator.name
                    this.avatar = this@asCycleTaskResponse.operator.avatar
                }
                this.shop_list = listOf(CycleTaskDetailResponse.Shop().apply {
                    // The shop is read from the nested shop object instead of flat shop_id and
                    // shop_name fields.
                    this.shop_id = this@asCycleTaskResponse.shop.id
                    this.shop_name = this@asCycleTaskResponse.shop.shop_name
                })
                this.reviewers = this@asCycleTaskResponse.reviewers?.map {
                    CycleTaskDetailResponse.Reviewers().apply {
                        this.id = it.id
                        this.name = it.name
                        this.avatar = it.avatar
                    }
                }
                this.notifiers = this@asCycleTaskResponse.notifiers?.map {
                    CycleTaskDetailResponse.Notifiers().apply {
                        this.id = it.id
                        this.name = it.name
                        this.avatar = it.avatar
                    }
                }
            }
        )
        this.limit_process_time = this@asCycleTaskResponse.limit_process_time.toInt()
    }
}


/**
 * A sourceType of 1 maps to image and any other value maps to video; every item starts unselected.
 */
fun List<MediaEntity>.asCaptureBeanList(): ArrayList<CaptureBean> {
    return ArrayList(
        map {
            CaptureBean().apply {
                url = it.filePath
                type = if (it.sourceType == 1) {
                    "image"
                } else {
                    "video"
                }
                isSelected = false
            }
        }
    )
}

/**
 * Same mapping as asCaptureBeanList, but every item starts selected and keeps the entity id so the
 * caller can match it back.
 */
fun List<MediaEntity>.asCaptureBeanAndIdList(): ArrayList<CaptureBean> {
    return ArrayList(
        map {
            CaptureBean().apply {
                url = it.filePath
                type = if (it.sourceType == 1) {
                    "image"
                } else {
                    "video"
                }
                isSelected = true
                id = it.id
            }
        }
    )
}

/**
 * Returns true when either value equals -1 or when second is not greater than first: (10.0, 5f)
 * gives true and (5.0, 10f) gives false.
 */
fun Pair<Double, Float>.isEffectiveArea(): Boolean {
    return if (this.first == -1.0 || this.second == -1f || this.second <= this.first) true else false
}

/**
 * For each entry with date_type 1 and non-empty date and business lists, adds a line of weekday
 * ranges joined by ";", then a line of time slots joined by ";". For example, days 1,2,3,5 become
 * Mon to Wed;Fri in localized short names. Entries are separated by a blank line. Any exception,
 * such as a date string that toInt cannot parse, makes the whole result "".
 */
val List<ShopDetail.ShopBusiness>.businessTime: String
    get() {
        return try {
            val builder = StringBuilder()
            this.forEachIndexed { index, shopBusiness ->
                if (shopBusiness.date_type == 1 && !shopBusiness.date.isNullOrEmpty() && !shopBusiness.business.isNullOrEmpty()) {
                    val data = shopBusiness.date!!.map { value ->
                        value.toInt()
                    }
                    // An entry whose days are not in ascending order is skipped and adds nothing.
                    if (data.isSorted()) {
                        val groups = groupAscending(data)
                        groups.forEachIndexed { groupIndex, list ->
                            if (groupIndex != groups.size - 1) {
                                builder.append("${list.weekTime}" + ";")
                            } else {
                                builder.append("${list.weekTime}")
                            }
                        }
                        builder.append("\n")
                        shopBusiness.business!!.forEachIndexed { timeIndex, shopBusinessTime ->
                            if (timeIndex != shopBusiness.business!!.size - 1) {
                                builder.append("${shopBusinessTime.getTimeStr()};")
                            } else {
                                builder.append("${shopBusinessTime.getTimeStr()}")
                            }
                        }
                        if (index != this.size - 1) {
                            builder.append("\n\n")
                        }
                    }
                }
            }
            builder.toString()
        } catch (e: Exception) {
            ""
        }
    }

/**
 * Returns true for an empty or one-element list because the loop does not run; equal neighbours
 * also count as sorted.
 */
fun List<Int>.isSorted(): Boolean {
    for (i in 0 until size - 1) {
        if (this[i] > this[i + 1]) {
            return false
        }
    }
    return true
}

//将 列表 拆分为 连续递增的 分组
fun groupAscending(list: List<Int>): List<List<Int>> {
    val groups = mutableListOf<MutableList<Int>>()
    var currentGroup = mutableListOf<Int>()

    for (i in 0 until list.size) {
        // A new group starts at the first element, or wherever a value is not exactly one more
        // than the value before it.
        if (i == 0 || list[i] != list[i - 1] + 1) {
            currentGroup = mutableListOf()
            groups.add(currentGroup)
        }
        currentGroup.add(list[i])
    }
    return groups
}

//将 星期数字 转换为 星期区间文本
val List<Int>.weekTime: String
    get() {
        // One day gives just its name; two or more use only the first and last days joined by the
        // localized "to" string; an empty list gives "".
        return try {
            val builder = StringBuilder()
            if (this.size == 1) {
                builder.append("${this.first().getToWeek()}")
            } else if (this.size > 1) {
                builder.append("${this.first().getToWeek()} ${ResourceUtil.getString(R.string.task_offline_item_to)} ${this.last().getToWeek()}")
            }
            builder.toString()
        } catch (e: Exception) {
            ""
        }
    }

/**
 * 1 through 7 map to Monday through Sunday short names; any other number gives an empty string.
 */
private fun Int.getToWeek(): String {
    return when (this) {
        1 -> ResourceUtil.getString(R.string.short_monday)
        2 -> ResourceUtil.getString(R.string.short_tuesday)
        3 -> ResourceUtil.getString(R.string.short_wendnesday)
        4 -> ResourceUtil.getString(R.string.short_thursday)
        5 -> ResourceUtil.getString(R.string.short_friday)
        6 -> ResourceUtil.getString(R.string.short_saturday)
        7 -> ResourceUtil.getString(R.string.short_sunday)
        else -> ""
    }
}
