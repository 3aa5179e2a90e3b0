// Stand-in for the Tencent ad SDK's AdPatternType: the kinds of creative an ad carries.
package com.qq.e.comm.constants;

public class AdPatternType {
    public static final int NATIVE_2IMAGE_2TEXT = 1;
    public static final int NATIVE_VIDEO = 2;
}
