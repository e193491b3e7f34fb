/*
 * Lists the services with the numeric code and name used in requests and preference keys; ALL
 * (code 6) stands for every service and has an empty name.
 */
package cn.pc.android.lib.net.type;

public enum ServiceType {
    AD(0, "ad"), TASK(1, "task"), PAY(2, "pay"), USER(3, "user"), WALL_APP(4, "wall_app"), WALL_VIDEO(5, "wall_video"),
    ALL(6, "");

    private ServiceType(int code, String name) {
        this.code = code;
        this.name = name;
    }

    private String name;
    private int code;

    public String getName() {
        return name;
    }

    public int getCode() {
        return code;
    }
}
