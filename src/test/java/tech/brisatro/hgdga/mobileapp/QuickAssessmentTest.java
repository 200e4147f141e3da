/*
 * Robolectric tests that drive the quick assessment the way a user would. They store a farm
 * profile, tap one option per question and submit, then read back what was written to the user
 * document and to the quickAssessmentLogs collection. They also check the result dialog and where
 * its buttons lead. Setup, clicks, reads and started-activity checks all go through helpers
 * inherited from AppTest. Each scenario calls answer() again, so it runs on a fresh activity
 * against a newly saved profile.
 */
package tech.brisatro.hgdga.mobileapp;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.firestore.DocumentSnapshot;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The quick assessment and its result screen. */
public class QuickAssessmentTest extends AppTest {

    /** Questions whose option 2 is the good one. */
    private static final List<Integer> REVERSED = Arrays.asList(14, 15, 18, 21);
    /** The practices a Backyard farm needs for Level 1 (and a Commercial one for Level 1 or 2). */
    private static final int[] KEYS = {2, 4, 5, 8, 14, 15, 18, 21};
    /**
     * Recommendation expected when question 1 gets its 0-point option; the first test shows it as
     * the whole recommend value, trailing space and newline included.
     */
    private static final String RC1 = "Location 1 - Relocate your farm and make sure you are far from other pig farms (>500 m). \n";
    /**
     * Recommendation expected when question 3 alone is answered badly, as the result screen shows
     * it for a Commercial farm.
     */
    private static final String RC3 = "Facilities 1 - Install a signage for your farm’s biosecurity area and display proper procedures. \n";

    /** Opens the quick assessment of the stored profile and answers it, the given questions with their 0-point option. */
    private QuickAssessmentActivity answer(Integer... zero) {
        // The activity reads whatever profile is already stored, so callers must save one first;
        // the two-argument overload does this.
        QuickAssessmentActivity quick = start(QuickAssessmentActivity.class);
        // All 21 questions are answered, so a submit after this passes the unanswered-question
        // check.
        for (int n = 1; n <= 21; n++) {
            boolean good = !Arrays.asList(zero).contains(n);
            // The equality picks option 1 for a good answer to an ordinary question and option 2
            // for a good answer to a reversed one; for example, question 1 listed as zero gives
            // op2, and question 14 not listed also gives op2.
            click(quick, id("android" + n + "_op" + (good == REVERSED.contains(n) ? 2 : 1)));
        }
        return quick;
    }

    private QuickAssessmentActivity answer(String type, Integer... zero) {
        // The profile is saved before the activity starts, so the farm type in effect is the one
        // given here.
        saveProfile(type);
        return answer(zero);
    }

    /** Submits and returns the dialog that it shows. */
    static Dialog submit(Activity screen) {
        // Counting the shown dialogs first proves that this click opened a new one, not one left
        // over from an earlier loop iteration in the same test.
        int shown = ShadowDialog.getShownDialogs().size();
        click(screen, R.id.submitButton);
        assertEquals("a dialog shows", shown + 1, ShadowDialog.getShownDialogs().size());
        return ShadowDialog.getLatestDialog();
    }

    /** Submits an unfinished form once the previous snackbar has gone (a queued one may never show) and returns its message. */
    static String refusal(Activity screen) {
        // Three seconds of idle time lets the previous snackbar time out, so the message read next
        // is the one this click produced.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        click(screen, R.id.submitButton);
        return snackbar(screen);
    }

    static String in(Dialog dialog, int id) {
        // Dialog views live in the dialog's own window, so the lookup starts from its decor view
        // rather than from the activity's.
        return text(dialog.getWindow().getDecorView(), id);
    }

