package com.dalsalor.zero.main.im.helper

import com.dalsalor.zero.utils.ListUtils
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum
import app.layout.ext.dpToPx
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object ImChatHelper {
    /**
     * 图片大小缩放规则，约束图片宽高
     * ---------------------------------大图-------------------------------------
    1. 最长不超过200dp，最小不低于40dp
     * ---------------------------------缩略图-----------------------------------
    1. 边长不超过50dp
    2. 边长不低于20dp
     * @param width 源宽度
     * @param height 源高度
     * @param limitSize 边长最大限制 -- 大图：200dp
     * @param minSize 边长最小限制 -- 大图：40dp
     * @return Pair<Int, Int>
     */
    fun scaleToBounds(width: Int, height: Int ,
                      limitSize: Int = dpToPx(200),
                      minSize: Int = dpToPx(40)): Pair<Int, Int> {
        // The longer side is clamped to limitSize first, keeping the aspect ratio with integer
        // division. For example, 800x400 with limit 200 gives 200x100, and 400x800 gives 100x200.
        var resultWidth: Int
        var resultHeight: Int

        if (width > limitSize || height > limitSize) {
            if (width > height) {
                resultHeight = height * limitSize / width
                resultWidth = limitSize
            } else {
                resultWidth = width * limitSize / height
                resultHeight = height * resultWidth / width
            }
        } else {
            resultWidth = width
            resultHeight = height
        }

        // This runs after the limit step, so the minimum wins. The shorter side is raised to
        // minSize and the other side is scaled alike: 200x20 with min 40 becomes 400x40, which is
        // above the limit. Both sides must be positive; a zero side ends in an integer division by
        // zero.
        if (resultWidth < minSize || resultHeight < minSize) {
            if (resultWidth < resultHeight) {
                resultHeight = resultHeight * minSize / resultWidth
                resultWidth = minSize
            } else {
                resultWidth = resultWidth * minSize / resultHeight
                resultHeight = minSize
            }
        }

        return Pair(resultWidth, resultHeight)
    }

    fun scaleToDefault(width: Int,height: Int) : Pair<Int, Int> {
        // Thumbnail bounds use the same rules as scaleToBounds: the long side is at most 50dp and
        // the short side at least 20dp.
        return scaleToBounds(width, height, dpToPx(50), dpToPx(20))
    }

    /**
     * 格式化日期标签
     * @param timeMillis 时间戳（毫秒）
     * @return 格式化后的日期标签文本
     */
    fun formatDateLabel(timeMillis: Long): String {
        val messageTime = Date(timeMillis)

        // 获取今天的开始时间（0点0分0秒）
        val calendar = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        // Day boundaries are local midnight in the default time zone. Earlier days are found by
        // subtracting fixed 24-hour spans.
        val todayStart = calendar.time

        // 昨天的开始时间
        val yesterdayStart = Date(todayStart.time - 24 * 60 * 60 * 1000)
        // 前天的开始时间
        val dayBeforeYesterdayStart = Date(yesterdayStart.time - 24 * 60 * 60 * 1000)

        // The checks run newest first, so each branch covers [dayStart, nextDayStart). A boundary
        // instant belongs to the later day, and any future time counts as today.
        return when {
            // 今天
            messageTime.after(todayStart) || messageTime == todayStart -> {
                SimpleDateFormat("HH:mm", Locale.getDefault()).format(messageTime)
            }
            // 昨天
            messageTime.after(yesterdayStart) || messageTime == yesterdayStart -> {
                "昨天"
            }
            // 前天
            messageTime.after(dayBeforeYesterdayStart) || messageTime == dayBeforeYesterdayStart -> {
                "前天"
            }
            // 更早的时间
            else -> {
                SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(messageTime)
            }
        }
    }

    fun getLastMessage(id: String, type: SessionTypeEnum): IMMessage? {
        return NIMClient.getService(MsgService::class.java).queryLastMessage(id, type)
    }

    fun formatSessionTime(timeMillis: Long): String {
        val messageTime = Date(timeMillis)
        val now = Date()

        // 获取今天的开始时间
        val calendar = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        val todayStart = calendar.time

        // 昨天的开始时间
        val yesterdayStart = Date(todayStart.time - 24 * 60 * 60 * 1000)
        // 前天的开始时间
        val dayBeforeYesterdayStart = Date(yesterdayStart.time - 24 * 60 * 60 * 1000)

        // 判断日期部分
        val datePart = when {
            // 今天
            messageTime.after(todayStart) || messageTime == todayStart -> {
                "今天"
            }
            // 昨天
            messageTime.after(yesterdayStart) || messageTime == yesterdayStart -> {
                "昨天"
            }
            // 前天
            messageTime.after(dayBeforeYesterdayStart) || messageTime == dayBeforeYesterdayStart -> {
                "前天"
            }
            // 本周内的其他日期
            isSameWeek(messageTime, now) -> {
                // This is only reached for messages before the day before yesterday, so weekday
                // names start three days back.
                getWeekdayName(messageTime)
            }
            else -> {
                SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(messageTime)
            }
        }

        // 时间部分
        val timePart = SimpleDateFormat("HH:mm", Locale.getDefault()).format(messageTime)

        // The result is a date part and a time joined by a space, e.g. "星期三 18:30".
        return "$datePart $timePart"
    }

    private fun getWeekdayName(date: Date): String {
        val weekdays = arrayOf("星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六")
        val calendar = Calendar.getInstance().apply { time = date }
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 matches the array order.
        return weekdays[calendar.get(Calendar.DAY_OF_WEEK) - 1]
    }

    private fun isSameWeek(date1: Date, date2: Date): Boolean {
        val calendar1 = Calendar.getInstance()
        val calendar2 = Calendar.getInstance()
        calendar1.time = date1
        calendar2.time = date2

        // WEEK_OF_YEAR follows the default locale's first day of week. Across a year boundary,
        // weeks are compared only when the earlier date lies in December, since late-December days
        // can carry the next year's week numbers.
        return when (calendar1.get(Calendar.YEAR) - calendar2.get(Calendar.YEAR)) {
            0 -> calendar1.get(Calendar.WEEK_OF_YEAR) == calendar2.get(Calendar.WEEK_OF_YEAR)
            1 -> calendar2.get(Calendar.MONTH) == Calendar.DECEMBER &&
                    calendar1.get(Calendar.WEEK_OF_YEAR) == calendar2.get(Calendar.WEEK_OF_YEAR)
            -1 -> calendar1.get(Calendar.MONTH) == Calendar.DECEMBER &&
                    calendar1.get(Calendar.WEEK_OF_YEAR) == calendar2.get(Calendar.WEEK_OF_YEAR)
            else -> false
        }
    }

    /**
     * 获取已入队且未设置消息免打扰的群聊的未读消息的总数
     * @param recentContact 最近会话列表
     */
    fun getMutedTeamUnreadCount(recentContact: List<RecentContact>) : Int {
        // This counts unread messages of joined teams whose notify type is not Mute. A null or
        // empty list gives 0.
        if(ListUtils.isNullOrEmpty(recentContact)) return 0
        val mutedTeamUnreadNum = recentContact
            .filter {
                (if (it.sessionType == SessionTypeEnum.Team) {
                    // Non-team sessions and teams missing from the local query fail this test.
                    // `and` does not short-circuit, so the second lookup still runs for every
                    // contact.
                    TeamRepository.queryTeamSync(it.contactId)?.isMyTeam ?: false
                } else false) and
                        (TeamRepository.queryTeamSync(it.contactId)?.messageNotifyType != TeamMessageNotifyTypeEnum.Mute)
            }
            .map {
                it.unreadCount
            }
        var sum = 0
        mutedTeamUnreadNum.forEach {
            sum += it
        }
        return sum
    }
}
