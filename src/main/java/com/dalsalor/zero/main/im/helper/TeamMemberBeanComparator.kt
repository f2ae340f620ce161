/*
 * Sorts team member beans by role, with owner first, then manager, then normal, and by getName
 * within the same role.
 */
package com.dalsalor.zero.main.im.helper

import com.dalsalor.zero.bean.im.TeamMemberBean
import com.netease.nimlib.sdk.team.constant.TeamMemberType
import java.util.Comparator

/**
 * 1. 群主 > 管理员 > 群成员
 * 2. 权限相同按名称排序
 */
class TeamMemberBeanComparator : Comparator<TeamMemberBean> {
    override fun compare(bean1: TeamMemberBean, bean2: TeamMemberBean): Int {
        // Members with equal roles are ordered by name alone.
        if (bean1.member.type == bean2.member.type) {
            return bean1.getName().compareTo(bean2.getName())
        }

        return compareRoles(bean1.member.type, bean2.member.type)
    }

    /**
     * 比较
     * @param role1 TeamMemberType
     * @param role2 TeamMemberType
     * @return Int
     * role1 < role2 -> -1
     * role1 > role2 -> 1
     */
    private fun compareRoles(role1: TeamMemberType, role2: TeamMemberType) : Int {
        // This is reached only with differing roles, so the first matching branch decides. For
        // example, Manager versus Owner hits the role2 Owner check and returns 1, and Normal sorts
        // ahead of any role not listed.
        when {
            role1 == TeamMemberType.Owner -> return -1
            role2 == TeamMemberType.Owner -> return 1
            role1 == TeamMemberType.Manager -> return -1
            role2 == TeamMemberType.Manager -> return 1
            role1 == TeamMemberType.Normal -> return -1
            else -> return 1
        }
    }
}
