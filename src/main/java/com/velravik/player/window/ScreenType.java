/*
 * Enumerates screen split layouts, each holding an int code that getScreenNum returns and
 * getScreenType maps back to a constant.
 */
package com.velravik.player.window;

/**
 * 屏幕分割类型
 *
 */
public enum ScreenType {
    One(1),
    Four(4),
    Channel(100),
    MultiChannel(101),
    LocalRecord(200);

    ScreenType(int screenNum) {
        this.mScreenNum = screenNum;
    }


    private int mScreenNum;

    /**
     * Reads only its argument, not this constant's own code, so any constant can perform the
     * lookup; a code outside the five listed, such as 2, yields One.
     */
    public ScreenType getScreenType(int num) {
        ScreenType type;
        switch (num) {
            case 1:
                type = ScreenType.One;
                break;
            case 4:
                type = ScreenType.Four;
                break;
            case 100:
                type = ScreenType.Channel;
                break;
            case 101:
                type = ScreenType.MultiChannel;
                break;
            case 200:
                type = ScreenType.LocalRecord;
                break;
            default:
                type = ScreenType.One;
        }
        return type;
    }

    public int getScreenNum() {
        return mScreenNum;
    }
}
