/*
 * Public-field holder that pairs re and msg with one ArrayBean2 of three string sums and a list of
 * wal_ records; there are no accessors or logic.
 */
package om.tongyi.library.bean;

import java.util.List;

public class DayWaller {

    public String re;
    public String msg;
    public ArrayBean2 array2;
    public List<ArrayBean> array;

    public static class ArrayBean2 {

        public String sum;
        public String sum3;
        public String sum4;
    }

    public static class ArrayBean {

        public String wal_id;
        public String wal_num;
        public String wal_content;
        public String wal_state;
        public String wal_pubtime;
    }
}
