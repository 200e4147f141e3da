/*
 * Tests of the research proposal screens: the form that validates six fields and sixteen yes,
 * partly yes or no questions, scores them, saves the proposal in the user's researchproposal
 * collection and shows a result dialog; the list that shows, opens and deletes stored proposals;
 * and the edit screen. Answers are driven through the QUESTIONS rows, and proposals are read back
 * from Firestore rather than from the screens.
 */
package tech.brisatro.hgdga.mobileapp;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.DocumentSnapshot;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A new research proposal with its GAD score, the proposal list and editing a proposal. */
public class ProposalTest extends AppTest {

    /**
     * Per question: its radio buttons' suffix, its number in the result texts, its result key, and a phrase of
     * its "partly yes" and of its "yes" text.
     */
    private static final String[][] QUESTIONS = {
            {"1", "1.1", "1_1", "Meeting with male officials", "Meeting with female and male officials"},
            {"1_2", "1.2", "1_2", "may have been sought", "have been sought from woman and man beneficiaries and included"},
            {"3_1", "3.1", "3_1", "superficial or partial", "substantive analysis"},
            {"3_2", "3.2", "3_2", "analysis of either", "analysis of on all"},
            {"4_1", "4.0", "4_0", "means having a gender equality statement", "requires the integration"},
            {"5_1", "5.0", "5_0", "but no stated gender issues", "requires an identified gender issue"},
            {"6_1", "6.1", "6_1", "less than a third", "at least a third"},
            {"6_2", "6.2", "6_2", "no consideration of women", "both material condition and status"},
            {"6_3", "6.3", "6_3", "deal only with minimizing", "status as well as welfare"},
            {"7_1", "7.0", "7_0", "but no qualitative indicator", "with qualitative indicator"},
            {"8_1", "8.0", "8_0", "some sex disaggregated data", "all sex-disaggregated data"},
            {"9_1", "9.1", "9_1", "this is insufficient", "is sufficient"},
            {"9_2", "9.2", "9_2", "project staff or the", "project staff and  the"},
            {"10_1", "10.1", "10_1", "no direct connection", "GAD plan is incorporated"},
            {"10_2", "10.2", "10_2", "but no indication", "there is an indication of how the project will build"},
            {"10_3", "10.3", "10_3", "makes no mention", "there is an indication of how these will be"}};
    /**
     * FIELDS, KEYS and VALUES are parallel: the field at FIELDS[i] is stored under KEYS[i], and
     * fill types VALUES[i] into it.
     */
    private static final int[] FIELDS = {R.id.programtitle, R.id.cost, R.id.pleader, R.id.projectduration,
            R.id.plocation, R.id.description};
    private static final String[] KEYS = {"programTitle", "cost", "pleader", "projectDuration", "plocation", "description"};
    private static final String[] VALUES = {"Women in Rice Farming", "150000", "Dr. Reyes", "1 year", "Lipa", "A study"};
    /**
     * EDIT and EDIT_KEYS are parallel too, with gadscore as a seventh, editable field; the
     * creation time is left out because an edit must not change it.
     */
    private static final int[] EDIT = {R.id.etProgramTitle, R.id.etCost, R.id.etPleader, R.id.etProjectDuration,
            R.id.etPlocation, R.id.etDescription, R.id.etGadscore};
    private static final String[] EDIT_KEYS = {"programTitle", "cost", "pleader", "projectDuration", "plocation",
            "description", "gadscore"};

    private static InsertNewProposeResearchActivity fill() {
        InsertNewProposeResearchActivity form = start(InsertNewProposeResearchActivity.class);
        for (int i = 0; i < FIELDS.length; i++) {
            type(form, FIELDS[i], VALUES[i]);
        }
        return form;
    }

