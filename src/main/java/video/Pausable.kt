package video

/**
 * A list row that holds a video player: AutoPlayScrollHelper finds such rows by their item view's tag, and the row
 * can pause its player.
 */
interface Pausable {
    fun pause()
}
