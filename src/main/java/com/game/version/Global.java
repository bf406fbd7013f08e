/*
 * Static holders shared across the app: the main activity and the resource root URL.
 */
package com.game.version;

import com.game.quick.MainActivity;

public class Global {
    public static MainActivity main;
    // 游戏资源根地址，map.txt 所在目录
    public static String resUrl;
}
