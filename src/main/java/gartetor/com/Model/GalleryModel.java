/*
 * Holds one image string for a gallery entry, set in the constructor and replaceable.
 */
package gartetor.com.Model;

public class GalleryModel {
    String  imges;

    public String getImges() {
        return imges;
    }

    public void setImges(String imges) {
        this.imges = imges;
    }

    public GalleryModel(String imges) {
        this.imges = imges;
    }
}
