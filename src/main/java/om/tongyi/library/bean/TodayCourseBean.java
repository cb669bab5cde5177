/*
 * A list of course entries. Each entry carries a timetable id and time, a course id, name and
 * image, an admin id and name, a school address and two int flags. Each entry is Parcelable so it
 * can travel in an Intent or Bundle; the outer class is not.
 */
package om.tongyi.library.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

public class TodayCourseBean {

    private List<ArrayBean> array;

    public List<ArrayBean> getArray() {
        return array;
    }

    public static class ArrayBean implements Parcelable {

        private String timtab_id;
        private String timtab_time;
        private String cou_id;
        private String cou_name;
        private String cou_image;
        private String adm_id;
        private String adm_username;
        private String sch_address;
        private int ifE1;
        private int ifE2;

        public String getTimtab_id() {
            return timtab_id;
        }

        public String getTimtab_time() {
            return timtab_time;
        }

        public String getCou_id() {
            return cou_id;
        }

        public String getCou_name() {
            return cou_name;
        }

        public String getCou_image() {
            return cou_image;
        }

        public String getAdm_id() {
            return adm_id;
        }

        public String getAdm_username() {
            return adm_username;
        }

        public String getSch_address() {
            return sch_address;
        }

        public int getIfE1() {
            return ifE1;
        }

        public int getIfE2() {
            return ifE2;
        }

        /**
         * The public no-argument constructor leaves every string null and both ints 0.
         * Reflection-based parsers such as Gson can use it.
         */
        public ArrayBean() {
        }

        /**
         * Reads the fields in exactly the order writeToParcel writes them: eight strings, then
         * ifE1 and ifE2. Parcel values carry no names, so any field that is added, removed or
         * reordered must change in both methods together, or every later field is read from the
         * wrong slot.
         */
        protected ArrayBean(Parcel in) {
            this.timtab_id = in.readString();
            this.timtab_time = in.readString();
            this.cou_id = in.readString();
            this.cou_name = in.readString();
            this.cou_image = in.readString();
            this.adm_id = in.readString();
            this.adm_username = in.readString();
            this.sch_address = in.readString();
            this.ifE1 = in.readInt();
            this.ifE2 = in.readInt();
        }

        @Override
        public int describeContents() {
            // 0 declares that no special contents, such as file descriptors, are in the parcel.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.timtab_id);
            dest.writeString(this.timtab_time);
            dest.writeString(this.cou_id);
            dest.writeString(this.cou_name);
            dest.writeString(this.cou_image);
            dest.writeString(this.adm_id);
            dest.writeString(this.adm_username);
            dest.writeString(this.sch_address);
            dest.writeInt(this.ifE1);
            dest.writeInt(this.ifE2);
        }

        /**
         * Android looks up this public static field named CREATOR by reflection when unparcelling;
         * it rebuilds each entry through the Parcel constructor.
         */
        public static final Parcelable.Creator<ArrayBean> CREATOR = new Parcelable.Creator<ArrayBean>() {
            @Override
            public ArrayBean createFromParcel(Parcel source) {
                return new ArrayBean(source);
            }

            @Override
            public ArrayBean[] newArray(int size) {
                // Only allocates an array of nulls of the given size for the Parcel machinery to
                // fill.
                return new ArrayBean[size];
            }
        };
    }
}
