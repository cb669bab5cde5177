package org.mj.zippo.http;

import com.velriria.family.JobTest;

import org.junit.Test;

import om.tongyi.library.constant.NetManger;

import static org.junit.Assert.assertEquals;

/** The HTTP layer the screens rest on: NetManger through HttpUtil, the OkGo stand-in and JsonConvert. */
public class HttpLayerTest extends JobTest {

    @Test
    public void aBodyThatIsNoJsonFailsWithAMessageToShow() {
        loggedIn("1", "1", "阳光艺术培训学校");
        try {
            NetManger.infoMessage("1").blockingFirst();
            throw new AssertionError("an HTML page was taken for a bean");
        } catch (RuntimeException e) {
            assertEquals("服务器返回的数据无法解析", e.getMessage());
        }
    }
}
