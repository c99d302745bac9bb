/*
 * Mutable holder of a status starting at 1, a count and a display flag.
 */
package io.drew.education.model;

public class NetWorkCount {
    public int currentStatus=1;
    public int times;
    public boolean isShowingOther=true; // 是否有显示其他
}
