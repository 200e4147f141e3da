/*
 * Tests of the 47-question detailed assessment and of the screen that shows a stored detailed
 * result. The assessment tests click one option per question, submit, and check the scores and
 * answers written into the user's document and into a log in detailedAssessmentLogs, plus the
 * dialog shown. The result tests write answers straight into the profile document and check which
 * section rows of the result screen get recommendation text.
 */
package tech.brisatro.hgdga.mobileapp;

import android.app.Dialog;

import com.google.firebase.firestore.DocumentSnapshot;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static tech.brisatro.hgdga.mobileapp.QuickAssessmentTest.icon;
import static tech.brisatro.hgdga.mobileapp.QuickAssessmentTest.in;
import static tech.brisatro.hgdga.mobileapp.QuickAssessmentTest.refusal;
import static tech.brisatro.hgdga.mobileapp.QuickAssessmentTest.submit;

/** The detailed assessment and its result screen. */
public class DetailedAssessmentTest extends AppTest {

    /** Questions whose option 2 earns the point. */
    private static final List<Integer> REVERSED = Arrays.asList(7, 13, 14, 15, 17, 19, 21, 23, 24, 25, 26, 32, 33, 38, 42);
    /** Questions with a third option ("0"); their second option is "0.5". */
    private static final List<Integer> THREE = Arrays.asList(31, 39, 41, 44, 45, 46, 47);
    /** The result row (section) of question n is SECTIONS.charAt(n - 1). */
    private static final String SECTIONS = "aaaaa" + "bbbbbbb" + "cccc" + "dddd" + "eee" + "ffff" + "ggg" + "hhhh" + "i" + "jjj" + "kkkkkk" + "lll";
    /** Nine 0-point answers: 38 of 47 points. */
    private static final Integer[] NINE = {1, 7, 13, 17, 31, 39, 40, 42, 47};

    /**
     * The result screen opened last, kept so that the next result call can stop it before opening
     * another.
     */
    private ActivityController<DetailedResultActivity> shown;

    /** Opens the detailed assessment of a stored profile and answers it, the given questions with their 0-point option. */
    private DetailedAssessmentActivity answer(Integer... zero) {
        saveProfile("Commercial");
        DetailedAssessmentActivity detailed = start(DetailedAssessmentActivity.class);
        for (int n = 1; n <= 47; n++) {
            boolean good = !Arrays.asList(zero).contains(n);
            // A good answer is option 2 for reversed questions and option 1 otherwise; a 0-point
            // answer is option 3 where there are three, else the other of the two. E.g. question
            // 7, reversed, clicks option 1 for zero, and question 31 clicks option 3.
            int option = good ? (REVERSED.contains(n) ? 2 : 1) : THREE.contains(n) ? 3 : REVERSED.contains(n) ? 1 : 2;
            click(detailed, id("android" + n + "_dop" + option));
        }
        return detailed;
    }

    /** Stores a detailed result whose answers are all "1" but the given "question=answer" ones, and opens its screen. */
    private DetailedResultActivity result(String... answers) {
        if (shown != null) {
            shown.pause().stop(); // so that its listener stops following the document
        }
        // The set inside saveProfile replaces the document, so answers from an earlier result call
        // in the same test don't carry into this one.
        saveProfile("Backyard");
        Map<String, Object> fields = new HashMap<>();
        fields.put("dresult", "Failed");
        fields.put("dpercent", "79.0");
        for (int n = 1; n <= 47; n++) fields.put("d" + n, "1");
        // Each "n=value" pair overrides key dn, e.g. "35=0" sets d35 to "0".
        for (String answer : answers) fields.put("d" + answer.split("=")[0], answer.split("=")[1]);
        userDoc().update(fields);
        // A new controller per call; the idle then lets the screen read the document and fill its
        // rows.
        shown = Robolectric.buildActivity(DetailedResultActivity.class).setup();
        idle();
        return shown.get();
    }

