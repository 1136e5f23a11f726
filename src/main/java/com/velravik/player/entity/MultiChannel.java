package com.velravik.player.entity;

/**
 * One cell of a multi-channel grid: the channel and the area it takes in the window, in pixels.
 */
public class MultiChannel {
    private int channel;
    private int left;
    private int top;
    private int width;
    private int height;

    public MultiChannel(int channel, int left, int top, int width, int height) {
        this.channel = channel;
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    public int getChannel() {
        return channel;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
