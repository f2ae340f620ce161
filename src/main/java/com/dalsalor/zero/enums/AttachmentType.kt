/*
 * Maps integer attachment codes to named attachment types, with UNKNOWN as the fallback.
 */
package com.dalsalor.zero.enums

enum class AttachmentType(val value: Int) {
    UNKNOWN(-1),

    /**
     * @的消息
     */
    AT(60001),

    /**
     * 红包
     */
    RED_PACKET(60002),

    /**
     * 系统消息
     */
    RED_PACKET_SYSTEM(60003),

    /**
     * 进入交流群
     */
    ENTER_TEAM_DAY(60004);

    companion object {

        @JvmStatic
        fun formValue(integer: Int?): AttachmentType = when (integer) {
            AT.value -> AT
            RED_PACKET.value -> RED_PACKET
            RED_PACKET_SYSTEM.value -> RED_PACKET_SYSTEM
            ENTER_TEAM_DAY.value -> ENTER_TEAM_DAY
            else -> UNKNOWN
        }
    }
}
