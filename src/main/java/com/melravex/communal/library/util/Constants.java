/*
 * Shared settings. The server URLs are mutable statics, and provideRetrofit reads SERVER_URL anew
 * on each call.
 */
package com.melravex.communal.library.util;

public class Constants {

    /**
     * 服务器地址, 默认为本机上的后台替身
     */
    public static String SERVER_URL = "http://127.0.0.1:18300/";

    /**
     * 网页(用户协议)所在的服务器地址
     */
    public static String WEB_SERVER_URL = "http://203.0.113.10:10000/";

    /**
     * 保存图片的目录名(在存储根目录下)
     */
    public static final String QD_PERSONAL_DIR = "EBikePictures";
}
