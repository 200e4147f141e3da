/*
 * Robolectric tests for the research feature. The new-research form is tested end to end: its
 * seven fields are filled and 22 yes/no/partly questions answered, then done saves a scored
 * document under the next counter id and shows a result dialog. Further tests cover the research
 * list's cards and empty view, delete with confirmation, and the edit screen, which loads the
 * stored document and updates nine fields. Shared helpers from AppTest start activities, type,
 * click and read the user document and its research subcollection.
 */
package tech.brisatro.hgdga.mobileapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.DocumentSnapshot;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A new research with its GAD score, the research list and editing a research. */
public class ResearchTest extends AppTest {

    /** Box and item of each question, as the radio buttons are named: b16_radio_yes_1, b17_radio_no_5_2... */
    private static final String[] QUESTIONS = {"16 1", "16 1_2", "16 2_1", "16 2_2", "16 2_3", "16 3_1", "16 3_2",
            "16 4_1", "16 4_2", "16 4_3", "16 4_4", "17 1_1", "17 1_2", "17 2_1", "17 2_2", "17 2_3", "17 2_4",
            "17 3_1", "17 3_2", "17 4_1", "17 5_1", "17 5_2"};
    /** The research form's fields in the order it checks them (several ids differ from what they hold). */
    private static final int[] FIELDS = {R.id.programtitle, R.id.pleader, R.id.cost, R.id.projectduration,
            R.id.plocation, R.id.description, R.id.budgetgad};
    /**
     * Typed into FIELDS by index; the save test shows where each value goes: pleader holds the
     * year (CY), cost holds the agency, plocation the budget and description the year-one budget.
     */
    private static final String[] VALUES = {"Rural Women Study", "2024", "DA", "2 years", "500000", "250000", "50000"};
    /** The edit screen's fields and the keys they are stored under. */
    private static final int[] EDIT = {R.id.etProgramTitle, R.id.etAgency, R.id.etProjectDuration, R.id.etBudget,
            R.id.etYearOneBudget, R.id.etGadScore, R.id.etGadBudget, R.id.etCy, R.id.etInterpretation};
    /**
     * Paired by index with EDIT and with the list card's views; etGadScore and tvGadScore both
     * hold projImp.
     */
    private static final String[] KEYS = {"programTitle", "agency", "projectDuration", "budget", "yearOneBudget",
            "projImp", "gadBudget", "CY", "interpretation"};

    private static InsertNewResearchActivity fill() {
        // Fills every required field but answers no questions, so callers must still call answer()
        // before submitting.
        InsertNewResearchActivity form = start(InsertNewResearchActivity.class);
        for (int i = 0; i < FIELDS.length; i++) {
            type(form, FIELDS[i], VALUES[i]);
        }
        return form;
    }

    /** Answers the questions listed in yes with "yes" and every other one with rest. */
    private static void answer(Activity form, String rest, String... yes) {
        for (String q : QUESTIONS) {
            // An entry such as 16 1_2 splits into box 16 and item 1_2, giving the id
            // b16_radio_yes_1_2 or b16_radio_<rest>_1_2.
            String[] p = q.split(" ");
            click(form, id("b" + p[0] + "_radio_" + (Arrays.asList(yes).contains(q) ? "yes" : rest) + "_" + p[1]));
        }
    }

