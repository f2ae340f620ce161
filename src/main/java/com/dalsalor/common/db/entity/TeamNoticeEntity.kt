package com.dalsalor.common.db.entity

import androidx.room.Entity

/**
 * A group notice the user has read: key is "<team id>_<accid>", noticeId the notice's id.
 */
@Entity(primaryKeys = ["key", "noticeId"])
class TeamNoticeEntity(var key: String, var noticeId: Int)
