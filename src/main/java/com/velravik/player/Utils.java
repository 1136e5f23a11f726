package com.velravik.player;

import android.content.Context;
import android.os.Build;

import com.velravik.player.entity.MultiChannel;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers of the player: screen size, dp conversion, the class of a source's entries and the cell
 * layout of a channel matrix.
 */
public class Utils {

    public static int screenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int screenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The class of the first entry, which stands for the whole list.
     */
    public static Class getContentClass(List<?> source) {
        return source.get(0).getClass();
    }

    /**
     * Splits a width x height window into the cells of the matrix, row by row; every row is taken
     * as long as the first. Example: [[1,2],[3,4]] in 800x600 gives channel 4 at (400,300) 400x300.
     */
    public static List<MultiChannel> multiGroup(int[][] matrix, int width, int height) {
        List<MultiChannel> channels = new ArrayList<>();
        int rows = matrix.length;
        int columns = matrix[0].length;
        int cellWidth = width / columns;
        int cellHeight = height / rows;
        for (int row = 0; row < rows; row++) {
            for (int column = 0; column < columns; column++) {
                channels.add(new MultiChannel(matrix[row][column], column * cellWidth, row * cellHeight, cellWidth, cellHeight));
            }
        }
        return channels;
    }

    /**
     * True on the Meizu M6 Note.
     */
    public static boolean isMeiBlueNote6() {
        return "Meizu".equalsIgnoreCase(Build.MANUFACTURER) && "M6 Note".equalsIgnoreCase(Build.MODEL);
    }
}