    /** The drawable of the result dialog's icon: ic_done (congratulations) or ic_close (failed). */
    static String icon(Dialog dialog) {
        // The icon is found by position, as the first child of the view group that holds farmname,
        // so a layout change there breaks this helper.
        ImageView icon = (ImageView) ((ViewGroup) dialog.findViewById(R.id.farmname).getParent()).getChildAt(0);
        // The shadow remembers which resource the drawable came from, so the check can compare
        // resource entry names instead of bitmaps.
        return dialog.getContext().getResources().getResourceEntryName(shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    private static boolean red(Activity screen, String name) {
        // Only an exact Color.RED counts as red; any other highlight colour reads as false.
        return view(screen.getWindow().getDecorView(), id(name)).getCurrentTextColor() == Color.RED;
    }

    @Test
    public void answersEveryQuestionRecordsTheResultAndOpensIt() {
        // With question 1 at 0 points the other 20 questions give 20 × 2 = 40, and 40 of a
        // possible 42 is the 95.24% the dialog shows.
        QuickAssessmentActivity quick = answer("Backyard", 1);
        Dialog dialog = submit(quick);

        DocumentSnapshot farm = read(userDoc());
        assertEquals("40", farm.getString("qscore"));
        assertEquals("1", farm.getString("qlevel"));
        assertEquals("Passed", farm.getString("qresult"));
        assertEquals(RC1, farm.getString("recommend"));
        // A Backyard farm's answers are stored under qb keys, and the reversed question 14 still
        // stores 2 for its good option.
        assertEquals("0", farm.getString("qb1"));
        assertEquals("2", farm.getString("qb14"));
        assertNull(farm.getString("qc1"));
        // The first assessment sets the counter to 1 and writes its log under the account email
        // with suffix -0.
        assertEquals("1", farm.getString("countLogsQuick"));
        DocumentSnapshot log = read(db.collection("quickAssessmentLogs").document(email + "-0"));
        assertEquals("40", log.getString("qscore"));
        assertEquals("1", log.getString("qlevel"));
        assertEquals("Passed", log.getString("qresult"));
        assertEquals(RC1, log.getString("recommend"));
        assertEquals("0", log.getString("qb1"));
        assertEquals("Green Acres", log.getString("farmName"));

        assertEquals("ic_done", icon(dialog));
        assertEquals("Green Acres", in(dialog, R.id.farmname));
        assertEquals("Level 1", in(dialog, R.id.level));
        assertEquals("Congrats! You Passed!", in(dialog, R.id.remarks));
        assertEquals("Your score is 40 (95.24%)", in(dialog, R.id.score));
        // The dialog's action button is what opens the result screen.
        click(dialog.getWindow().getDecorView(), R.id.bt_action);
        assertEquals(QuickAsessResultActivity.class.getName(), started(quick));
    }

    @Test
    public void namesTheFirstUnansweredQuestionAndRecordsNothing() {
        saveProfile("Backyard");
        QuickAssessmentActivity quick = start(QuickAssessmentActivity.class);
        for (int n = 1; n <= 21; n++) {
            // Each submit names the lowest unanswered question; answering it moves the refusal on
            // to the next one.
            assertEquals("Question " + n + " hasn't been selected.", refusal(quick));
            click(quick, id("android" + n + "_op1"));
        }
        // The loop ends after answering question 21 without submitting again, so none of the
        // refused attempts recorded a score.
        assertNull(read(userDoc()).getString("qscore"));
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void aProfileWithoutItsFarmTypeIsRefusedAndOneWithoutAnEmailIsRecorded() {
        QuickAssessmentActivity quick = answer("Backyard", 1);
        Map<String, Object> missing = new HashMap<>();
        missing.put("typeOperation", null);
        userDoc().update(missing);
        // Idling lets the profile update take effect before the form is submitted.
        idle();
        assertEquals("Please complete your farm profile first.", refusal(quick));
        assertNull(read(userDoc()).getString("qscore"));

        missing.put("typeOperation", "Backyard");
        // With the email field cleared the assessment is still recorded, and its log id is still
        // the account email plus -0.
        missing.put("email", null);
        userDoc().update(missing);
        idle();
        submit(quick);
        assertEquals("40", read(userDoc()).getString("qscore"));
        assertEquals("Passed", read(db.collection("quickAssessmentLogs").document(email + "-0")).getString("qresult"));
    }

    @Test
    public void aBackyardFarmWithoutAKeyPracticeFailsOnLevelZero() {
        QuickAssessmentActivity quick = null;
        Dialog dialog = null;
        for (int key : KEYS) {
            // Each pass starts a new activity on a newly saved profile, so only one key practice
            // is missing at a time; the score stays at 40 while the level falls to 0.
            quick = answer("Backyard", key);
            dialog = submit(quick);
            DocumentSnapshot farm = read(userDoc());
            assertEquals("question " + key, "0", farm.getString("qlevel"));
            assertEquals("Failed", farm.getString("qresult"));
            assertEquals("40", farm.getString("qscore"));
            assertEquals("ic_close", icon(dialog));
            assertEquals("Level 0", in(dialog, R.id.level));
            assertEquals("Sorry, you Failed.", in(dialog, R.id.remarks));
            // Question 15 is reversed, so its 0-point option is option 1; the swill recommendation
            // is expected to follow from that choice.
            if (key == 15) {
                assertTrue(farm.getString("recommend").contains("Facilities 13 - Don’t feed swill to pigs."));
            }
        }
        // Only the last dialog of the loop is used; its exit button returns to the dashboard.
        click(dialog.getWindow().getDecorView(), R.id.bt_exit);
        assertEquals(DashboardHgdga.class.getName(), started(quick));
    }

    @Test
    public void aCommercialFarmNeedsFourMorePracticesToPassOnLevelTwo() {
        // Question 3 is neither a key practice nor one of the four extra Commercial ones, so
        // missing it still gives Level 2.
        Dialog dialog = submit(answer("Commercial", 3));
        DocumentSnapshot farm = read(userDoc());
        assertEquals("2", farm.getString("qlevel"));
        assertEquals("Passed", farm.getString("qresult"));
        assertEquals("0", farm.getString("qc3"));
        assertEquals("2", farm.getString("qc21"));
        // A Commercial farm's answers go to the qc keys and leave the qb keys unset.
        assertNull(farm.getString("qb1"));
        assertEquals("ic_done", icon(dialog));
        assertEquals("Level 2", in(dialog, R.id.level));

        for (int key : new int[]{6, 9, 10, 12}) {
            dialog = submit(answer("Commercial", key));
            assertEquals("question " + key, "1", read(userDoc()).getString("qlevel"));
            assertEquals("Failed", read(userDoc()).getString("qresult"));
            assertEquals("ic_close", icon(dialog));
            assertEquals("Level 1", in(dialog, R.id.level));
            // The Commercial failure remark capitalises You, while the Backyard one does not.
            assertEquals("Sorry, You Failed.", in(dialog, R.id.remarks));
        }
        // Missing any Backyard key practice drops a Commercial farm all the way to Level 0.
        for (int key : KEYS) {
            dialog = submit(answer("Commercial", key));
            assertEquals("question " + key, "0", read(userDoc()).getString("qlevel"));
            assertEquals("Failed", read(userDoc()).getString("qresult"));
            assertEquals("ic_close", icon(dialog));
            assertEquals("Level 0", in(dialog, R.id.level));
        }
    }

    @Test
    public void eachQuestionScoresTwoForItsGoodOptionAndOtherwiseAddsItsRecommendation() {
        Integer[] all = new Integer[21];
        for (int n = 1; n <= 21; n++) all[n - 1] = n;
        // The labels are built as 2 Location, 14 Facilities, 2 Records, 1 Vehicle and 2 Movement,
        // giving 21 labels that match questions 1 to 21 in order.
        List<String> labels = new ArrayList<>(Arrays.asList("Location 1", "Location 2"));
        for (int n = 1; n <= 14; n++) labels.add("Facilities " + n);
        labels.addAll(Arrays.asList("Records 1", "Records 2", "Vehicle 1", "Movement 1", "Movement 2"));

        for (String type : new String[]{"Backyard", "Commercial"}) {
            String column = type.equals("Backyard") ? "qb" : "qc";
            submit(answer(type));
            DocumentSnapshot farm = read(userDoc());
            // All good answers give 21 × 2 = 42 and an empty recommendation.
            assertEquals(type, "42", farm.getString("qscore"));
            assertEquals("", farm.getString("recommend"));
            for (int n = 1; n <= 21; n++) assertEquals(column + n, "2", farm.getString(column + n));

            submit(answer(type, all));
            farm = read(userDoc());
            assertEquals(type, "0", farm.getString("qscore"));
            for (int n = 1; n <= 21; n++) assertEquals(column + n, "0", farm.getString(column + n));
            List<String> found = new ArrayList<>();
            // The pattern captures the label in front of each " - ", so the assertion checks both
            // that every question adds its recommendation and that they appear in question order.
            Matcher m = Pattern.compile("(\\w+ \\d+) - ").matcher(farm.getString("recommend"));
            while (m.find()) found.add(m.group(1));
            assertEquals(labels, found);
        }
    }

    @Test
    public void aFailedEmailUpdateWarnsRecordsNothingAndRestarts() {
        saveProfile("Backyard");
        // An empty email is stored before the activity starts; submitting then shows a warning
        // dialog instead of the result.
        userDoc().update(Collections.singletonMap("email", (Object) ""));
        QuickAssessmentActivity quick = answer();
        Dialog warning = submit(quick);

        assertNull(read(userDoc()).getString("qscore"));
        assertFalse(read(db.collection("quickAssessmentLogs").document(email + "-0")).exists());
        // Closing the warning restarts the quick assessment activity.
        click(warning.getWindow().getDecorView(), R.id.bt_close);
        assertEquals(QuickAssessmentActivity.class.getName(), started(quick));
    }

    @Test
    public void theTabsOpenTheFarmProfileAndTheDashboard() {
        saveProfile("Backyard");
        QuickAssessmentActivity quick = start(QuickAssessmentActivity.class);
        TabLayout tabs = quick.findViewById(R.id.tab_layout);
        // Tab 3 opens the farm profile editor and tab 0 opens the dashboard; idling lets the
        // selection's work run before checking.
        tabs.getTabAt(3).select();
        idle();
        assertEquals(UpdateUserFarmActivity.class.getName(), started(quick));
        tabs.getTabAt(0).select();
        idle();
        assertEquals(DashboardHgdga.class.getName(), started(quick));
    }

    @Test
    public void theResultScreenShowsTheRecordedAssessment() {
        saveProfile("Commercial");
        QuickAssessmentActivity quick = answer(3);
        click(submit(quick).getWindow().getDecorView(), R.id.bt_action);
        // The result screen is started with the intent the action button sent, as the app would
        // start it.
        QuickAsessResultActivity result = start(QuickAsessResultActivity.class, next(quick));

        assertEquals("Green Acres", text(result, R.id.frmname));
        assertEquals("Ana Cruz", text(result, R.id.frmowner));
        assertEquals("Commercial", text(result, R.id.frmoperation));
        assertEquals("San Isidro, Lipa, Batangas", text(result, R.id.location));
        assertEquals("Passed", text(result, R.id.frmremark));
        assertEquals("2", text(result, R.id.frmlevel));
        assertEquals("40", text(result, R.id.score));
        assertEquals(RC3, text(result, R.id.recommend));
        // A Level 2 result fills only the qac column; the qab and qa columns stay empty.
        for (int n = 1; n <= 21; n++) {
            assertEquals("qac" + n, n == 3 ? "0" : "2", text(result, id("qac" + n)));
            assertEquals("", text(result, id("qab" + n)));
            assertEquals("", text(result, id("qa" + n)));
            assertEquals("qac" + n, n == 3, red(result, "qac" + n));
            // Row ids use letters for question numbers, so question 1 is rowa and question 3 is
            // rowc; all four cells of a row go red only for a 0-point answer.
            for (int k = 1; k <= 4; k++) assertEquals("row " + n, n == 3, red(result, "row" + (char) ('a' + n - 1) + k));
        }
    }

    @Test
    public void theResultScreenPutsTheAnswersOfTheFarmTypeInTheColumnOfItsLevel() {
        // Each case gives a farm type, a stored level and the column expected to hold the answers:
        // level 1 uses qab and level 0 uses qa, for either type.
        String[][] cases = {{"Commercial", "1", "qab"}, {"Commercial", "0", "qa"}, {"Backyard", "1", "qab"}, {"Backyard", "0", "qa"}};
        for (String[] c : cases) {
            Map<String, Object> farm = new HashMap<>();
            farm.put("typeOperation", c[0]);
            farm.put("qlevel", c[1]);
            for (int n = 1; n <= 21; n++) {
                // The qb and qc sets zero different questions (20 and 21), so the test can tell
                // which set the screen shows.
                farm.put("qb" + n, n == 20 ? "0" : "2");
                farm.put("qc" + n, n == 21 ? "0" : "2");
            }
            // set replaces the whole document, so every case starts from exactly these fields.
            userDoc().set(farm);
            QuickAsessResultActivity result = start(QuickAsessResultActivity.class);
            int zero = c[0].equals("Backyard") ? 20 : 21;
            for (int n = 1; n <= 21; n++) {
                for (String column : new String[]{"qa", "qab", "qac"}) {
                    // Columns other than the expected one must be empty; the expected column shows
                    // 0 only for the zeroed question of the farm's own type.
                    String expected = !column.equals(c[2]) ? "" : n == zero ? "0" : "2";
                    assertEquals(c[0] + " " + c[1] + " " + column + n, expected, text(result, id(column + n)));
                }
                assertEquals(c[2] + n, n == zero, red(result, c[2] + n));
                for (int k = 1; k <= 4; k++) assertEquals("row " + n, n == zero, red(result, "row" + (char) ('a' + n - 1) + k));
            }
        }
    }
}
