/*
 * Mutable record for one gallery image; equals is not overridden, so list lookups compare object
 * identity.
 */
package quavovo.dielianw.com.dearloverw.photo.util;

/**
 * 相册中的一张图片
 */
public class ImageItem {
    public String imageId;
    public String imagePath;
    public boolean isSelected = false;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
