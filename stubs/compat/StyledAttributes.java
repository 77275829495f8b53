package compat;

/**
 * Stand-in for appcompat's TintTypedArray (its wrapped TypedArray is private there), which RingBufferTask's
 * kind 6 (library code) reads. No job reaches it.
 */
public class StyledAttributes {
    public Object typedArray;
}
