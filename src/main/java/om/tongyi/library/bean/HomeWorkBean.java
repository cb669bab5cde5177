/*
 * Holds re, msg and a list of ArrayBean records. Each record is Parcelable, so it can be written
 * to an Android Parcel and rebuilt from one, for example to pass through an Intent or Bundle.
 * writeToParcel and the Parcel constructor must handle the fields in exactly the same order with
 * matching types: twelve Strings first, then the two string lists. CREATOR is the entry point
 * Android uses to call that constructor. The outer HomeWorkBean is not Parcelable itself, so only
 * individual records can travel this way.
 */
package om.tongyi.library.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HomeWorkBean {

    String re;
    String msg;
    List<ArrayBean> array;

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

    public static class ArrayBean implements Parcelable {

        String timtab_id;
        String timtab_time;
        String sch_name;
        String sch_address;
        String cou_name;
        String cou_id;
        String cou_image;
        String adm_id;
        String adm_username;
        String ifH;
        String homwor_id;
        String homwor_content;
        List<String> images;
        List<String> tvs;

        public String getCou_id() {
            return cou_id;
        }

        public void setCou_id(String cou_id) {
            this.cou_id = cou_id;
        }

        public String getTimtab_id() {
            return timtab_id;
        }

        public void setTimtab_id(String timtab_id) {
            this.timtab_id = timtab_id;
        }

        public String getTimtab_time() {
            return timtab_time;
        }

        public void setTimtab_time(String timtab_time) {
            this.timtab_time = timtab_time;
        }

        public String getSch_name() {
            return sch_name;
        }

        public void setSch_name(String sch_name) {
            this.sch_name = sch_name;
        }

        public String getSch_address() {
            return sch_address;
        }

        public void setSch_address(String sch_address) {
            this.sch_address = sch_address;
        }

        public String getCou_name() {
            return cou_name;
        }

        public void setCou_name(String cou_name) {
            this.cou_name = cou_name;
        }

        public String getCou_image() {
            return cou_image;
        }

        public void setCou_image(String cou_image) {
            this.cou_image = cou_image;
        }

        public String getAdm_id() {
            return adm_id;
        }

        public void setAdm_id(String adm_id) {
            this.adm_id = adm_id;
        }

        public String getAdm_username() {
            return adm_username;
        }

        public void setAdm_username(String adm_username) {
            this.adm_username = adm_username;
        }

        public String getIfH() {
            return ifH;
        }

        public void setIfH(String ifH) {
            this.ifH = ifH;
        }

        public String getHomwor_id() {
            return homwor_id;
        }

        public void setHomwor_id(String homwor_id) {
            this.homwor_id = homwor_id;
        }

        public String getHomwor_content() {
            return homwor_content;
        }

        public void setHomwor_content(String homwor_content) {
            this.homwor_content = homwor_content;
        }

        public List<String> getImages() {
            return images;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }

        public List<String> getTvs() {
            return tvs;
        }

        public void setTvs(List<String> tvs) {
            this.tvs = tvs;
        }

        /**
         * The public no-argument constructor leaves every field null; the Parcel constructor below
         * is the other way to build one.
         */
        public ArrayBean() {
        }

        @Override
        public int describeContents() {
            // Returning 0 means no special contents, such as file descriptors, are flagged.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order of writes here is the wire format. Each write must have a matching read at
            // the same position in ArrayBean(Parcel). Adding a field means adding it to both
            // places at the same spot; otherwise every later read shifts and picks up the wrong
            // value.
            dest.writeString(this.timtab_id);
            dest.writeString(this.timtab_time);
            dest.writeString(this.sch_name);
            dest.writeString(this.sch_address);
            dest.writeString(this.cou_name);
            // cou_id is written sixth, after cou_name, even though its getter is declared first;
            // the read side uses this same order.
            dest.writeString(this.cou_id);
            dest.writeString(this.cou_image);
            dest.writeString(this.adm_id);
            dest.writeString(this.adm_username);
            dest.writeString(this.ifH);
            dest.writeString(this.homwor_id);
            dest.writeString(this.homwor_content);
            // Lists go last. createStringArrayList in the constructor reads each one back into a
            // new ArrayList, so the rebuilt object does not share list instances with the
            // original.
            dest.writeStringList(this.images);
            dest.writeStringList(this.tvs);
        }

        /**
         * Protected, so outside subclasses it is reached through CREATOR.
         */
        protected ArrayBean(Parcel in) {
            this.timtab_id = in.readString();
            this.timtab_time = in.readString();
            this.sch_name = in.readString();
            this.sch_address = in.readString();
            this.cou_name = in.readString();
            this.cou_id = in.readString();
            this.cou_image = in.readString();
            this.adm_id = in.readString();
            this.adm_username = in.readString();
            this.ifH = in.readString();
            this.homwor_id = in.readString();
            this.homwor_content = in.readString();
            // Must stay after the twelve readString calls, mirroring the writeStringList calls in
            // writeToParcel.
            this.images = in.createStringArrayList();
            this.tvs = in.createStringArrayList();
        }

        /**
         * Android looks this static field up by the name CREATOR when unparcelling, so it has to
         * stay public static final under that name.
         */
        public static final Parcelable.Creator<ArrayBean> CREATOR = new Parcelable.Creator<ArrayBean>() {
            @Override
            public ArrayBean createFromParcel(Parcel source) {
                return new ArrayBean(source);
            }

            @Override
            public ArrayBean[] newArray(int size) {
                // Returns an array of nulls of the requested length for Parcel to fill when
                // reading typed arrays.
                return new ArrayBean[size];
            }
        };
    }
}
