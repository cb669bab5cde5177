/*
 * Pairs one SchoolBean with one ShowCourseBean, both passed to the constructor and replaceable
 * later through setters. Neither is checked for null, and no no-argument constructor exists.
 */
package om.tongyi.library.bean;

import om.tongyi.library.constant.ShowCourseBean;

public class ReservationBean {
    SchoolBean schoolBean;
    ShowCourseBean courseBean;

    public ReservationBean(SchoolBean schoolBean, ShowCourseBean courseBean) {
        this.schoolBean = schoolBean;
        this.courseBean = courseBean;
    }

    public SchoolBean getSchoolBean() {
        return schoolBean;
    }

    public void setSchoolBean(SchoolBean schoolBean) {
        this.schoolBean = schoolBean;
    }

    public ShowCourseBean getCourseBean() {
        return courseBean;
    }

    public void setCourseBean(ShowCourseBean courseBean) {
        this.courseBean = courseBean;
    }
}
