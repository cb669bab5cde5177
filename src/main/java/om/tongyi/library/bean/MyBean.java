package om.tongyi.library.bean;

public class MyBean {

    private String re;
    private String msg;
    private ArrayBean array;

    public String getRe() {
        return re;
    }

    public String getMsg() {
        return msg;
    }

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
