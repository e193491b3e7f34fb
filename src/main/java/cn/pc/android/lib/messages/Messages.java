/*
 * Holds the user-facing texts as mutable static fields, defaulting to Chinese. setEnglish and
 * setChinese overwrite every field in place, so any text read afterwards follows the last call.
 */
package cn.pc.android.lib.messages;

public class Messages {
    public static String networkError = "请检查网络连接！！！";

    public static String unfinishedMessage = "未播放完成将无法获得奖励！\n是否确认关闭？";
    public static String quitConfirm       = "是否确认关闭？";
    public static String cancel            = "取消";
    public static String confirm           = "确定";
    public static String playFailed        = "播放失败";

    /**
     * Text already copied elsewhere keeps its old language; only later reads of these fields see
     * the change.
     */
    public static void setEnglish(){

        networkError = " Please check your network connection";

        unfinishedMessage = "Unable to receive reward \nif the video is not completely played!";
        quitConfirm = "Quit?";
        cancel = "Cancel";
        confirm = "Confirm";
        playFailed = "Playing Failed";
    }
    /**
     * Restores exactly the values the field initialisers set.
     */
    public static void setChinese(){

        networkError = "请检查网络连接！！！";

        unfinishedMessage = "未播放完成将无法获得奖励！\n是否确认关闭？";
        quitConfirm = "是否确认关闭？";
        cancel = "取消";
        confirm = "确定";
        playFailed = "播放失败";

    }

}
