/*
 * Constant holder whose public attributes array has a single int entry.
 */
package app.observers;

public final class StyleAttrs {

  public static final int[] attributes = new int[] {
      2130969198,
  };
}
