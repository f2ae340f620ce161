/*
 * Lets DiffUtil compare two flat lists that mix member rows, initial-letter headers and an
 * all-members row. Items of different classes never match. areItemsTheSame identifies members by
 * account and headers by groupInitial. areContentsTheSame then decides whether a matched row needs
 * rebinding.
 */
package com.dalsalor.zero.main.im.helper

import androidx.recyclerview.widget.DiffUtil
import com.dalsalor.zero.bean.im.TeamMemberAllItemBean
import com.dalsalor.zero.bean.im.TeamMemberBean
import com.dalsalor.zero.bean.im.TeamMemberHeaderBean

class TeamMemberDiffCallback(
    private val oldData: List<Any>,
    private val newData: List<Any>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldData.size
    override fun getNewListSize(): Int = newData.size

    override fun areItemsTheSame(
        oldItemPosition: Int,
        newItemPosition: Int
    ): Boolean {
        val oldItem = oldData[oldItemPosition]
        val newItem = newData[newItemPosition]

        // 处理不同类型数据的比较
        return when {
            oldItem is TeamMemberBean && newItem is TeamMemberBean -> {
                oldItem.member.account == newItem.member.account
            }

            oldItem is TeamMemberHeaderBean && newItem is TeamMemberHeaderBean -> {
                // Headers are keyed by their initial, so the same letter in both lists is treated
                // as one row that has moved or stayed.
                oldItem.groupInitial == newItem.groupInitial
            }

            oldItem is TeamMemberAllItemBean && newItem is TeamMemberAllItemBean -> {
                true // 全选项唯一
            }

            else -> false
        }
    }

    override fun areContentsTheSame(
        oldItemPosition: Int,
        newItemPosition: Int
    ): Boolean {
        val oldItem = oldData[oldItemPosition]
        val newItem = newData[newItemPosition]

        // Members are compared whole, so a change to a member's name or role produces an
        // update.
        return when {
            oldItem is TeamMemberBean && newItem is TeamMemberBean -> {
                oldItem == newItem
            }

            // Identity and content both rest on groupInitial, so a matched header never reports a
            // content change.
            oldItem is TeamMemberHeaderBean && newItem is TeamMemberHeaderBean -> {
                oldItem.groupInitial == newItem.groupInitial
            }

            // Any two all-members rows count as the same unchanged row.
            oldItem is TeamMemberAllItemBean && newItem is TeamMemberAllItemBean -> {
                true
            }

            else -> false
        }
    }
}
