/*
 * Base class for the screen tests. Helpers start screens, click, type and read views and
 * documents. Every action that can trigger listeners is followed by draining the main looper, so
 * Firestore callbacks and dialogs have run before a test asserts.
 */
package tech.brisatro.hgdga.mobileapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app's screens under Robolectric, each test as a user of its own (the Firestore
 * stand-in is one store for the whole run), and drives them as a person would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected final FirebaseFirestore db = FirebaseFirestore.getInstance();
    protected String email;
    protected String uid;

    @Before
    public void signIn() {
        // A random UUID per test gives a new email and so a new uid, keeping one test's documents
        // apart from another's in the shared store.
        email = UUID.randomUUID() + "@farm.test";
        FirebaseAuth.getInstance().signInWithEmailAndPassword(email, "secret");
        // The uid is read straight after the call, without waiting on its task.
        uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    /**
     * Lets a snackbar still on screen time out. Material's snackbar queue outlives the test, but
     * the looper reset drops the timeout, so the next test's first snackbar would wait behind it.
     */
    @After
    public void letSnackbarsTimeOut() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    }

    /** Runs what is queued on the main looper: task listeners, snapshot events, dialogs. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup drives create, start and resume, and the idle that follows runs the listeners of
        // reads started in onCreate, so loaded data is on screen when this returns.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** The id of a view named in a layout, e.g. "android5_op1". */
    protected static int id(String name) {
        // Resolves ids built at runtime from layout names, e.g. "android" + 3 + "_dop1" for
        // question 3's first option.
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", "tech.brisatro.hgdga.mobileapp");
    }

    protected static void click(View root, int id) {
        // performClick runs the listener at once; the idle then delivers whatever asynchronous
        // results it started.
        root.findViewById(id).performClick();
        idle();
    }

    protected static void click(Activity activity, int id) {
        click(activity.getWindow().getDecorView(), id);
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static TextView view(View root, int id) {
        return root.findViewById(id);
    }

    protected static String text(View root, int id) {
        return view(root, id).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The message of the snackbar shown last (its view is added last to the content view). */
    protected static String snackbar(Activity activity) {
        // A one-element array lets the recursive walk report its last match back to this caller.
        TextView[] last = new TextView[1];
        find(activity.findViewById(android.R.id.content), last);
        return last[0] == null ? null : last[0].getText().toString();
    }

    private static void find(View view, TextView[] last) {
        // The walk is depth-first in child order and overwrites on every match, so the message
        // found last wins.
        if (view.getId() == R.id.message) {
            last[0] = (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), last);
            }
        }
    }

    /** The intent of the activity that the screen started next, or null. */
    protected static Intent next(Activity activity) {
        // Robolectric removes the intent it returns, so a second call gives the activity started
        // after it.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The class name of the screen that the activity started next, or null. */
    protected static String started(Activity activity) {
        Intent intent = next(activity);
        return intent == null ? null : intent.getComponent().getClassName();
    }

    protected DocumentReference userDoc() {
        return db.collection("users").document(uid);
    }

    protected static DocumentSnapshot read(DocumentReference document) {
        // getResult is taken without waiting, so this relies on the get having completed before it
        // returns.
        return document.get().getResult();
    }

    /** Stores a farm profile as UpdateUserFarmActivity does for a new user. */
    protected void saveProfile(String typeOperation) {
        Map<String, Object> farm = new HashMap<>();
        farm.put("farmName", "Green Acres");
        farm.put("farmOwner", "Ana Cruz");
        farm.put("typeOperation", typeOperation);
        farm.put("barangay", "San Isidro");
        farm.put("municipality", "Lipa");
        farm.put("province", "Batangas");
        farm.put("email", email);
        farm.put("countLogsQuick", "0");
        farm.put("countLogsDetailed", "0");
        // set replaces the whole document, so results or counters from an earlier save in the same
        // test are gone afterwards.
        userDoc().set(farm);
    }
}
