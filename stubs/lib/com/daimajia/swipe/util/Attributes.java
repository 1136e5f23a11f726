package com.daimajia.swipe.util;

/**
 * Stand-in for the swipe-layout library's Attributes (not served in any reachable registry):
 * how many rows of a swipe list may stay open at once.
 */
public class Attributes {
    public enum Mode {
        Single, Multiple
    }
}
