package com.dalretra.familytrackerlite3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;


import com.dalretra.familytrackerlite3.activity.AdviceActivity;
import com.dalretra.familytrackerlite3.activity.CheckDBTelNumActivity;
import com.dalretra.familytrackerlite3.activity.CheckFollowingActivity;
import com.dalretra.familytrackerlite3.activity.GeoFenceActivity;
import com.dalretra.familytrackerlite3.activity.InfoActivity;
import com.dalretra.familytrackerlite3.activity.InsertFollowingActivity;
import com.dalretra.familytrackerlite3.activity.NoteInsertFollowingActivity;
import com.dalretra.familytrackerlite3.activity.NotifiedActivity;
import com.dalretra.familytrackerlite3.activity.RegisterTelNumActivity;
import com.dalretra.familytrackerlite3.activity.SelectRegIdFollowingActivity;
import com.dalretra.familytrackerlite3.activity.ShowLocationActivity;
import com.dalretra.familytrackerlite3.service.UpdateAlarmManagerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/* The start, the routing screens, the follower's number, the menu and the notified screen */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private final Context context = RuntimeEnvironment.getApplication();

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    static Activity startNext(Activity from) throws ClassNotFoundException {
        Intent next = shadowOf(from).getNextStartedActivity();
        return start((Class<Activity>) Class.forName(next.getComponent().getClassName()), next);
    }

    static void runService(Class<? extends Service> service) {
        Robolectric.buildService(service).create().startCommand(0, 1);
    }

    static String next(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    static CharSequence firstText(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return ((TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getText();
    }

    @SuppressWarnings("unchecked")
    private Activity launch() throws ClassNotFoundException {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return start((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    @Test
    public void launcherAsksForTheNumberOnlyUntilOneIsSaved() throws Exception {
        assertEquals(RegisterTelNumActivity.class.getName(), next(launch()));
        prefs().edit().putString("TelNum", "3331112222").commit();
        assertEquals(CheckFollowingActivity.class.getName(), next(launch()));
    }

    @Test
    public void registerSavesTheTypedNumberAndGoesOnToHome() throws Exception {
        Activity register = start(RegisterTelNumActivity.class, null);
        ((EditText) register.findViewById(R.id.EditInsTel)).setText("3331112222");
        register.findViewById(R.id.Register).performClick();

        assertEquals("3331112222", prefs().getString("TelNum", null));
        Activity checkDb = startNext(register);
        assertEquals(CheckDBTelNumActivity.class, checkDb.getClass());
        assertEquals(CheckFollowingActivity.class.getName(), next(checkDb));
    }

    @Test
    public void homeSchedulesUpdatesAndRoutesByFollower() {
        Activity home = start(CheckFollowingActivity.class, null);
        assertEquals(UpdateAlarmManagerService.class.getName(),
                shadowOf(home).getNextStartedService().getComponent().getClassName());
        assertEquals(NoteInsertFollowingActivity.class.getName(), next(home));

        prefs().edit().putString("FolTel", "3334445555").commit();
        assertEquals(SelectRegIdFollowingActivity.class.getName(), next(start(CheckFollowingActivity.class, null)));
    }

    @Test
    public void insertFollowingSavesTheFollowerAndGoesHome() throws Exception {
        Activity note = start(NoteInsertFollowingActivity.class, null);
        note.findViewById(R.id.InsertFollowing).performClick();
        Activity insert = startNext(note);
        assertEquals(InsertFollowingActivity.class, insert.getClass());

        ((EditText) insert.findViewById(R.id.EditInsFol)).setText("3334445555");
        insert.findViewById(R.id.InsertFollowing).performClick();

        assertEquals("3334445555", prefs().getString("FolTel", null));
        assertEquals(CheckFollowingActivity.class.getName(), next(insert));
    }

    @Test
    public void menuOpensEachScreenFromEveryScreenThatHasIt() throws Exception {
        int[] items = {R.id.Home, R.id.GFA, R.id.Advice, R.id.Info};
        Class<?>[] screens = {CheckFollowingActivity.class, GeoFenceActivity.class, AdviceActivity.class, InfoActivity.class};
        for (Class<? extends Activity> withMenu : java.util.Arrays.asList(
                NoteInsertFollowingActivity.class, NotifiedActivity.class, ShowLocationActivity.class)) {
            Activity activity = start(withMenu, null);
            while (shadowOf(activity).getNextStartedActivity() != null) { }
            for (int i = 0; i < items.length; i++) {
                shadowOf(activity).clickMenuItem(items[i]);
                assertEquals(withMenu.getSimpleName(), screens[i].getName(), next(activity));
            }
        }
        assertEquals(context.getString(R.string.advice_text), firstText(start(AdviceActivity.class, null)).toString());
        assertEquals(context.getString(R.string.info_text), firstText(start(InfoActivity.class, null)).toString());
    }

    @Test
    public void notifiedShowsThatTheFollowerIsNotRegistered() {
        Activity notified = start(NotifiedActivity.class, null);
        assertEquals(context.getString(R.string.alert_fol_not_reg), firstText(notified).toString());
        assertNull(shadowOf(notified).getNextStartedActivity());
    }
}
