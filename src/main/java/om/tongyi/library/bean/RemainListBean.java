/*
 * A list of entries keyed by stimtab_id and cou_id, each with course name, image path, num and
 * content. Every field is a String, num included, so a count must be parsed before use. A field
 * that is never set returns null.
 */
package om.tongyi.library.bean;

import java.util.List;

public class RemainListBean {

    private List<ArrayBean> array;

    public List<ArrayBean> getArray() {
        return array;
    }

    public static class ArrayBean {

        private String stimtab_id;
        private String cou_id;
        private String cou_name;
        private String cou_image;
        private String num;
        private String content;

        public String getStimtab_id() {
            return stimtab_id;
        }

        public String getCou_id() {
            return cou_id;
        }

        public String getCou_name() {
            return cou_name;
        }

        public String getCou_image() {
            return cou_image;
        }

        public String getNum() {
            return num;
        }

        public String getContent() {
            return content;
        }
    }
}
