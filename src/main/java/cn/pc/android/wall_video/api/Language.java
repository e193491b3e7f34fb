/*
 * Two choices, EN and ZH, for the language of the player's dialogs.
 */
package cn.pc.android.wall_video.api;

/**
 * The language of the player's dialogs, chosen with WallVideoShow.setDiaLogLanguage.
 */
public enum Language {
	EN, ZH
}
