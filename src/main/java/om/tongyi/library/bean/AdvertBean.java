/*
 * A list of adverts, each an image path and content text; LocalImageHolderView joins adv_image to
 * HttpUtil.baseUrl to show one banner page.
 */
package om.tongyi.library.bean;

import java.util.List;

public class AdvertBean {

    private List<ArrayBean> array;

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
