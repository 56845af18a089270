package com.torriza.mobile.utils;

import com.torriza.mobile.config.LevelIcons;
import com.torriza.mobile.kk.R;

public class LevelIconUtils {
    /**
     * Level 0 with an empty hostGoldLevel gets the level-0 icon. Higher levels are clamped to the
     * last icon. level must not be negative.
     */
    public static int getLevelIcon(int level,String hostGoldLevel) {
        if(level==0 && PinyinUtil.isNullOrEmpty(hostGoldLevel))
            return R.drawable.host_level0;
        if (level > LevelIcons.hostLevelIcons.length - 1) {
            level = LevelIcons.hostLevelIcons.length - 1;
        }
        return LevelIcons.hostLevelIcons[level];
    }
}
