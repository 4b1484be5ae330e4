/*
 * Shared static list, cleared and refilled by AlbumActivity each time it exits.
 */
package quavovo.dielianw.com.dearloverw.photo.util;

import java.util.ArrayList;

/**
 * 相册中选中、待上传的图片
 */
public class Bimp {
    public static ArrayList<ImageItem> tempSelectBitmap = new ArrayList<>();
}
