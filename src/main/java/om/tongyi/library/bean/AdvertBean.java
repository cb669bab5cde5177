package om.tongyi.library.bean;

import java.util.List;

public class AdvertBean {

    private String re;
    private String msg;
    private List<ArrayBean> array;

    public String getRe() {
        return re;
    }

    public String getMsg() {
        return msg;
    }

    public List<ArrayBean> getArray() {
        return array;
    }

    public static class ArrayBean {

        private String adv_image;
        private String adv_content;

        public String getAdv_image() {
            return adv_image;
        }

        public String getAdv_content() {
            return adv_content;
        }
    }
}
