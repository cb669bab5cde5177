/*
 * Holds a re/msg pair and a list of ArrayBean entries, each with fourteen string fields and plain
 * getters and setters. Only the entry type is Parcelable, so single entries or lists of them can
 * be written into an Android Parcel, while the outer holder cannot. writeToParcel writes the
 * fields in a fixed order, and the Parcel constructor reads them back in that same order. The
 * CREATOR field is what Android uses to rebuild entries from a Parcel.
 */
package om.tongyi.library.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SchoolAddredssBean {

    private String re;
    private String msg;
    private List<ArrayBean> array;

    public String getRe() {
        return re;
    }

    public void setRe(String re) {
        this.re = re;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<ArrayBean> getArray() {
        return array;
    }

    public void setArray(List<ArrayBean> array) {
        this.array = array;
    }

    /**
     * Static nested class, so CREATOR can construct entries without an outer SchoolAddredssBean
     * instance.
     */
    public static class ArrayBean implements Parcelable {

        private String sch_id;
        private String sch_name;
        private String sch_username;
        private String sch_iphone;
        private String sch_address;
        private String sch_tel;
        private String sch_number;
        private String sch_url;
        private String sch_qq;
        private String sch_wechat;
        private String sch_mysqlname;
        private String sch_root;
        private String sch_state;
        private String sch_pubtime;

        public String getSch_id() {
            return sch_id;
        }

        public void setSch_id(String sch_id) {
            this.sch_id = sch_id;
        }

        public String getSch_name() {
            return sch_name;
        }

        public void setSch_name(String sch_name) {
            this.sch_name = sch_name;
        }

        public String getSch_username() {
            return sch_username;
        }

        public void setSch_username(String sch_username) {
            this.sch_username = sch_username;
        }

        public String getSch_iphone() {
            return sch_iphone;
        }

        public void setSch_iphone(String sch_iphone) {
            this.sch_iphone = sch_iphone;
        }

        public String getSch_address() {
            return sch_address;
        }

        public void setSch_address(String sch_address) {
            this.sch_address = sch_address;
        }

        public String getSch_tel() {
            return sch_tel;
        }

        public void setSch_tel(String sch_tel) {
            this.sch_tel = sch_tel;
        }

        public String getSch_number() {
            return sch_number;
        }

        public void setSch_number(String sch_number) {
            this.sch_number = sch_number;
        }

        public String getSch_url() {
            return sch_url;
        }

        public void setSch_url(String sch_url) {
            this.sch_url = sch_url;
        }

        public String getSch_qq() {
            return sch_qq;
        }

        public void setSch_qq(String sch_qq) {
            this.sch_qq = sch_qq;
        }

        public String getSch_wechat() {
            return sch_wechat;
        }

        public void setSch_wechat(String sch_wechat) {
            this.sch_wechat = sch_wechat;
        }

        public String getSch_mysqlname() {
            return sch_mysqlname;
        }

        public void setSch_mysqlname(String sch_mysqlname) {
            this.sch_mysqlname = sch_mysqlname;
        }

        public String getSch_root() {
            return sch_root;
        }

        public void setSch_root(String sch_root) {
            this.sch_root = sch_root;
        }

        public String getSch_state() {
            return sch_state;
        }

        public void setSch_state(String sch_state) {
            this.sch_state = sch_state;
        }

        public String getSch_pubtime() {
            return sch_pubtime;
        }

        public void setSch_pubtime(String sch_pubtime) {
            this.sch_pubtime = sch_pubtime;
        }

        /**
         * The empty constructor exists alongside the Parcel one, so entries can still be created
         * blank and filled through setters.
         */
        public ArrayBean() {
        }

        /**
         * Returns 0 because an entry holds only strings and no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes all fourteen fields as strings in declaration order. A null field is written as
         * null and read back as null. Adding, removing or reordering a field here needs the same
         * change in the Parcel constructor, or every later field is read into the wrong slot.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.sch_id);
            dest.writeString(this.sch_name);
            dest.writeString(this.sch_username);
            dest.writeString(this.sch_iphone);
            dest.writeString(this.sch_address);
            dest.writeString(this.sch_tel);
            dest.writeString(this.sch_number);
            dest.writeString(this.sch_url);
            dest.writeString(this.sch_qq);
            dest.writeString(this.sch_wechat);
            dest.writeString(this.sch_mysqlname);
            dest.writeString(this.sch_root);
            dest.writeString(this.sch_state);
            dest.writeString(this.sch_pubtime);
        }

        /**
         * Reads the fields in exactly the order writeToParcel wrote them, because a Parcel carries
         * no field names. For example, if sch_name and sch_username were swapped in only one of
         * the two methods, each would receive the other's value.
         */
        protected ArrayBean(Parcel in) {
            this.sch_id = in.readString();
            this.sch_name = in.readString();
            this.sch_username = in.readString();
            this.sch_iphone = in.readString();
            this.sch_address = in.readString();
            this.sch_tel = in.readString();
            this.sch_number = in.readString();
            this.sch_url = in.readString();
            this.sch_qq = in.readString();
            this.sch_wechat = in.readString();
            this.sch_mysqlname = in.readString();
            this.sch_root = in.readString();
            this.sch_state = in.readString();
            this.sch_pubtime = in.readString();
        }

        /**
         * Static CREATOR field required for Parcelable. createFromParcel delegates to the Parcel
         * constructor, and newArray returns an array of the given size whose slots are all null.
         */
        public static final Creator<ArrayBean> CREATOR = new Creator<ArrayBean>() {
            @Override
            public ArrayBean createFromParcel(Parcel source) {
                return new ArrayBean(source);
            }

            @Override
            public ArrayBean[] newArray(int size) {
                return new ArrayBean[size];
            }
        };
    }
}
