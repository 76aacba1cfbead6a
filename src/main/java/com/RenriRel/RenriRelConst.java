package com.RenriRel;

import android.os.Build;

public class RenriRelConst {
    /**
     * Same thresholds as Const, written as raw API levels: 5, 8, 14, 16 and 17.
     */
    public static final boolean IS_ECLAIR = Build.VERSION.SDK_INT >= 5;
    public static final boolean IS_FROYO = Build.VERSION.SDK_INT >= 8;
    public static final boolean IS_ICS = Build.VERSION.SDK_INT >= 14;
    public static final boolean IS_JB = Build.VERSION.SDK_INT >= 16;
    public static final boolean IS_JB_MR1 = Build.VERSION.SDK_INT >= 17;
}
