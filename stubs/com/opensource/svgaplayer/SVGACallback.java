package com.opensource.svgaplayer;

/**
 * Stand-in for the SVGA animation player's callback: told when an animation has finished.
 */
public interface SVGACallback {
    void onFinished();
}
