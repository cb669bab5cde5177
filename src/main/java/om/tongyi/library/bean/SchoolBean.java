/*
 * A list of schools, each an id and a name.
 */
package om.tongyi.library.bean;

import java.util.List;

public class SchoolBean {

    private List<ArrayBean> array;

    public List<ArrayBean> getArray() {
        return array;
    }

    public static class ArrayBean {

        private String sch_id;
        private String sch_name;

        public String getSch_id() {
            return sch_id;
        }

        /**
         * The name is what ListDropDownAdapter's rows show, since they print String.valueOf(item).
         */
        @Override
        public String toString() {
            return sch_name;
        }
    }
}