    @Test
    public void answersEveryQuestionRecordsAPassAndOpensTheResult() {
        // NINE mixes plain (1, 40), reversed (7, 13, 17, 42) and three-option (31, 39, 47)
        // questions, so every kind of 0-point option is exercised.
        DetailedAssessmentActivity detailed = answer(NINE);
        Dialog dialog = submit(detailed);

        DocumentSnapshot farm = read(userDoc());
        // 38 of 47 is 80.85%, stored rounded to a whole number as "81.0" while the dialog shows
        // two decimals; it passes.
        assertEquals("38.0", farm.getString("dscore"));
        assertEquals("81.0", farm.getString("dpercent"));
        assertEquals("Passed", farm.getString("dresult"));
        // The counter goes from "0" to "1", and the log's id ends with the count before the
        // increment, "-0".
        assertEquals("1", farm.getString("countLogsDetailed"));
        assertEquals("0", farm.getString("d7"));
        // Question 14 is reversed, so its option 2 stores "1"; question 31's third option stores
        // "0".
        assertEquals("1", farm.getString("d14"));
        assertEquals("0", farm.getString("d31"));
        DocumentSnapshot log = read(db.collection("detailedAssessmentLogs").document(email + "-0"));
        assertEquals("Passed", log.getString("dresult"));
        assertEquals("81.0", log.getString("dpercent"));
        assertEquals("0", log.getString("d7"));
        assertEquals("Green Acres", log.getString("farmName"));

        assertEquals("ic_done", icon(dialog));
        assertEquals("Green Acres", in(dialog, R.id.farmname));
        assertEquals("Your score is 38.0 (80.85%)", in(dialog, R.id.score));
        click(dialog.getWindow().getDecorView(), R.id.bt_action);
        assertEquals(DetailedResultActivity.class.getName(), started(detailed));
    }

