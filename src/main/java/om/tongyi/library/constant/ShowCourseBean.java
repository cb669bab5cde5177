/*
 * A list of courses, each an id and a name.
 */
package om.tongyi.library.constant;

import java.util.List;

public class ShowCourseBean {

    private List<ArrayBean> array;

    public List<ArrayBean> getArray() {
        return array;
    }

    public static class ArrayBean {

        private String cou_id;
        private String cou_name;

        public String getCou_id() {
            return cou_id;
        }

        /**
         * Rows that print the item, as ListDropDownAdapter does, show the course name.
         */
        @Override
        public String toString() {
            return cou_name;
        }
    }
}
