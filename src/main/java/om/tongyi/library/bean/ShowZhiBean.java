/*
 * Holds re, msg, sum and a list of entries as public fields with no accessors, so any code can
 * read or replace them directly.
 */
package om.tongyi.library.bean;

import java.util.List;

public class ShowZhiBean {

    public String re;
    public String msg;
    public String sum;
    public List<ArrayBean> array;

    public static class ArrayBean {

        public String wal_id;
        public String wal_num;
        public String wal_state;
        public String wal_content;
        public String wal_pubtime;
        public String school;
    }
}