    @Test
    public void namesTheFirstUnansweredQuestionAndRecordsNothing() {
        saveProfile("Commercial");
        DetailedAssessmentActivity detailed = start(DetailedAssessmentActivity.class);
        for (int n = 1; n <= 47; n++) {
            // Before question n is clicked, questions 1 to n-1 are answered, so the refusal must
            // name n.
            assertEquals("Question " + n + " hasn't been selected.", refusal(detailed));
            click(detailed, id("android" + n + "_dop1"));
        }
        // None of the refusals wrote a score or showed the result dialog.
        assertNull(read(userDoc()).getString("dscore"));
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void belowEightyPercentIsRecordedAsFailed() {
        // Question 5 as a tenth 0-point answer gives 37 of 47, 78.72%, stored as "79.0" and
        // recorded as failed.
        Integer[] ten = Arrays.copyOf(NINE, 10);
        ten[9] = 5;
        DetailedAssessmentActivity detailed = answer(ten);
        Dialog dialog = submit(detailed);

        DocumentSnapshot farm = read(userDoc());
        assertEquals("37.0", farm.getString("dscore"));
        assertEquals("79.0", farm.getString("dpercent"));
        assertEquals("Failed", farm.getString("dresult"));
        assertEquals("1", farm.getString("countLogsDetailed"));
        assertEquals("0", farm.getString("d5"));
        DocumentSnapshot log = read(db.collection("detailedAssessmentLogs").document(email + "-0"));
        assertEquals("Failed", log.getString("dresult"));
        assertEquals("79.0", log.getString("dpercent"));
        assertEquals("0", log.getString("d5"));
        assertEquals("ic_close", icon(dialog));
        assertEquals("Your score is 37.0 (78.72%)", in(dialog, R.id.score));
        click(dialog.getWindow().getDecorView(), R.id.bt_exit);
        assertEquals(DashboardHgdga.class.getName(), started(detailed));
    }

    @Test
    public void eachQuestionEarnsItsPointOnlyWithItsGoodOption() {
        submit(answer());
        DocumentSnapshot farm = read(userDoc());
        assertEquals("47.0", farm.getString("dscore"));
        assertEquals("100.0", farm.getString("dpercent"));
        for (int n = 1; n <= 47; n++) assertEquals("d" + n, "1", farm.getString("d" + n));

        Integer[] all = new Integer[47];
        for (int n = 1; n <= 47; n++) all[n - 1] = n;
        submit(answer(all));
        farm = read(userDoc());
        assertEquals("0.0", farm.getString("dscore"));
        assertEquals("0.0", farm.getString("dpercent"));
        for (int n = 1; n <= 47; n++) assertEquals("d" + n, "0", farm.getString("d" + n));

        DetailedAssessmentActivity detailed = answer();
        // Clicking again switches the three-option questions from option 1 to option 2, the
        // half-point answer.
        for (int n : THREE) click(detailed, id("android" + n + "_dop2"));
        submit(detailed);
        for (int n : THREE) assertEquals("d" + n, "0.5", read(userDoc()).getString("d" + n));
        // Each "Partly" answer counts half a point: 40 + 7 * 0.5.
        assertEquals("43.5", read(userDoc()).getString("dscore"));
        // 43.5 of 47 is 92.55%, rounded to "93.0".
        assertEquals("93.0", read(userDoc()).getString("dpercent"));
    }

    @Test
    public void aProfileWithoutItsCountIsRefusedAndOneWithoutAnEmailIsRecorded() {
        DetailedAssessmentActivity detailed = answer(NINE);
        Map<String, Object> missing = new HashMap<>();
        // A null count makes the profile count as incomplete, so the submit is refused and no
        // score is written.
        missing.put("countLogsDetailed", null);
        userDoc().update(missing);
        idle();
        assertEquals("Please complete your farm profile first.", refusal(detailed));
        assertNull(read(userDoc()).getString("dscore"));

        missing.put("countLogsDetailed", "0");
        // The count is back but the email is null; the assessment still scores and logs, and the
        // log id still begins with the signed-in email.
        missing.put("email", null);
        userDoc().update(missing);
        idle();
        submit(detailed);
        assertEquals("38.0", read(userDoc()).getString("dscore"));
        assertEquals("Passed", read(db.collection("detailedAssessmentLogs").document(email + "-0")).getString("dresult"));
    }

    @Test
    public void theResultScreenShowsTheFarmAndTheRecommendationsOfItsFailingSections() {
        // Sections run a for questions 1 to 5, b for 6 to 12, and so on, so 6 is b, 35 is i, and
        // 40 and 44 are both k; rows b, i and k get text and the nine others stay empty.
        DetailedResultActivity result = result("6=0.5", "35=0", "40=0", "44=0.5");

        assertEquals("Green Acres", text(result, R.id.frmname));
        assertEquals("Ana Cruz", text(result, R.id.frmowner));
        assertEquals("Backyard", text(result, R.id.frmoperation));
        assertEquals("San Isidro, Lipa, Batangas", text(result, R.id.location));
        assertEquals("Failed", text(result, R.id.frmremark));
        assertEquals("79.0", text(result, R.id.frmlevel));
        assertTrue(text(result, R.id.rowb3).startsWith("Kailangan ang palagiang"));
        assertTrue(text(result, R.id.rowi3).startsWith("Dapat iwalay"));
        String k = text(result, R.id.rowk3);
        // Both k answers add text to one row: the second phrase must appear after the start of the
        // first, not replace it.
        assertTrue(k, k.startsWith("Maglaan ng lugar") && k.indexOf("Mainam na 1 beses lang gamitin") > 0);
        for (char s : "acdefghjl".toCharArray()) assertEquals("row " + s, "", text(result, id("row" + s + "3")));

        // A later change to the document rebuilds the rows instead of adding to them.
        Map<String, Object> change = new HashMap<>();
        change.put("dresult", "Passed");
        userDoc().update(change);
        idle();
        assertEquals("Passed", text(result, R.id.frmremark));
        assertEquals(k, text(result, R.id.rowk3));
    }

    @Test
    public void eachFailingAnswerAddsTextToItsOwnSectionOnly() {
        for (int n = 1; n <= 47; n++) {
            sections(result(n + "=0"), n);
        }
        // Also checks half-point answers, including questions 6, 8 and 43, which are not in THREE.
        for (int n : new int[]{6, 8, 31, 39, 41, 43, 44, 45, 46, 47}) {
            sections(result(n + "=0.5"), n);
        }
    }

    private static void sections(DetailedResultActivity result, int question) {
        for (char s = 'a'; s <= 'l'; s++) {
            String text = text(result, id("row" + s + "3"));
            // A row must be non-empty exactly when it is the question's section, and no row may
            // contain the word null.
            assertEquals("d" + question + " in row " + s, s == SECTIONS.charAt(question - 1), !text.isEmpty());
            assertFalse("d" + question + " in row " + s, text.contains("null"));
        }
    }
}
