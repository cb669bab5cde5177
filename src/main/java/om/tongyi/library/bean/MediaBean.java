/*
 * Pairs an int type with a file path. Both are set by the constructor, and no setters exist.
 */
package om.tongyi.library.bean;

public class MediaBean {

    private int type;
    private String filePath;

    public MediaBean(int type, String filePath) {
        this.type = type;
        this.filePath = filePath;
    }

    public int getType() {
        return type;
    }

    public String getFilePath() {
        return filePath;
    }
}
