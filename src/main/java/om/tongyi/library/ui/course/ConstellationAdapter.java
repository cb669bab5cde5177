package om.tongyi.library.ui.course;

/**
 * Type of ReservationCourseActivity's unused constellationAdapter field; nothing creates one.
 */
public class ConstellationAdapter {
}
