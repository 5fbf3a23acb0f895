package com.dalretra.familytrackerlite3;

import static com.dalretra.familytrackerlite3.ScreensTest.firstText;
import static com.dalretra.familytrackerlite3.ScreensTest.next;
import static com.dalretra.familytrackerlite3.ScreensTest.prefs;
import static com.dalretra.familytrackerlite3.ScreensTest.runService;
import static com.dalretra.familytrackerlite3.ScreensTest.start;
import static com.dalretra.familytrackerlite3.ScreensTest.startNext;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import backend.BackendStandIn;

import com.dalretra.familytrackerlite3.activity.CheckTelNumActivity;
import com.dalretra.familytrackerlite3.activity.MapsActivity;
import com.dalretra.familytrackerlite3.activity.Prova;
import com.dalretra.familytrackerlite3.activity.SelectLatFolTelActivity;
import com.dalretra.familytrackerlite3.activity.SelectLngFolTelActivity;
import com.dalretra.familytrackerlite3.activity.SelectPositionFolTelActivity;
import com.dalretra.familytrackerlite3.activity.SelectRegIdFollowingActivity;
import com.dalretra.familytrackerlite3.activity.SendNotifyPushActivity;
import com.dalretra.familytrackerlite3.activity.TrackActivity;
import com.dalretra.familytrackerlite3.service.CheckGeoFenceService;
import com.dalretra.familytrackerlite3.service.InsertDBLocationNetService;
import com.dalretra.familytrackerlite3.service.SendNotifyPushService;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.List;
import java.util.function.BooleanSupplier;

/* The jobs that talk to the backend, with its stand-in set as the HTTP proxy */
@RunWith(RobolectricTestRunner.class)
public class BackendTest {

    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new BackendStandIn(0, null);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(backend.port()));
    }

    @AfterClass
    public static void stopBackend() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        backend.stop();
    }

    /* runs the main looper until the AsyncTasks' answers are handled and the condition holds */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    private static Activity startNextOnceAnswered(Activity from) throws Exception {
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        return startNext(from);
    }

    private static String nextService() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void sendPositionStoresItThenChecksTheGeoFence() throws Exception {
        prefs().edit().putString("TelNum", "3331112222").putString("latn", "45.46").putString("lngn", "9.19").commit();
        runService(InsertDBLocationNetService.class);
        await(() -> CheckGeoFenceService.class.getName().equals(nextService()));
        assertArrayEquals(new String[] {"45.46", "9.19"}, backend.positions.get("3331112222"));
    }

    @Test
    public void locateFollowerEndsOnTheMapWithItsPosition() throws Exception {
        prefs().edit().putString("TelNum", "3334445555").putString("latn", "41.9").putString("lngn", "12.5").commit();
        runService(InsertDBLocationNetService.class);
        await(() -> backend.positions.containsKey("3334445555"));
        backend.putRegId("3334445555", "regid-of-follower");
        prefs().edit().putString("TelNum", "3331112222").putString("FolTel", "3334445555").commit();

        Activity position = startNextOnceAnswered(start(SelectRegIdFollowingActivity.class, null));
        assertEquals(SelectPositionFolTelActivity.class, position.getClass());
        Activity maps = startNextOnceAnswered(startNextOnceAnswered(startNext(position)));

        assertEquals(MapsActivity.class, maps.getClass());
        assertEquals("41.9", ((TextView) maps.findViewById(R.id.TextView02)).getText().toString());
        assertEquals("12.5", ((TextView) maps.findViewById(R.id.TextView04)).getText().toString());
        assertEquals("regid-of-follower", prefs().getString("RegIdFolTel", null));
        assertEquals("41.9", prefs().getString("LatFol", null));
        assertEquals("12.5", prefs().getString("LngFol", null));
    }

    @Test
    public void unknownFollowerSavesAnEmptyRegIdAndGoesOn() throws Exception {
        prefs().edit().putString("TelNum", "3331112222").putString("FolTel", "3339999999").commit();
        Activity next = startNextOnceAnswered(start(SelectRegIdFollowingActivity.class, null));
        assertEquals(SelectPositionFolTelActivity.class, next.getClass());
        assertEquals("", prefs().getString("RegIdFolTel", null));
    }

    @Test
    public void withoutAnAnswerTheFollowerScreensSayItAndNeitherSaveNorGoOn() throws Exception {
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("http.proxyPort", String.valueOf(closedPort));
        try {
            prefs().edit().putString("TelNum", "3331112222").putString("FolTel", "3334445555")
                    .putString("RegIdFolTel", "kept").putString("LatFol", "kept").putString("LngFol", "kept").commit();
            String failed = RuntimeEnvironment.getApplication().getString(R.string.fetch_failed);
            for (Class<? extends Activity> screen : List.of(SelectRegIdFollowingActivity.class,
                    SelectLatFolTelActivity.class, SelectLngFolTelActivity.class)) {
                Activity fetch = start(screen, null);
                TextView web = fetch.findViewById(R.id.web);
                await(() -> web.getText().length() > 0);
                assertEquals(failed, web.getText().toString());
                assertNull(shadowOf(fetch).getNextStartedActivity());
            }
            assertEquals("kept", prefs().getString("RegIdFolTel", null));
            assertEquals("kept", prefs().getString("LatFol", null));
            assertEquals("kept", prefs().getString("LngFol", null));
        } finally {
            System.setProperty("http.proxyPort", String.valueOf(backend.port()));
        }
    }

    @Test
    public void withoutOwnNumberTheFollowerScreensOnlyOpenTheNumberCheck() throws Exception {
        for (Class<? extends Activity> screen : List.of(SelectRegIdFollowingActivity.class, SendNotifyPushActivity.class)) {
            Activity shown = start(screen, null);
            assertEquals(CheckTelNumActivity.class.getName(), next(shown));
            assertTrue(shown.isFinishing());
            assertNull(shadowOf(shown).getNextStartedActivity());
        }
    }

    @Test
    public void askFollowerToReportSendsATrackPush() throws Exception {
        int before = backend.pushes.size();
        prefs().edit().putString("TelNum", "3331112222").putString("RegIdFolTel", "regid-of-follower").commit();
        Activity track = startNextOnceAnswered(start(SendNotifyPushActivity.class, null));
        assertEquals(TrackActivity.class, track.getClass());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.track_text), firstText(track).toString());
        await(() -> backend.pushes.size() > before);
        assertArrayEquals(new String[] {"regid-of-follower", "Car Tracker", "track"}, backend.pushes.get(before));
    }

    @Test
    public void geoFenceAlarmSendsAPush() throws Exception {
        int before = backend.pushes.size();
        prefs().edit().putString("RegIdFolTel", "regid-of-follower").commit();
        runService(SendNotifyPushService.class);
        await(() -> backend.pushes.size() > before);
        assertArrayEquals(new String[] {"regid-of-follower", "Car Tracker", "GeoFence Alarm"}, backend.pushes.get(before));
    }

    @Test
    public void provaShowsTheSwitchTheBackendAnswers() throws Exception {
        Activity prova = start(Prova.class, null);
        prova.findViewById(R.id.start).performClick();
        TextView web = prova.findViewById(R.id.web);
        await(() -> web.getText().length() > 0);
        assertEquals("0", web.getText().toString());
    }
}