    /** Answers question i with choices[i % choices.length]: "yes", "partly_yes" or "no". */
    private static void answer(InsertNewProposeResearchActivity form, String... choices) {
        for (int i = 0; i < QUESTIONS.length; i++) {
            // Builds ids such as "radio_partly_yes_1_2"; with fewer choices than questions they
            // repeat, so {"no", "yes", "partly_yes"} answers 1.1 no, 1.2 yes, 3.1 partly yes and
            // so on.
            click(form, id("radio_" + choices[i % choices.length] + "_" + QUESTIONS[i][0]));
        }
    }

    private static String dialogText(int id) {
        return text(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), id);
    }

    private List<DocumentSnapshot> proposals() {
        List<DocumentSnapshot> proposals = new ArrayList<>();
        // Collects the current user's proposals into a list, in the order the query returns them.
        userDoc().collection("researchproposal").get().getResult().forEach(proposals::add);
        return proposals;
    }

    private static String result(DocumentSnapshot proposal, int question) {
        // E.g. question 4.0 has key "4_0" and is read from "response4_0_result".
        return proposal.getString("response" + QUESTIONS[question][2] + "_result");
    }

    @Test
    public void savesAScoredProposalUnderTheNextCounterIdAndShowsTheResults() {
        // With the counter removed before the form opens, the first proposal is still saved as "1"
        // and the next as "2".
        db.collection("metadata").document("researchCounter").delete();
        InsertNewProposeResearchActivity form = fill();
        answer(form, "partly_yes");
        click(form, R.id.fab_done);

        DocumentSnapshot saved = read(userDoc().collection("researchproposal").document("1"));
        for (int i = 0; i < KEYS.length; i++) {
            assertEquals(KEYS[i], VALUES[i], saved.getString(KEYS[i]));
        }
        // All sixteen answered partly yes give 8.98; all no gives 0.00, checked at the end.
        assertEquals("8.98", saved.getString("gadscore"));
        // Only the shape, four-digit year down to seconds, is checked.
        assertTrue(saved.getString("datetimecreated").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < QUESTIONS.length; i++) {
            String text = result(saved, i);
            assertTrue(text, text.startsWith("Question " + QUESTIONS[i][1] + " ") && text.contains(QUESTIONS[i][3]));
            // The interpretation joins every question's text in order, each followed by "\n \n",
            // including the last.
            texts.append(text).append("\n \n");
        }
        assertEquals("Total GAD Score 8.98", dialogText(R.id.tvResultScore));
        assertEquals(texts.toString(), dialogText(R.id.tvResultInterpretation));
        // The form has already started the dashboard and is finishing while the dialog is still on
        // screen.
        assertEquals(DashboardHgdga.class.getName(), started(form));
        assertTrue(form.isFinishing());
        click(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), R.id.btnResultOk);
        // next consumed the dashboard intent above, so this reads the one started by the dialog's
        // OK button.
        assertEquals(LoginSimpleLight.class.getName(), started(form));

        InsertNewProposeResearchActivity second = fill();
        answer(second, "no");
        click(second, R.id.fab_done);
        assertEquals("0.00", read(userDoc().collection("researchproposal").document("2")).getString("gadscore"));
    }

    @Test
    public void eachAnswerPicksItsScoreAndItsText() {
        InsertNewProposeResearchActivity form = fill();
        String[] choices = {"no", "yes", "partly_yes"};
        answer(form, choices);
        click(form, R.id.fab_done);

        DocumentSnapshot saved = proposals().get(0);
        // Six no, five yes and five partly yes give 9.00: yes on 1.2, 4.0, 6.2, 8.0 and 10.1,
        // partly yes on 3.1, 5.0, 6.3, 9.1 and 10.2.
        assertEquals("9.00", saved.getString("gadscore"));
        for (int i = 0; i < QUESTIONS.length; i++) {
            String text = result(saved, i);
            String choice = choices[i % choices.length];
            if (choice.equals("no")) {
                // A no answer stores only the question number and " - None", with no explanation
                // text.
                assertEquals("Question " + QUESTIONS[i][1] + " - None", text);
            } else {
                // Column 4 holds the yes phrase and column 3 the partly yes phrase, so text picked
                // for the wrong answer fails here.
                assertTrue(text, text.startsWith("Question " + QUESTIONS[i][1] + " ")
                        && text.contains(QUESTIONS[i][choice.equals("yes") ? 4 : 3]));
            }
        }
    }

    @Test
    public void aSubmitAfterAFailedSaveScoresAfresh() {
        InsertNewProposeResearchActivity form = fill();
        answer(form, "yes");
        // Removing the counter after the form has opened makes the save fail with a toast and
        // nothing stored.
        db.collection("metadata").document("researchCounter").delete();
        click(form, R.id.fab_done);
        assertEquals("Error creating research", ShadowToast.getTextOfLatestToast());
        assertTrue(proposals().isEmpty());

        db.collection("metadata").document("researchCounter").set(Collections.singletonMap("count", 0));
        click(form, R.id.fab_done);
        // All yes scores 18.02 on this second submit too, so nothing from the failed attempt is
        // added to the total.
        assertEquals("18.02", proposals().get(0).getString("gadscore"));
    }

    @Test
    public void eachMissingFieldOrAnswerIsReportedInTurnAndNothingIsSaved() {
        InsertNewProposeResearchActivity form = start(InsertNewProposeResearchActivity.class);
        String[] messages = {"Program Title is Required.", "Cost is Required.", "Project Leader is Required.",
                "Project Duration is Required.", "Project Location is Required.", "Project Description is Required."};
        // Each submit reports only the first empty field, as a snackbar and a field error; filling
        // it lets the next one be reported.
        for (int i = 0; i < FIELDS.length; i++) {
            ResearchTest.submit(form);
            assertEquals(messages[i], snackbar(form));
            assertEquals(messages[i], view(form.getWindow().getDecorView(), FIELDS[i]).getError().toString());
            type(form, FIELDS[i], VALUES[i]);
        }
        ResearchTest.submit(form);
        assertEquals("The question for number 1.1, has not been selected.", snackbar(form));
        // Answers every question yes, then clears group 10.3, making it the only unanswered one.
        answer(form, "yes");
        ((RadioGroup) form.findViewById(R.id.rg_10_3)).clearCheck();
        ResearchTest.submit(form);
        assertEquals("The question for number 10.3, has not been selected.", snackbar(form));
        assertTrue(proposals().isEmpty());
        // No result dialog was ever built, since every submit here was refused.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void theUpArrowClosesTheForm() {
        InsertNewProposeResearchActivity form = start(InsertNewProposeResearchActivity.class);
        assertTrue(form.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(form.isFinishing());
    }

    private Map<String, Object> proposal(String title) {
        Map<String, Object> proposal = new HashMap<>();
        for (String key : EDIT_KEYS) {
            // Every value is the title plus its key, e.g. "B cost", so a test can tell which
            // proposal and which field a view shows.
            proposal.put(key, title + " " + key);
        }
        proposal.put("datetimecreated", "2024-05-01 10:00:00");
        // A result text the edit screen does not show, used to prove that saving an edit keeps
        // keys it does not touch.
        proposal.put("response1_1_result", "Question 1.1 - None");
        return proposal;
    }

    @Test
    public void theListShowsEachProposalEditOpensItAndDeleteRemovesIt() {
        userDoc().collection("researchproposal").document("1").set(proposal("A"));
        userDoc().collection("researchproposal").document("2").set(proposal("B"));
        ResearchProposalListActivity list = start(ResearchProposalListActivity.class);

        // The second card holds proposal B, the one stored as "2".
        View card = ResearchTest.card(list, 1);
        int[] views = {R.id.tvProgramTitle, R.id.tvCost, R.id.tvPleader, R.id.tvProjectDuration, R.id.tvPlocation,
                R.id.tvDescription, R.id.tvGadScore};
        for (int i = 0; i < views.length; i++) {
            assertEquals(EDIT_KEYS[i], "B " + EDIT_KEYS[i], text(card, views[i]));
        }
        assertEquals("2024-05-01 10:00:00", text(card, R.id.tvDatetimeCreated));

        click(card, R.id.btnEdit);
        Intent edit = next(list);
        assertEquals(EditResearchProposalActivity.class.getName(), edit.getComponent().getClassName());
        // The edit intent carries the document id, the creation time and every editable field as
        // extras.
        assertEquals("2", edit.getStringExtra("researchId"));
        assertEquals("2024-05-01 10:00:00", edit.getStringExtra("datetimecreated"));
        for (String key : EDIT_KEYS) {
            assertEquals(key, "B " + key, edit.getStringExtra(key));
        }

        click(ResearchTest.card(list, 0), R.id.btnDelete);
        // Delete only asks for confirmation; nothing is removed until the positive button is
        // pressed.
        assertEquals(2, proposals().size());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, proposals().size());
        assertEquals("2", proposals().get(0).getId());
        assertEquals("Research deleted successfully", ShadowToast.getTextOfLatestToast());
        // The adapter drops the deleted row too, so B moves from position 1 to 0.
        assertEquals(1, ((RecyclerView) list.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals("B programTitle", text(ResearchTest.card(list, 0), R.id.tvProgramTitle));

        // The card that moved up is deleted at its new position.
        click(ResearchTest.card(list, 0), R.id.btnDelete);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(proposals().isEmpty());
    }

    @Test
    public void editShowsTheStoredProposalAndUpdatesItButNotItsCreationTime() {
        userDoc().collection("researchproposal").document("1").set(proposal("Stored"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditResearchProposalActivity.class);
        intent.putExtra("researchId", "1");
        for (String key : EDIT_KEYS) {
            intent.putExtra(key, "Extra " + key);
        }
        EditResearchProposalActivity edit = start(EditResearchProposalActivity.class, intent);
        // The extras say "Extra …" but the screen shows the "Stored …" values, so the edit screen
        // loads the document by id rather than using the extras.
        assertEquals("2024-05-01 10:00:00", text(edit, R.id.etDatetimecreated));
        for (int i = 0; i < EDIT.length; i++) {
            assertEquals(EDIT_KEYS[i], "Stored " + EDIT_KEYS[i], text(edit, EDIT[i]));
            type(edit, EDIT[i], "New " + EDIT_KEYS[i]);
        }
        // The creation time field is edited too, yet the save keeps the stored time.
        type(edit, R.id.etDatetimecreated, "1999-01-01 00:00:00");
        click(edit, R.id.btnSave);

        DocumentSnapshot saved = read(userDoc().collection("researchproposal").document("1"));
        for (String key : EDIT_KEYS) {
            assertEquals(key, "New " + key, saved.getString(key));
        }
        assertEquals("2024-05-01 10:00:00", saved.getString("datetimecreated"));
        // A key the form does not show survives the save.
        assertEquals("Question 1.1 - None", saved.getString("response1_1_result"));
        assertTrue(edit.isFinishing());
    }

    @Test
    public void editWithoutAProposalIdSavesNothing() {
        EditResearchProposalActivity edit = start(EditResearchProposalActivity.class);
        type(edit, R.id.etProgramTitle, "Orphan");
        click(edit, R.id.btnSave);

        // Without a researchId extra, save shows this toast, writes nothing and leaves the screen
        // open.
        assertEquals("Invalid research ID", ShadowToast.getTextOfLatestToast());
        assertTrue(proposals().isEmpty());
        assertFalse(edit.isFinishing());

        Intent empty = new Intent(RuntimeEnvironment.getApplication(), EditResearchProposalActivity.class).putExtra("researchId", "");
        // An empty id is refused as soon as the screen starts, with a different message.
        start(EditResearchProposalActivity.class, empty);
        assertEquals("Invalid research ID or user not authenticated", ShadowToast.getTextOfLatestToast());
    }
}
