package app.ui.helpers;

/**
 * Stand-in for the element type of the library array that RingBufferTask's kind 0 (library code)
 * allocates; no public class fits and no job reaches it.
 */
public final class BufferEntry {
}
