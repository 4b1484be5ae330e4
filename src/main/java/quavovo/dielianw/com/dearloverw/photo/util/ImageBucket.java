/*
 * Data holder for one image folder: its name, its image items and their count.
 */
package quavovo.dielianw.com.dearloverw.photo.util;

import java.util.List;

/**
 * 封装图片文件夹对象
 */
public class ImageBucket {
    public int count = 0;// 该文件夹下图片个数
    public String bucketName;// 文件夹名称
    public List<ImageItem> imageList;// 该文件下所有图片实体

}
