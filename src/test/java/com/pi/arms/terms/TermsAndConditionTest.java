/*
 * Checks the terms screen. Agreeing opens login, finishes the screen and is remembered, so a later
 * launch forwards to login without a click. Disagreeing only shows a toast and stays on the
 * screen.
 */
package com.pi.arms.terms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.pi.arms.R;
import com.pi.arms.TestSupport;
import com.pi.arms.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The terms gate. */
@RunWith(RobolectricTestRunner.class)
public class TermsAndConditionTest {

    @Before
    public void setUp() throws Exception {
        // The reset runs first so that no agreement stored by an earlier test can make the first
        // launch finish at once.
        TestSupport.resetApp(RuntimeEnvironment.getApplication());
    }

    @Test
    public void agreeingOpensLoginAndIsRememberedOnTheNextStart() {
        TermsAndCondition terms = Robolectric.setupActivity(TermsAndCondition.class);
        assertFalse(terms.isFinishing());

        terms.findViewById(R.id.atac_btn_agree).performClick();

        Intent next = shadowOf(terms).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Agreeing must both open LoginActivity and finish this screen.
        assertTrue(terms.isFinishing());

        TermsAndCondition later = Robolectric.setupActivity(TermsAndCondition.class);
        // In the same app state, the second launch must finish during setup and forward to
        // LoginActivity with no click.
        assertTrue(later.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void disagreeingShowsTheDisclaimerAndStays() {
        TermsAndCondition terms = Robolectric.setupActivity(TermsAndCondition.class);

        terms.findViewById(R.id.atac_btn_disagree).performClick();

        // ShadowToast keeps the latest toast, so the disclaimer text can be compared without a
        // window.
        assertEquals(terms.getString(R.string.disclaimer_alert_message), ShadowToast.getTextOfLatestToast());
        assertFalse(terms.isFinishing());
        assertNull(shadowOf(terms).getNextStartedActivity());
    }
}
