/*
 * Runs the media helpers under Robolectric, using callbacks that store their result in a local
 * read back through Screens.waitFor. One test writes a hand-built MP4 whose index box (moov)
 * follows its media box (mdat) and passes it to VideoCompressHelper.compress. It then checks that
 * the output puts moov before mdat, with the chunk offset shifted by moov's size. A second test
 * checks the failure text for a path that cannot be read. A third checks that opening the
 * multi-select gallery starts the picker activity.
 */
package com.dalsalor.zero.utils

import android.app.Activity
import com.dalsalor.zerohly.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.dalsalor.zero.testing.Screens
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import java.nio.ByteBuffer

/** Media: the gallery picker opens, and a compressed video is given its index in front (fast start). */
@RunWith(RobolectricTestRunner::class)
class MediaTest {

    /**
     * Builds an MP4 box: a big-endian 4-byte size that counts the 8-byte header, the 4-character
     * type, then the contents joined in order, so a box with no contents is 8 bytes.
     */
    private fun box(type: String, vararg content: ByteArray): ByteArray {
        val body = content.fold(ByteArray(0)) { all, part -> all + part }
        return ByteArrayOutputStream().also { out ->
            DataOutputStream(out).apply { writeInt(8 + body.size); writeBytes(type); write(body) }
        }.toByteArray()
    }

    /** ftyp, mdat (8 bytes of media at offset 24), then moov whose one chunk offset points at that media. */
    private fun mp4WithIndexAtTheEnd(): ByteArray {
        // The stco body holds version and flags 0, one entry, and offset 24: ftyp takes 16 bytes
        // and mdat's header 8, so the media starts at byte 24.
        val stco = box("stco", ByteBuffer.allocate(12).putInt(0).putInt(1).putInt(24).array())
        val moov = box("moov", box("trak", box("mdia", box("minf", box("stbl", stco)))))
        // ftyp is 8 + "isom" + 4 zero bytes = 16 bytes, and mdat is 16 bytes, so moov starts at 32
        // in the input; moov is 60 bytes (stco 20, stbl 28, minf 36, mdia 44, trak 52).
        return box("ftyp", "isom".toByteArray(), ByteArray(4)) + box("mdat", ByteArray(8) { 7 }) + moov
    }

    /**
     * Walks only the top-level boxes, reading each type 4 bytes past its start and jumping by its
     * size field.
     */
    private fun boxTypes(bytes: ByteArray): List<String> {
        val types = ArrayList<String>()
        var at = 0
        while (at < bytes.size) {
            types += String(bytes, at + 4, 4)
            at += ByteBuffer.wrap(bytes, at, 4).int
        }
        return types
    }

    @Test
    fun aCompressedVideoGetsItsIndexInFrontWithItsChunkOffsetsMoved() {
        val input = File(RuntimeEnvironment.getApplication().cacheDir, "clip.mp4").apply { writeBytes(mp4WithIndexAtTheEnd()) }
        var output: String? = null
        VideoCompressHelper.compress(input.path, { output = it }, { output = "failed: $it" })
        val bytes = File(Screens.waitFor { output }!!).readBytes()

        // With moov moved right after ftyp, its size sits at byte 16; for the 60-byte moov, mdat's
        // media moves from 24 to 84, and the stco entry is moov's last 4 bytes, at 16 + 60 - 4 =
        // 72.
        assertEquals(listOf("ftyp", "moov", "mdat"), boxTypes(bytes))
        val moovSize = ByteBuffer.wrap(bytes, 16, 4).int
        assertEquals(24 + moovSize, ByteBuffer.wrap(bytes, 16 + moovSize - 4, 4).int)
    }

    @Test
    fun aVideoThatCannotBeReadReportsTheCompressionFailure() {
        var failure: String? = null
        // The success callback writes "done", which can never equal the resource text, so only the
        // error callback with that exact message passes.
        VideoCompressHelper.compress("/no/such/clip.mp4", { failure = "done" }, { failure = it })
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.compression_failed), Screens.waitFor { failure })
    }

    @Test
    fun theMultiSelectGalleryOpensThePicker() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        PictureSelectHelper.openMultiSelectGallery(activity, 9) {}
        assertEquals("com.luck.picture.lib.PictureSelectorActivity", shadowOf(activity).nextStartedActivity.component?.className)
    }
}
