/*
 * Keeps a moving average over the last six long samples, shifting the oldest out once the window
 * is full.
 */
package com.dalsalor.zero.main.download

class SpeedAverager {

    private val windowSize = 6

    private var sampleCount = 0

    private val samples: LongArray

    private fun average(samples: LongArray, count: Int): Long {
        var i = 0
        var sum: Long = 0
        // Sums indices 0..count inclusive, so count is the index of the newest sample; samples 10
        // and 20 give (10+20)/2 = 15, and integer division truncates.
        while (i <= count) {
            val sample = samples[i]
            sum += sample
            i++
        }
        return sum / (count + 1)
    }

    fun addSample(sample: Long): Long {
        if (sampleCount >= windowSize) {
            sampleCount = windowSize - 1
            var i = 1
            val length = sampleCount
            while (i <= length) {
                samples[i - 1] = samples[i]
                i++
            }
        }
        samples[sampleCount] = sample
        val average = average(samples, sampleCount)
        if (sampleCount < windowSize) {
            sampleCount++
        }
        return average
    }

    init {
        samples = LongArray(windowSize)
    }
}
