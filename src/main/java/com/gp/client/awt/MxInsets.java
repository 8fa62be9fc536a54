/*
 * Four public mutable margins, left, right, top and bottom, with no behaviour.
 */
package com.gp.client.awt;

public class MxInsets {
    public int left;
    public int right;
    public int top;
    public int bottom;
}
