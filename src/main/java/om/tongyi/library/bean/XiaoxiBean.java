/*
 * Holds a reply whose array field is one ArrayBean object, not a list; all fields are public and
 * set directly.
 */
package om.tongyi.library.bean;

public class XiaoxiBean {
    public String re;
    public String msg;
    public ArrayBean array;

    public static class ArrayBean {
        public String not_id;
        public String nt_title;
        public String nt_content;
        public String not_pubtime;
        public String not_state;
        public String not_root;
    }
}
