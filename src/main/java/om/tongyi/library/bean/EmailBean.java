/*
 * Public-field holder for re, msg and a list of ArrayBean records. not_state is an int and
 * defaults to 0; the other fields default to null.
 */
package om.tongyi.library.bean;

import java.util.List;

public class EmailBean {

    public String re;
    public String msg;
    public List<ArrayBean> array;

    public static class ArrayBean {

        public String not_id;
        public String nt_title;
        public String nt_content;
        public String content;
        public int not_state;
        public String not_pubtime;
        public String not_root;
    }
}
