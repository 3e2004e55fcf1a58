/*
 * Calls each client built by ServicesUtils against a local BackendServer. It checks both the
 * parsed reply and what the backend recorded for the test account. setUp starts the backend and
 * logs in, keeping the session token every later call passes. An unknown token makes the backend
 * answer 401, which the client raises as HttpResponseException, as the last test shows.
 */
package com.pi.arms.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.appspot.armstestpush.settingsService.model.CommonCheckResult;
import com.google.api.client.http.HttpResponseException;
import com.pi.arms.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import backend.BackendServer;
import none.supervisorService.model.CommonSupervisorListResult;
import none.supervisorService.model.CommonSupervisorResult;

/** Each backend client reaches the backend with its parameters and parses the reply. */
@RunWith(RobolectricTestRunner.class)
public class ServicesUtilsTest {
    private BackendServer backend;
    private String session;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.startBackend();
        session = TestSupport.logIn(RuntimeEnvironment.getApplication()).getToken();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void usersServiceLogsInResetsAndValidates() throws Exception {
        assertNotNull(session);
        assertTrue(ServicesUtils.createUsersService().resetPassword(TestSupport.EMAIL).execute().getResult());
        // BackendServer answers resetPassword with whether the username is a known account, so an
        // unknown address gives false rather than an error.
        assertFalse(ServicesUtils.createUsersService().resetPassword("nobody@example.com").execute().getResult());
        // validateSession is true only when the session exists and belongs to the same account as
        // the username.
        assertTrue(ServicesUtils.createUsersService().validateSession(TestSupport.EMAIL, session).execute().getResult());
        try {
            // For a wrong password the backend's answer is null, which it turns into HTTP 401.
            ServicesUtils.createUsersService().login(TestSupport.EMAIL, "wrong").execute();
            fail("a wrong password must be refused");
        } catch (HttpResponseException e) {
            assertEquals(401, e.getStatusCode());
        }
    }

    @Test
    public void checkinsServiceSendsLocationAndParsesInterval() throws Exception {
        // Latitude and longitude are passed as doubles and accuracy as text. The reply's interval
        // and auto-check-in flag are the values the backend holds for the test user.
        CommonCheckResult result = ServicesUtils.createCheckinsService().check(session)
                .setLat(45.5).setLon(-73.6).setAccuracy("12.0").execute();
        assertEquals(3600, (int) result.getInterval());
        assertTrue(result.getCanAutoCheckin());

        // riskcheck answers with the requested risk interval itself, so 900 sent gives 900 back.
        CommonCheckResult risk = ServicesUtils.createCheckinsService().riskcheck(session).setRiskInterval(900L).execute();
        assertEquals(900, (int) risk.getInterval());
        ServicesUtils.createCheckinsService().autocheck(session).execute();

        // Check-ins are appended in call order: check, then riskcheck, then autocheck. Each record
        // drops the sessionId and adds the method name under "path", which is why index 2 reads
        // "autocheck".
        List<Map<String, String>> checkins = backend.account(TestSupport.EMAIL).checkins;
        assertEquals("45.5", checkins.get(0).get("lat"));
        assertEquals("-73.6", checkins.get(0).get("lon"));
        assertEquals("12.0", checkins.get(0).get("accuracy"));
        assertEquals("900", checkins.get(1).get("risk_interval"));
        assertEquals("autocheck", checkins.get(2).get("path"));
    }

    @Test
    public void settingsGpsAndPanicServicesChangeTheBackendState() throws Exception {
        // update copies its tracking argument into the account's tracking flag.
        ServicesUtils.createSettingsService().update(session, true).execute();
        assertTrue(backend.account(TestSupport.EMAIL).tracking);

        // The GPS check is answered with the account's normal interval, as the check-in check is.
        assertEquals(3600, (int) ServicesUtils.createGpsService().check(session).setLat(1.0).setLon(2.0).setAccuracy("3.0")
                .execute().getInterval());
        assertEquals("2.0", backend.account(TestSupport.EMAIL).gpsFixes.get(0).get("lon"));

        // The backend answers every panic call with result true and records the time exactly as
        // sent.
        assertTrue(ServicesUtils.createPanicService().enablepanic(session).setTime("2026-01-01 10:00:00").execute().getResult());
        assertTrue(backend.account(TestSupport.EMAIL).panic);
        assertEquals("2026-01-01 10:00:00", backend.account(TestSupport.EMAIL).panicRequests.get(0).get("time"));
        ServicesUtils.createPanicService().disablepanic(session).execute();
        assertFalse(backend.account(TestSupport.EMAIL).panic);
    }

    @Test
    public void supervisorServiceListsAndSelects() throws Exception {
        CommonSupervisorListResult list = ServicesUtils.createSupervisorService().list(session).execute();
        // The list follows the order of the supervisors in the backend's data file; the first is
        // flagged current because it matches the user's stored supervisor id.
        assertEquals(2, list.getSupervisors().size());
        CommonSupervisorResult first = list.getSupervisors().get(0);
        assertEquals("s1", first.getSupervisorId());
        assertEquals("Dana Fields", first.getSupervisorName());
        assertTrue(first.isCurrentSupervisor());

        assertTrue(ServicesUtils.createSupervisorService().select(session, "s2").execute().getResult());
        assertEquals("s2", backend.account(TestSupport.EMAIL).supervisorId);
        // An unknown id gives false and leaves the current supervisor as "s2".
        assertFalse(ServicesUtils.createSupervisorService().select(session, "nobody").execute().getResult());
    }

    @Test
    public void anUnknownSessionIsRefusedWithAnHttpError() throws Exception {
        try {
            // "expired" was never issued by login, so the session lookup finds no account and the
            // reply is 401.
            ServicesUtils.createSettingsService().update("expired", true).execute();
            fail("an unknown session must be refused");
        } catch (HttpResponseException e) {
            assertEquals(401, e.getStatusCode());
        }
    }
}
