/*
 * Tracks one game package's install check, aging via ageAdd until isDead; reborn restarts the age
 * and clears the reborn flag.
 */
package com.dalsalor.zero.bean.download

data class InstallCheckBean(
        val gameId: Int,
        val packageName: String,
        var isInstalled :Boolean = false,
        var age :Int = 0,
        var rebornFlag: Boolean = false
) {

    companion object {
        private const val MAX_CHECKER_AGE = 15
    }

    /**
     * True once age reaches 15, e.g. after fifteen ageAdd calls starting from zero.
     */
    val isDead: Boolean  get() = age >= MAX_CHECKER_AGE

    fun ageAdd() {
        age++
    }

    fun flagReborn() {
        rebornFlag = true
    }

    fun reborn() {
        age = 0
        rebornFlag = false
    }
}
