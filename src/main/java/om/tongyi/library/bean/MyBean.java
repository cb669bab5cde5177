/*
 * Profile answer that holds one ArrayBean, not a list: username, image path and the int ifO. With
 * no setters, fields that are never set read null, or 0 for ifO.
 */
package om.tongyi.library.bean;

public class MyBean {

    private ArrayBean array;

    public ArrayBean getArray() {
        return array;
    }

    public static class ArrayBean {

        private String username;
        private String image;
        private int ifO;

        public String getUsername() {
            return username;
        }

        public String getImage() {
            return image;
        }

        public int getIfO() {
            return ifO;
        }
    }
}
