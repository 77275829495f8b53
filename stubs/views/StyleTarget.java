package views;

/**
 * Stand-in for the styled view RingBufferTask's kind 6 (library code) keeps.
 * No job reaches it.
 */
public class StyleTarget {
}
