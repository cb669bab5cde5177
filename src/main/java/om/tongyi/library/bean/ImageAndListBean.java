/*
 * Pairs one RemainListBean with one AdvertBean so both travel together as a single item; both are
 * set at construction and can be replaced through setters.
 */
package om.tongyi.library.bean;

public class ImageAndListBean {

    private AdvertBean advertBean;
    private RemainListBean remainListBean;

    /**
     * Takes the remain list first and the advert second, the reverse of the field declarations;
     * nulls are stored as given.
     */
    public ImageAndListBean(RemainListBean remainListBean, AdvertBean advertBean) {
        this.advertBean = advertBean;
        this.remainListBean = remainListBean;
    }

    public AdvertBean getAdvertBean() {
        return advertBean;
    }

    public void setAdvertBean(AdvertBean advertBean) {
        this.advertBean = advertBean;
    }

    public RemainListBean getRemainListBean() {
        return remainListBean;
    }

    public void setRemainListBean(RemainListBean remainListBean) {
        this.remainListBean = remainListBean;
    }
}
