package com.dorvelor.plus.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dorvelor.plus.AppRule;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void newProcess() throws Exception {
        AppRule.forgetSingletons();
    }

    @Test
    public void aLoggedInMemberIsStillLoggedInAfterARestartUntilLoggedOut() throws Exception {
        assertFalse(MemberManager.getInstance(app).isLoginUser());
        MemberManager.getInstance(app).setMemberId("M1001");
        MemberManager.getInstance(app).setMemberFirstName("Jane");

        AppRule.forgetSingletons();
        assertTrue(MemberManager.getInstance(app).isLoginUser());
        assertEquals("Jane", MemberManager.getInstance(app).getMemberFirstName());

        MemberManager.getInstance(app).setMemberId("");
        AppRule.forgetSingletons();
        assertFalse(MemberManager.getInstance(app).isLoginUser());
    }

    @Test
    public void theChosenLanguageIsKeptAndSentAsItsIsoCode() throws Exception {
        assertEquals("en", LanguageManager.getInstance(app).getISOLanguageCode());
        assertTrue(LanguageManager.getInstance(app).getIsFirstTimeLaunch());
        LanguageManager.getInstance(app).setDefaultLanguageCode("pt");
        LanguageManager.getInstance(app).setDefaultCountryCode("BR");
        LanguageManager.getInstance(app).setIsFirstTimeLaunch(false);

        AppRule.forgetSingletons();
        assertEquals("pt-br", LanguageManager.getInstance(app).getISOLanguageCode());
        assertFalse(LanguageManager.getInstance(app).getIsFirstTimeLaunch());
        LanguageManager.getInstance(app).setDefaultCountryCode("PT");
        assertEquals("pt", LanguageManager.getInstance(app).getISOLanguageCode());
    }
}
