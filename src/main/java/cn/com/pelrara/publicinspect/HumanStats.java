/*
 * Holds the field names for per-user usage statistics and static entry points to initialise,
 * upload, clear and finish them. Each entry point first returns early when
 * AppConfig.isSecureMode() is true. isReady and isSynced report false in every case.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect_taiyuan.util.config.AppConfig;

/**
 * <使用数据统计类>
 */

public final class HumanStats {

    /**
     * Seventeen field names in a fixed order, from humanID to extend.
     */
    public static final String[] humanFieldNames = new String[]
            {
                    "humanID", "humanName", "createTime", "activeTime", "activePeriod", "reportNum", "complainNum", "consultNum",
                    "radarNum", "sortNum", "myCaseNum", "myselfNum", "scannerNum", "codeNum", "configNum", "shareNum", "extend"
            };

    public static boolean isReady() {
        if (AppConfig.isSecureMode()) {
            return false;
        }

        return false;
    }

    public static void initStats() {
        if (AppConfig.isSecureMode()) {
            return;
        }
    }

    public static void uploadStats() {
        if (AppConfig.isSecureMode()) {
            return;
        }
    }

    public static void clearStats() {
        if (AppConfig.isSecureMode()) {
            return;
        }
    }

    public static void finishStats() {
        if (AppConfig.isSecureMode()) {
            return;
        }
    }

    public static boolean isSynced() {
        if (AppConfig.isSecureMode()) {
            return false;
        }
        return false;
    }


}
