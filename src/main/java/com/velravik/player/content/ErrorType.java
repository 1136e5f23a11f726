/*
 * Six numbered error kinds, 0 to 5, each carrying its number. getErrorType maps a number back to
 * its constant and returns null for any number outside that range.
 */
package com.velravik.player.content;

public enum ErrorType {

    ERROR_ZERO(0),
    ERROR_ONE(1),
    ERROR_TWO(2),
    ERROR_THREE(3),
    ERROR_FOUR(4),
    ERROR_FIVE(5);

    /**
     * Fixed per constant when it is built. Both getNum and getErrorType read it.
     */
    private int num;

    ErrorType(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }

    public static ErrorType getErrorType(int num) {
        if (num == ERROR_ONE.num) {
            return ERROR_ONE;
        } else if (num == ERROR_TWO.num) {
            return ERROR_TWO;
        } else if (num == ERROR_THREE.num) {
            return ERROR_THREE;
        } else if (num == ERROR_FOUR.num) {
            return ERROR_FOUR;
        } else if (num == ERROR_FIVE.num) {
            return ERROR_FIVE;
        } else if (num == ERROR_ZERO.num) {
            return ERROR_ZERO;
        }
        return null;
    }
}
