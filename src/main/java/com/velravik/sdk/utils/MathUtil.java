/*
 * Tests whether a value occurs in an array, either by linear scan or, when the caller says an int
 * or double array is sorted, by binary search. It also checks whether a value lies in a half-open
 * range.
 */
package com.velravik.sdk.utils;

public class MathUtil {

  public static boolean in(double x, double[] tArray) {
    for (int i = 0; i < tArray.length; i++) {
      // Uses exact == comparison, so NaN is never found and 0.0 matches -0.0.
      if (x == tArray[i]) {
        return true;
      }
    }
    return false;
  }

  public static boolean in(int x, int[] tArray) {
    for (int i = 0; i < tArray.length; i++) {
      if (x == tArray[i]) {
        return true;
      }
    }
    return false;
  }

  @SuppressWarnings("unchecked")
  public static boolean in(Comparable x, Comparable[] tArray) {

    // Here equality means compareTo returns 0, and x must not be null.
    for (int i = 0; i < tArray.length; i++) {
      if (x.compareTo(tArray[i]) == 0) {
        return true;
      }
    }
    return false;
  }

  public static boolean in(double x, double[] tArray, boolean sorted) {

    // sorted must be true only for ascending order; otherwise the search can miss a value that is
    // present.
    if (!sorted) {
      return in(x, tArray);
    }
    return bSearch(x, tArray) != -1;
  }

  public static boolean in(int x, int[] tArray, boolean sorted) {

    if (!sorted) {
      return in(x, tArray);
    }
    return bSearch(x, tArray) != -1;
  }

  private static int bSearch(double x, double[] tArray) {
    //if sorted ascend.
    int start = 0;
    int end = tArray.length - 1;
    int mid;
    while (start <= end) {
      // mid rounds up, e.g. start 0 and end 3 give 2. Each step moves start past mid or end below
      // it, so the loop ends.
      mid = (start + end + 1) / 2;
      if (tArray[mid] == x) {
        return mid;
      } else if (tArray[mid] < x) {
        start = mid + 1;
      } else {
        end = mid - 1;
      }
    }

    return -1;
  }

  private static int bSearch(int x, int[] tArray) {
    //if sorted ascend.
    int start = 0;
    int end = tArray.length - 1;
    int mid;
    while (start <= end) {
      mid = (start + end + 1) / 2;
      if (tArray[mid] == x) {
        return mid;
      } else if (tArray[mid] < x) {
        start = mid + 1;
      } else if (tArray[mid] > x) {
        end = mid - 1;
      }
    }

    return -1;
  }

  public static boolean inRange(double x, double left, double right) {
    // Includes left but not right, e.g. inRange(5, 0, 5) is false.
    return x >= left && x < right;
  }
}
