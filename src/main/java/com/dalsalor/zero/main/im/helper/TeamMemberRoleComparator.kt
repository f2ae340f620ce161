/*
 * Orders NIM team members by role alone: owner, then manager, then normal, then any other type.
 * Nulls sort after all non-null members.
 */
package com.dalsalor.zero.main.im.helper

import com.netease.nimlib.sdk.team.constant.TeamMemberType
import com.netease.nimlib.sdk.team.model.TeamMember
import java.util.Comparator

class TeamMemberRoleComparator : Comparator<TeamMember> {
    override fun compare(o1: TeamMember?, o2: TeamMember?): Int {

        if (o1 == null && o2 == null) return 0

        if (o1 == null) {
            return 1
        }

        if (o2 == null) {
            return -1
        }

        // Members with the same role return 0, so a stable sort keeps them in their incoming
        // order.
        if (o1.type == o2.type ) {
            return 0
        }

        return when {
            o1.type == TeamMemberType.Owner -> -1
            o2.type == TeamMemberType.Owner -> 1
            o1.type == TeamMemberType.Manager -> -1
            o2.type == TeamMemberType.Manager -> 1
            o1.type == TeamMemberType.Normal -> -1
            else -> 1
        }
    }
}
