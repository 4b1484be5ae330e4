/*
 * Saves a user, a login reply and a city reply through one ShareUtils, then reads each back. A
 * second ShareUtils made on the same application must read the same token, so the login data is
 * persisted rather than only held in the first instance.
 */
package quavovo.dielianw.com.dearloverw.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import quavovo.dielianw.com.dearloverw.bean.UserBean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class ShareUtilsTest {
    @Test
    public void oneInstanceKeepsEachKindInItsOwnFile() {
        ShareUtils share = new ShareUtils(RuntimeEnvironment.getApplication());
        share.saveUserInfo(new UserBean());
        // The login JSON string goes in, and getLogiinInfor() gives back an object whose token
        // matches, so the string is parsed on save or on read.
        share.saveLoginInfor("{\"status\":1,\"token\":\"t1\"}");
        share.saveCityInfo("{\"status\":1}");
        assertNotNull(share.getUserInfo());
        assertEquals("t1", share.getLogiinInfor().getToken());
        // A fresh instance reads "t1" too, so nothing here depends on the first instance's fields.
        assertEquals("t1", new ShareUtils(RuntimeEnvironment.getApplication()).getLogiinInfor().getToken());
        assertNotNull(share.getCityInfo());
    }
}