    private static String dialogText(int id) {
        // Reads from the latest alert dialog's own window, where the result views live.
        return text(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), id);
    }

    /** The ids of the documents in one of the user's collections. */
    private List<String> ids(String collection) {
        List<String> ids = new ArrayList<>();
        // Ids come back in the order the query returns them; the tests expect ascending ids such
        // as 1 then 2.
        userDoc().collection(collection).get().getResult().forEach(d -> ids.add(d.getId()));
        return ids;
    }

    /** The card at position i of a list screen, laid out so that it exists. */
    static View card(Activity list, int i) {
        RecyclerView recycler = list.findViewById(R.id.recyclerView);
        // A RecyclerView binds no view holders until it is measured and laid out; the exact 1000
        // by 20000 size gives room for every card these tests add.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1000, 20000);
        // Returns null, and so throws here, for a position that has no bound holder.
        return recycler.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Taps done once the last snackbar has timed out, so that the new message is the one shown. */
    static void submit(Activity form) {
        // Ten seconds of idle time lets the last snackbar time out, so the message read next comes
        // from this tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        click(form, R.id.fab_done);
    }

    private static String error(Activity activity, int id) {
        CharSequence error = view(activity.getWindow().getDecorView(), id).getError();
        // Null means the field shows no error.
        return error == null ? null : error.toString();
    }

    @Test
    public void savesAScoredResearchUnderTheNextCounterIdAndShowsTheResult() {
        // The counter is removed before the form opens, and the first research is still saved
        // under id 1.
        db.collection("metadata").document("researchCounter").delete();
        InsertNewResearchActivity form = fill();
        // All yes answers give the top total of 20.0, split as 8.0 for projManage and 12.0 for
        // projMoni.
        answer(form, "yes");
        click(form, R.id.fab_done);

        DocumentSnapshot saved = read(userDoc().collection("research").document("1"));
        String[] keys = {"programTitle", "CY", "agency", "projectDuration", "budget", "yearOneBudget", "gadBudget"};
        for (int i = 0; i < keys.length; i++) {
            assertEquals(keys[i], VALUES[i], saved.getString(keys[i]));
        }
        assertEquals("20.0", saved.getString("projImp"));
        assertEquals("8.0", saved.getString("projManage"));
        assertEquals("12.0", saved.getString("projMoni"));
        assertTrue(saved.getString("interpretation").startsWith("15 - 20.0 "));
        // The creation time is stored as text in year-month-day hours:minutes:seconds form.
        assertTrue(saved.getString("datetimecreated").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals("Your total score is 20.0", dialogText(R.id.tvResultScore));
        assertEquals(saved.getString("interpretation"), dialogText(R.id.tvResultInterpretation));
        // The dashboard is already started and the form is finishing while the result dialog is
        // still open; its OK button then starts the login screen.
        assertEquals(DashboardHgdga.class.getName(), started(form));
        assertTrue(form.isFinishing());
        click(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), R.id.btnResultOk);
        assertEquals(LoginSimpleLight.class.getName(), started(form));

        InsertNewResearchActivity second = fill();
        // A second research takes the next id, 2, and all no answers score 0.0.
        answer(second, "no");
        click(second, R.id.fab_done);
        assertEquals(Arrays.asList("1", "2"), ids("research"));
        assertEquals("0.0", read(userDoc().collection("research").document("2")).getString("projImp"));
    }

    @Test
    public void eachTotalGetsTheInterpretationOfItsBand() {
        // Each case lists the expected total, the start of its band's interpretation and the
        // questions answered yes. The first three reach exactly the lowest value of their bands
        // (15, 8 and 4), and 3.5 falls just below 4.
        String[][] cases = {
                {"15.0", "15 - 20.0 ", "17 1_1", "17 1_2", "17 2_1", "17 2_2", "17 2_3", "17 2_4", "17 3_1", "17 3_2",
                        "17 4_1", "17 5_1", "17 5_2", "16 1", "16 1_2", "16 3_1"},
                {"8.0", "8 - 14.9 ", "17 3_1", "17 3_2", "17 4_1", "17 5_1", "17 5_2"},
                {"4.0", "4.0 - 7.9 ", "17 3_1", "17 3_2"},
                {"3.5", "0 - 3.9 ", "17 3_1", "16 1", "16 4_1"}};
        for (String[] c : cases) {
            InsertNewResearchActivity form = fill();
            // The yes questions start at index 2 of each case; every other question is answered
            // no.
            answer(form, "no", Arrays.copyOfRange(c, 2, c.length));
            click(form, R.id.fab_done);
            assertEquals("Your total score is " + c[0], dialogText(R.id.tvResultScore));
            assertTrue(dialogText(R.id.tvResultInterpretation), dialogText(R.id.tvResultInterpretation).startsWith(c[1]));
        }
    }

    @Test
    public void eachMissingFieldOrAnswerIsReportedInTurnAndNothingIsSaved() {
        InsertNewResearchActivity form = start(InsertNewResearchActivity.class);
        String[] messages = {"Program Title is Required.", "Research Implementation Year is Required", "Agency is Required",
                "Project Duration is Required.", "Budget is Required.", "Year 1 Budget is Required.", "GAD Budget is Required."};
        for (int i = 0; i < FIELDS.length; i++) {
            submit(form);
            assertEquals(messages[i], snackbar(form));
            // Each missing field gets an error and a snackbar, and the next field has none yet,
            // which shows the check stops at the first gap.
            assertTrue(error(form, FIELDS[i]).startsWith(messages[i]));
            if (i + 1 < FIELDS.length) {
                assertNull(error(form, FIELDS[i + 1]));
            }
            // Filling the reported field moves the next submit on to the next field.
            type(form, FIELDS[i], VALUES[i]);
        }
        submit(form);
        // With all fields filled, the first unanswered question is reported, box 16 number 1.1.
        assertEquals("The question for BOX 16, number 1.1, has not been selected.", snackbar(form));
        // Every question is answered partly_yes and then the last group is cleared, so only box 17
        // number 5.2 is missing.
        answer(form, "partly_yes");
        ((RadioGroup) form.findViewById(R.id.rg_b17_5_2)).clearCheck();
        submit(form);
        assertEquals("The question for BOX 17, number 5.2, has not been selected.", snackbar(form));
        // No refused submit saved a research or opened the result dialog.
        assertTrue(ids("research").isEmpty());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void withoutTheCounterNothingIsSavedAndTheFormStays() {
        InsertNewResearchActivity form = fill();
        answer(form, "yes");
        // The counter is removed after the form is filled and just before done, and the save then
        // fails with a toast.
        db.collection("metadata").document("researchCounter").delete();
        click(form, R.id.fab_done);

        assertEquals("Error creating research", ShadowToast.getTextOfLatestToast());
        assertTrue(ids("research").isEmpty());
        assertFalse(form.isFinishing());

        // Done again once the counter is back scores the answers afresh.
        db.collection("metadata").document("researchCounter").set(Collections.singletonMap("count", 0));
        // Count 0 leads to id 1 on this retry.
        click(form, R.id.fab_done);
        assertEquals("20.0", read(userDoc().collection("research").document("1")).getString("projImp"));
    }

    @Test
    public void theUpArrowClosesTheForm() {
        InsertNewResearchActivity form = start(InsertNewResearchActivity.class);
        // The home item is handled (returns true) and finishes the form.
        assertTrue(form.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(form.isFinishing());
    }

    private Map<String, Object> research(String title) {
        Map<String, Object> research = new HashMap<>();
        // Each key holds its research's title plus the key name, so a shown value identifies both
        // the research and the field.
        for (String key : KEYS) {
            research.put(key, title + " " + key);
        }
        research.put("datetimecreated", "2024-05-01 10:00:00");
        // projManage is not one of the nine edited fields, so the edit test can check that it
        // survives a save.
        research.put("projManage", "8.0");
        return research;
    }

    @Test
    public void theListShowsEachResearchAndEditOpensItWithItsValues() {
        userDoc().collection("research").document("1").set(research("A"));
        userDoc().collection("research").document("2").set(research("B"));
        ResearchListActivity list = start(ResearchListActivity.class);

        // Position 1 holds document 2, whose values start with B.
        View card = card(list, 1);
        int[] views = {R.id.tvProgramTitle, R.id.tvAgency, R.id.tvProjectDuration, R.id.tvBudget, R.id.tvYearOneBudget,
                R.id.tvGadScore, R.id.tvGadBudget, R.id.tvCy, R.id.tvScoreInterpretation};
        for (int i = 0; i < views.length; i++) {
            assertEquals(KEYS[i], "B " + KEYS[i], text(card, views[i]));
        }
        assertEquals("2024-05-01 10:00:00", text(card, R.id.tvDatetimeCreated));
        assertEquals("A programTitle", text(card(list, 0), R.id.tvProgramTitle));
        assertEquals(View.GONE, list.findViewById(R.id.empty_view).getVisibility());

        // Edit passes the research id and all nine stored values to the edit screen as extras.
        click(card, R.id.btnEdit);
        Intent edit = next(list);
        assertEquals(EditResearchActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("2", edit.getStringExtra("researchId"));
        for (String key : KEYS) {
            assertEquals(key, "B " + key, edit.getStringExtra(key));
        }
    }

    @Test
    public void withoutResearchTheListShowsTheEmptyView() {
        ResearchListActivity list = start(ResearchListActivity.class);
        assertEquals(View.VISIBLE, list.findViewById(R.id.empty_view).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.recyclerView).getVisibility());
    }

    @Test
    public void deletingAResearchAsksFirstThenRemovesItAndItsCard() {
        userDoc().collection("research").document("1").set(research("A"));
        userDoc().collection("research").document("2").set(research("B"));
        ResearchListActivity list = start(ResearchListActivity.class);

        // The first tap only asks for confirmation; both documents remain until the positive
        // button is pressed.
        click(card(list, 0), R.id.btnDelete);
        assertEquals(Arrays.asList("1", "2"), ids("research"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals(Arrays.asList("2"), ids("research"));
        assertEquals("Research deleted successfully", ShadowToast.getTextOfLatestToast());
        // The adapter drops the deleted card, leaving only research B at position 0.
        assertEquals(1, ((RecyclerView) list.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals("B programTitle", text(card(list, 0), R.id.tvProgramTitle));

        // The card that moved up is deleted at its new position.
        click(card(list, 0), R.id.btnDelete);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(ids("research").isEmpty());
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void editShowsTheStoredResearchAndUpdatesItsNineFields() {
        userDoc().collection("research").document("1").set(research("Stored"));
        // The extras differ from the stored values, so the asserts below show the edit screen
        // loads the stored document named by researchId instead of the extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditResearchActivity.class);
        intent.putExtra("researchId", "1");
        for (String key : KEYS) {
            intent.putExtra(key, "Extra " + key);
        }
        EditResearchActivity edit = start(EditResearchActivity.class, intent);
        for (int i = 0; i < EDIT.length; i++) {
            assertEquals(KEYS[i], "Stored " + KEYS[i], text(edit, EDIT[i]));
            type(edit, EDIT[i], "New " + KEYS[i]);
        }
        // Saving overwrites the nine fields, leaves datetimecreated and projManage as they were,
        // and finishes the screen.
        click(edit, R.id.btnSave);

        DocumentSnapshot saved = read(userDoc().collection("research").document("1"));
        for (String key : KEYS) {
            assertEquals(key, "New " + key, saved.getString(key));
        }
        assertEquals("2024-05-01 10:00:00", saved.getString("datetimecreated"));
        assertEquals("8.0", saved.getString("projManage"));
        assertTrue(edit.isFinishing());
    }

    @Test
    public void editWithoutAResearchIdSavesNothing() {
        // Without a researchId extra, save shows a toast, writes nothing and keeps the screen
        // open.
        EditResearchActivity edit = start(EditResearchActivity.class);
        type(edit, R.id.etProgramTitle, "Orphan");
        click(edit, R.id.btnSave);

        assertEquals("Invalid research ID", ShadowToast.getTextOfLatestToast());
        assertTrue(ids("research").isEmpty());
        assertFalse(edit.isFinishing());

        // An empty researchId is refused as soon as the screen starts, with a different message.
        Intent empty = new Intent(RuntimeEnvironment.getApplication(), EditResearchActivity.class).putExtra("researchId", "");
        start(EditResearchActivity.class, empty);
        assertEquals("Invalid research ID or user not authenticated", ShadowToast.getTextOfLatestToast());
    }
}
