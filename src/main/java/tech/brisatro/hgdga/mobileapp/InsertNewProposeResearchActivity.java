/*
 * Runs a research proposal form. On submit it checks six text fields and sixteen three-choice
 * questions. Each answer becomes a weighted score and a matching description, and the scores are
 * added into a total. The text, the formatted total and the descriptions go into one Firestore
 * transaction. It raises a shared counter document and saves the proposal under the signed-in
 * user, with the new count as its document ID. A dialog that cannot be cancelled shows the total
 * and descriptions while the save runs, and a successful save closes it and opens the dashboard.
 * On start, the screen creates the counter document with zero if it is absent, because the
 * transaction aborts without it.
 */
package tech.brisatro.hgdga.mobileapp;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.Transaction;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Views, scores and result strings are fields so that the click handler, the result dialog and the
 * transaction callbacks can share them. Each submit that passes validation rewrites the sixteen
 * scores and the result strings that go into hmResults.
 */
public class InsertNewProposeResearchActivity extends AppCompatActivity {

    /**
     * Read only when the form is submitted, so the sign-in state is checked at that moment and not
     * when the screen opens.
     */
    private FirebaseAuth fAuth;
    /**
     * Used by initializeCounterDocument; addNewResearchData gets its own instance with getInstance
     * instead of reading this field.
     */
    private FirebaseFirestore fStore;
    /**
     * Set from the current user on every submit and used as the user path segment in
     * addNewResearchData.
     */
    private String userID;
    /**
     * Both are set by showResultResearch. The transaction's success listener later dismisses
     * dialog, which depends on showResultResearch having run on the same click.
     */
    private AlertDialog.Builder builder;
    private AlertDialog dialog;

    /**
     * Each trimmed value must be non-empty before scoring starts. Cost and duration are kept as
     * the typed text and are never parsed as numbers.
     */
    private EditText mProgramTitle, mCost, mPLeader, mProjectDuration, mPlocation, mDescription;

    /**
     * Each group must have a button checked before scoring; getCheckedRadioButtonId returns -1
     * when none is.
     */
    RadioGroup rg_1_1, rg_1_2, rg_3_1, rg_3_2, rg_4_1, rg_5_1, rg_6_1, rg_6_2, rg_6_3, rg_7_1, rg_8_1, rg_9_1, rg_9_2, rg_10_1, rg_10_2, rg_10_3;
    /**
     * Three buttons per group: yes, partly yes and no. Scoring tests isChecked on these buttons,
     * not the group's checked ID.
     */
    RadioButton question_label_10, radio_yes_1, radio_partly_yes_1, radio_no_1, radio_yes_1_2, radio_partly_yes_1_2, radio_no_1_2,
            radio_yes_3_1, radio_partly_yes_3_1, radio_no_3_1, radio_yes_3_2, radio_partly_yes_3_2, radio_no_3_2,
            radio_yes_4_1, radio_partly_yes_4_1, radio_no_4_1, radio_yes_5_1, radio_partly_yes_5_1, radio_no_5_1,
            radio_yes_6_1, radio_partly_yes_6_1, radio_no_6_1, radio_yes_6_2, radio_partly_yes_6_2, radio_no_6_2,
            radio_yes_6_3, radio_partly_yes_6_3, radio_no_6_3, radio_yes_7_1, radio_partly_yes_7_1, radio_no_7_1,
            radio_yes_8_1, radio_partly_yes_8_1, radio_no_8_1, radio_yes_9_1, radio_partly_yes_9_1, radio_no_9_1,
            radio_yes_9_2, radio_partly_yes_9_2, radio_no_9_2, radio_yes_10_1, radio_partly_yes_10_1, radio_no_10_1,
            radio_yes_10_2, radio_partly_yes_10_2, radio_no_10_2, radio_yes_10_3, radio_partly_yes_10_3, radio_no_10_3;

    /**
     * One score per question. Each is reset to zero on submit and then set by the checked button:
     * 1 or 0.5 for 1.x, 3.x and 9.x; 2 or 1 for 4.1, 5.1, 7.1 and 8.1; 0.67 or 0.33 for 6.x and
     * 10.x; 0 for no.
     */
    private double score_r1_1;
    private double score_r1_2;
    private double score_r3_1;
    private double score_r3_2;
    private double score_r4_1;
    private double score_r5_1;
    private double score_r6_1;
    private double score_r6_2;
    private double score_r6_3;
    private double score_r7_1;
    private double score_r8_1;
    private double score_r9_1;
    private double score_r9_2;
    private double score_r10_1;
    private double score_r10_2;
    private double score_r10_3;

    /**
     * Sum of the sixteen scores. showResultResearch reads this field for its display, so it must
     * be computed before the dialog is built.
     */
    private double totalGadScore;
    /**
     * For each question, the description chosen from its score, or a fixed "None" text when the
     * score is zero.
     */
    private String response1_1_result, response1_2_result, response2_0_result, response3_1_result, response3_2_result, response4_0_result, response5_0_result,
            response6_1_result, response6_2_result, response6_3_result,
            response7_0_result, response8_0_result, response9_1_result, response9_2_result,
            response10_1_result, response10_2_result, response10_3_result;
    /**
     * One map reused across submits. The same sixteen keys are overwritten each time, and the map
     * goes both to the transaction and to the result dialog.
     */
    private HashMap<String, String> hmResults = new HashMap<>();

    /**
     * Each pair gives the partly-yes text (p_yes) and the yes text (f_yes) for one question. The
     * chosen text is shown in the dialog and saved unchanged in Firestore.
     */
    private String response1_1_p_yes = "Question 1.1  -   Meeting with male officials and only one or a few women who also happen to be officials of the proponent or partner agency or organization; or with male and female officials and some male beneficiaries";
    private String response1_1_f_yes = "Question 1.1  -   Meeting with female and male officials and consulting other stakeholders, including women and men, NGOs that may be affected positively or negatively by the proposed project";

    private String response1_2_p_yes = "Question 1.2  -   Inputs or suggestions may have been sought from woman and man beneficiaries but are not considered at all in designing project activities and facilities ";
    private String response1_2_f_yes = "Question 1.2  -  inputs or suggestions have been sought from woman and man beneficiaries and included in designing project activities and facilities";

    private String response2_0_p_yes = "Question 2.0  -  means some information has been classified by sex but may not be key to helping identify major gender issues that a planned project must address";
    private String response2_0_f_yes = "Question 2.0  -  qualitative and quantitative data are cited in the analysis of the development issue or project";

    private String response3_1_p_yes = "Question 3.1  -  superficial or partial analysis has been done by focusing on only one or two of the concerns (gender roles, needs, perspectives, or access to and control of resources) ";
    private String response3_1_f_yes = "Question 3.1  -  substantive analysis has been done by focusing on the three concerns (gender roles, needs, perspectives, or access to and control of resources)";

    private String response3_2_p_yes = "Question 3.2 -  analysis of either constraints or opportunities, instead of both, or an analysis of constraints and opportunities only by women or by men, has been done";
    private String response3_2_f_yes = "Question 3.2 -  analysis of on all constraints or opportunities, instead of both, or an analysis of constraints and opportunities only by women or by men, has been done ";

    /**
     * The 4.0 texts are chosen from the answer to group rg_4_1, and likewise 5.0, 7.0 and 8.0 come
     * from rg_5_1, rg_7_1 and rg_8_1.
     */
    private String response4_0_p_yes = "Question 4.0 -  means having a gender equality statement incorporated in any of the following levels: goal, purpose, or output";
    private String response4_0_f_yes = "Question 4.0 -  requires the integration of gender equality in at least two of the three levels";

    private String response5_0_p_yes = "Question 5.0 -  having gender equality strategies or activities but no stated gender issues that will match the activities";
    private String response5_0_f_yes = "Question 5.0 -  requires an identified gender issue and activities seeking to address this issue";

    private String response6_1_p_yes = "Question 6.1 -  women or girls comprise less than a third of the project’s indirect or direct beneficiaries";
    private String response6_1_f_yes = "Question 6.1 - women or girls constitute at least a third of the project beneficiaries";

    private String response6_2_p_yes = "Question 6.2 - the project focuses on affecting socioeconomic status with no consideration of women’s empowerment";
    private String response6_2_f_yes = "Question 6.2 - the project will impact on both material condition and status";

    private String response6_3_p_yes = "Question 6.3 - mitigating strategies deal only with minimizing negative impact on welfare, with no regard for status";
    private String response6_3_f_yes = "Question 6.3 - the project seeks to minimize negative impact on women’s status as well as welfare";

    private String response7_0_p_yes = "Question 7.0 - project monitoring plan includes indicators that are sex-disaggregated but no qualitative indicator of empowerment or status change ";
    private String response7_0_f_yes = "Question 7.0 - project monitoring plan includes indicators that are sex-disaggregated with qualitative indicator of empowerment or status change ";

    private String response8_0_p_yes = "Question 8.0 - project requires the collection of some sex disaggregated data or information but not all the information will track the gender differentiated effects of the project ";
    private String response8_0_f_yes = "Question 8.0 - all sex-disaggregated data and qualitative information will be collected to help monitor GAD outcomes and outputs";

    private String response9_1_p_yes = "Question 9.1 -  there is a budget for GAD-related activities but this is insufficient to ensure that the project will address relevant gender issues";
    private String response9_1_f_yes = "Question 9.1 - the budget allocated for the GAD-related activities is sufficient to ensure that the project will be able to address relevant gender issues";

    private String response9_2_p_yes = "Question 9.2 - was able to build GAD capacities among project staff or the project agency or tap external GAD expertise ";
    private String response9_2_f_yes = "Question 9.2 - was able to build GAD capacities among project staff and  the project agency or tap external GAD expertise ";

    private String response10_1_p_yes = "Question 10.1 - there is a mention of the agency’s GAD plan but no direct connection is made to incorporate the project’s GAD efforts into the plan";
    private String response10_1_f_yes = "Question 10.1 - the agency’s GAD is recognized and the GAD plan is incorporated in the project design/plan";

    private String response10_2_p_yes = "Question 10.2 - there is a mention of other GAD initiatives in the project coverage but no indication of how the project will build on these initiatives ";
    private String response10_2_f_yes = "Question 10.2 - there is a mention of other GAD initiatives in the project coverage and there is an indication of how the project will build on these initiatives ";

    private String response10_3_p_yes = "Question 10.3 - project has a sustainability plan for its GAD efforts but makes no mention of how these will be institutionalized within the implementing agency or its partners";
    private String response10_3_f_yes = "Question 10.3 - project has a sustainability plan for its GAD efforts and there is an indication of how these will be institutionalized within the implementing agency or its partners";


    /**
     * Log tag for the counter setup and the transaction messages.
     */
    private static final String TAG = "TAG";
    private Uri imageUri;
    private CircularImageView image2;
    private StorageReference storageReference;



    /**
     * Root content view; error snackbars are anchored to it.
     */
    private View parent_view;

    /**
     * Binds every view before initComponent, because the click listener reads these fields and
     * would fail on unbound ones. The counter check is started last and runs in the background.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain every ID looked up below. findViewById returns null for an ID it
        // cannot find, and the later calls on that field would then throw.
        setContentView(R.layout.activity_form_insert_propose_research);
        parent_view = findViewById(android.R.id.content);
        mProgramTitle = findViewById(R.id.programtitle);
        mCost = findViewById(R.id.cost);
        mPLeader = findViewById(R.id.pleader);
        mProjectDuration = findViewById(R.id.projectduration);
        mPlocation = findViewById(R.id.plocation);
        mDescription = findViewById(R.id.description);

        // Firebase singletons, fetched once for the life of the screen.
        fAuth = FirebaseAuth.getInstance();
        fStore = FirebaseFirestore.getInstance();
        storageReference = FirebaseStorage.getInstance().getReference();

        // Each block binds one question's group and its yes, partly-yes and no buttons. IDs share
        // the suffix of the field names, so a new question needs a matching set of IDs in the
        // layout.
        rg_1_1    = findViewById(R.id.rg_1_1);
        radio_yes_1 = findViewById(R.id.radio_yes_1);
        radio_partly_yes_1 = findViewById(R.id.radio_partly_yes_1);
        radio_no_1 = findViewById(R.id.radio_no_1);

        rg_1_2    = findViewById(R.id.rg_1_2);
        radio_yes_1_2 = findViewById(R.id.radio_yes_1_2);
        radio_partly_yes_1_2 = findViewById(R.id.radio_partly_yes_1_2);
        radio_no_1_2 = findViewById(R.id.radio_no_1_2);

        rg_3_1    = findViewById(R.id.rg_3_1);
        radio_yes_3_1 = findViewById(R.id.radio_yes_3_1);
        radio_partly_yes_3_1 = findViewById(R.id.radio_partly_yes_3_1);
        radio_no_3_1 = findViewById(R.id.radio_no_3_1);

        rg_3_2    = findViewById(R.id.rg_3_2);
        radio_yes_3_2 = findViewById(R.id.radio_yes_3_2);
        radio_partly_yes_3_2 = findViewById(R.id.radio_partly_yes_3_2);
        radio_no_3_2 = findViewById(R.id.radio_no_3_2);

        rg_4_1    = findViewById(R.id.rg_4_1);
        radio_yes_4_1 = findViewById(R.id.radio_yes_4_1);
        radio_partly_yes_4_1 = findViewById(R.id.radio_partly_yes_4_1);
        radio_no_4_1 = findViewById(R.id.radio_no_4_1);

        rg_5_1    = findViewById(R.id.rg_5_1);
        radio_yes_5_1 = findViewById(R.id.radio_yes_5_1);
        radio_partly_yes_5_1 = findViewById(R.id.radio_partly_yes_5_1);
        radio_no_5_1 = findViewById(R.id.radio_no_5_1);

        rg_6_1    = findViewById(R.id.rg_6_1);
        radio_yes_6_1 = findViewById(R.id.radio_yes_6_1);
        radio_partly_yes_6_1 = findViewById(R.id.radio_partly_yes_6_1);
        radio_no_6_1 = findViewById(R.id.radio_no_6_1);

        rg_6_2    = findViewById(R.id.rg_6_2);
        radio_yes_6_2 = findViewById(R.id.radio_yes_6_2);
        radio_partly_yes_6_2 = findViewById(R.id.radio_partly_yes_6_2);
        radio_no_6_2 = findViewById(R.id.radio_no_6_2);

        rg_6_3    = findViewById(R.id.rg_6_3);
        radio_yes_6_3 = findViewById(R.id.radio_yes_6_3);
        radio_partly_yes_6_3 = findViewById(R.id.radio_partly_yes_6_3);
        radio_no_6_3 = findViewById(R.id.radio_no_6_3);

        rg_7_1    = findViewById(R.id.rg_7_1);
        radio_yes_7_1 = findViewById(R.id.radio_yes_7_1);
        radio_partly_yes_7_1 = findViewById(R.id.radio_partly_yes_7_1);
        radio_no_7_1 = findViewById(R.id.radio_no_7_1);

        rg_8_1    = findViewById(R.id.rg_8_1);
        radio_yes_8_1 = findViewById(R.id.radio_yes_8_1);
        radio_partly_yes_8_1 = findViewById(R.id.radio_partly_yes_8_1);
        radio_no_8_1 = findViewById(R.id.radio_no_8_1);

        rg_9_1    = findViewById(R.id.rg_9_1);
        radio_yes_9_1 = findViewById(R.id.radio_yes_9_1);
        radio_partly_yes_9_1 = findViewById(R.id.radio_partly_yes_9_1);
        radio_no_9_1 = findViewById(R.id.radio_no_9_1);

        rg_9_2    = findViewById(R.id.rg_9_2);
        radio_yes_9_2 = findViewById(R.id.radio_yes_9_2);
        radio_partly_yes_9_2 = findViewById(R.id.radio_partly_yes_9_2);
        radio_no_9_2 = findViewById(R.id.radio_no_9_2);

        rg_10_1    = findViewById(R.id.rg_10_1);
        radio_yes_10_1 = findViewById(R.id.radio_yes_10_1);
        radio_partly_yes_10_1 = findViewById(R.id.radio_partly_yes_10_1);
        radio_no_10_1 = findViewById(R.id.radio_no_10_1);

        rg_10_2    = findViewById(R.id.rg_10_2);
        radio_yes_10_2 = findViewById(R.id.radio_yes_10_2);
        radio_partly_yes_10_2 = findViewById(R.id.radio_partly_yes_10_2);
        radio_no_10_2 = findViewById(R.id.radio_no_10_2);

        rg_10_3    = findViewById(R.id.rg_10_3);
        radio_yes_10_3 = findViewById(R.id.radio_yes_10_3);
        radio_partly_yes_10_3 = findViewById(R.id.radio_partly_yes_10_3);
        radio_no_10_3 = findViewById(R.id.radio_no_10_3);

        // The toolbar is set up before the submit listener is attached; neither depends on
        // Firebase.
        initToolbar();
        initComponent();

        // Returns at once; the counter is read and, if needed, created in the background.
        initializeCounterDocument();
    }

    /**
     * setSupportActionBar must come first, or getSupportActionBar returns null here. The up arrow
     * it enables arrives as android.R.id.home in onOptionsItemSelected.
     */
    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Colours the status bar with the deep purple colour resource.
        Tools.setSystemBarColor(this, R.color.material_deep_purple_800);
    }

    /**
     * The only submit path is the fab_done click. Validation, scoring, saving and the result
     * dialog all run inside it, in that order.
     */
    private void initComponent() {
        findViewById(R.id.fab_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Trimming makes a field that holds only whitespace count as empty in the checks
                // below.
                String programTitle = mProgramTitle.getText().toString().trim();
                String cost = mCost.getText().toString().trim();
                String pleader = mPLeader.getText().toString().trim();
                String projectDuration = mProjectDuration.getText().toString().trim();
                String plocation = mPlocation.getText().toString().trim();
                String description = mDescription.getText().toString().trim();

                // Checks run in screen order and stop at the first failure, so the user sees one
                // error at a time: the field error plus a red snackbar.
                if (TextUtils.isEmpty(programTitle)) {
                    mProgramTitle.setError("Program Title is Required.");
                    snackBarIconError("Program Title is Required.");
                    return;
                }

                // Only emptiness is checked, so any text, including non-numeric text, passes and
                // is saved as typed.
                if (TextUtils.isEmpty(cost)) {

                    mCost.setError("Cost is Required.");
                    snackBarIconError("Cost is Required.");
                    return;
                }

                if (TextUtils.isEmpty(pleader)) {
                    mPLeader.setError("Project Leader is Required.");
                    snackBarIconError("Project Leader is Required.");
                    return;
                }

                if (TextUtils.isEmpty(projectDuration)) {
                    mProjectDuration.setError("Project Duration is Required.");
                    snackBarIconError("Project Duration is Required.");
                    return;
                }

                if (TextUtils.isEmpty(plocation)) {
                    mPlocation.setError("Project Location is Required.");
                    snackBarIconError("Project Location is Required.");
                    return;
                }

                if (TextUtils.isEmpty(description)) {
                    mDescription.setError("Project Description is Required.");
                    snackBarIconError("Project Description is Required.");
                    return;
                }

                // Radio checks come after the text checks. The number in each message matches the
                // group's name, for example "4.1" for rg_4_1.
                if (rg_1_1.getCheckedRadioButtonId() == -1) {
                    snackBarIconError("The question for number 1.1, has not been selected.");
                    return;
                }

                if (rg_1_2.getCheckedRadioButtonId() == -1) {
                    snackBarIconError("The question for number 1.2, has not been selected.");
                    return;
                }

                if (rg_3_1.getCheckedRadioButtonId() == -1) {
                    snackBarIconError("The question for number 3.1, has not been selected.");
                    return;
                }

                if (rg_3_2.getCheckedRadioButtonId() == -1) {
                    snackBarIconError("The question for number 3.2, has not been selected.");
                    return;
                }

                if (rg_4_1.getCheckedRadioButtonId() == -1) {
                    snackBarIconError("The question for number 4.1, has not been selected.");
                    return;
                }

                if (rg_5_1.getCheckedRadioButtonId() == -1) {
                    snackBarIconError("The question for number 5.1, has not been selected.");
                    return;
                }

                if (rg_6_1.getCheckedRadioButtonId() == -1) {
                    snackBarIconError("The question for number 6.1, has not been selected.");
                    return;
                }

                if (rg_6_2.getCheckedRadioButtonId() == -1) {
                    snackBarIconError("The question for number 6.2, has not been selected.");
                    return;
                }

                if (rg_6_3.getCheckedRadioButtonId() == -1) {
                    snackBarIconError("The question for number 6.3, has not been selected.");
                    return;
                }

                if (rg_7_1.getCheckedRadioButtonId() == -1) {
                    snackBarIconError("The question for number 7.1, has not been selected.");
                    return;
                }

                if (rg_8_1.getCheckedRadioButtonId() == -1) {
                    snackBarIconError("The question for number 8.1, has not been selected.");
                    return;
                }

                if (rg_9_1.getCheckedRadioButtonId() == -1) {
                    snackBarIconError("The question for number 9.1, has not been selected.");
                    return;
                }

                if (rg_9_2.getCheckedRadioButtonId() == -1) {
                    snackBarIconError("The question for number 9.2, has not been selected.");
                    return;
                }

                if (rg_10_1.getCheckedRadioButtonId() == -1) {
                    snackBarIconError("The question for number 10.1, has not been selected.");
                    return;
                }

                if (rg_10_2.getCheckedRadioButtonId() == -1) {
                    snackBarIconError("The question for number 10.2, has not been selected.");
                    return;
                }

                if (rg_10_3.getCheckedRadioButtonId() == -1) {
                    snackBarIconError("The question for number 10.3, has not been selected.");
                    return;
                }



            // With no signed-in user nothing is scored or saved, and only a toast appears.
            FirebaseUser currentUser = fAuth.getCurrentUser();
            if (currentUser != null) {
                // The UID is taken anew on every submit, so a later sign-in under another account
                // saves under that account.
                userID = currentUser.getUid();
                // Each submit scores the answers afresh, so a submit after a failed save does not
                // add to the scores of the one before.
                score_r1_1 = score_r1_2 = score_r3_1 = score_r3_2 = score_r4_1 = score_r5_1 = score_r6_1 = score_r6_2 = 0;
                score_r6_3 = score_r7_1 = score_r8_1 = score_r9_1 = score_r9_2 = score_r10_1 = score_r10_2 = score_r10_3 = 0;

                // The buttons in a group are mutually exclusive, and validation has ensured one is
                // checked, so exactly one branch runs. The no branch leaves the score at zero.
                if (radio_no_1.isChecked()) {
                    score_r1_1 = score_r1_1 + 0;
                } else if (radio_yes_1.isChecked()) {
                    score_r1_1 = score_r1_1 + 1;
                } else if (radio_partly_yes_1.isChecked()) {
                    score_r1_1 = score_r1_1 + 0.5;
                }

                if (radio_no_1_2.isChecked()) {
                    score_r1_2 = score_r1_2 + 0;
                } else if (radio_yes_1_2.isChecked()) {
                    score_r1_2 = score_r1_2 + 1;
                } else if (radio_partly_yes_1_2.isChecked()) {
                    score_r1_2 = score_r1_2 + 0.5;
                }

                if (radio_no_3_1.isChecked()) {
                    score_r3_1 = score_r3_1 + 0;
                } else if (radio_yes_3_1.isChecked()) {
                    score_r3_1 = score_r3_1 + 1;
                } else if (radio_partly_yes_3_1.isChecked()) {
                    score_r3_1 = score_r3_1 + 0.5;
                }

                if (radio_no_3_2.isChecked()) {
                    score_r3_2 = score_r3_2 + 0;
                } else if (radio_yes_3_2.isChecked()) {
                    score_r3_2 = score_r3_2 + 1;
                } else if (radio_partly_yes_3_2.isChecked()) {
                    score_r3_2 = score_r3_2 + 0.5;
                }

                // Questions 4.1, 5.1, 7.1 and 8.1 carry double weight: 2 for yes and 1 for partly
                // yes.
                if (radio_no_4_1.isChecked()) {
                    score_r4_1 = score_r4_1 + 0;
                } else if (radio_yes_4_1.isChecked()) {
                    score_r4_1 = score_r4_1 + 2;
                } else if (radio_partly_yes_4_1.isChecked()) {
                    score_r4_1 = score_r4_1 + 1;
                }

                if (radio_no_5_1.isChecked()) {
                    score_r5_1 = score_r5_1 + 0;
                } else if (radio_yes_5_1.isChecked()) {
                    score_r5_1 = score_r5_1 + 2;
                } else if (radio_partly_yes_5_1.isChecked()) {
                    score_r5_1 = score_r5_1 + 1;
                }

                // Questions 6.x and 10.x score 0.67 or 0.33. Adding either to 0.0 gives exactly
                // that literal, which is why the exact equality checks further down match.
                if (radio_no_6_1.isChecked()) {
                    score_r6_1 = score_r6_1 + 0;
                } else if (radio_yes_6_1.isChecked()) {
                    score_r6_1 = score_r6_1 + 0.67;
                } else if (radio_partly_yes_6_1.isChecked()) {
                    score_r6_1 = score_r6_1 + 0.33;
                }

                if (radio_no_6_2.isChecked()) {
                    score_r6_2 = score_r6_2 + 0;
                } else if (radio_yes_6_2.isChecked()) {
                    score_r6_2 = score_r6_2 + 0.67;
                } else if (radio_partly_yes_6_2.isChecked()) {
                    score_r6_2 = score_r6_2 + 0.33;
                }

                if (radio_no_6_3.isChecked()) {
                    score_r6_3 = score_r6_3 + 0;
                } else if (radio_yes_6_3.isChecked()) {
                    score_r6_3 = score_r6_3 + 0.67;
                } else if (radio_partly_yes_6_3.isChecked()) {
                    score_r6_3 = score_r6_3 + 0.33;
                }

                if (radio_no_7_1.isChecked()) {
                    score_r7_1 = score_r7_1 + 0;
                } else if (radio_yes_7_1.isChecked()) {
                    score_r7_1 = score_r7_1 + 2;
                } else if (radio_partly_yes_7_1.isChecked()) {
                    score_r7_1 = score_r7_1 + 1;
                }


                if (radio_no_8_1.isChecked()) {
                    score_r8_1 = score_r8_1 + 0;
                } else if (radio_yes_8_1.isChecked()) {
                    score_r8_1 = score_r8_1 + 2;
                } else if (radio_partly_yes_8_1.isChecked()) {
                    score_r8_1 = score_r8_1 + 1;
                }

                // Questions 9.1 and 9.2 return to the 1 and 0.5 weights.
                if (radio_no_9_1.isChecked()) {
                    score_r9_1 = score_r9_1 + 0;
                } else if (radio_yes_9_1.isChecked()) {
                    score_r9_1 = score_r9_1 + 1;
                } else if (radio_partly_yes_9_1.isChecked()) {
                    score_r9_1 = score_r9_1 + 0.5;
                }

                if (radio_no_9_2.isChecked()) {
                    score_r9_2 = score_r9_2 + 0;
                } else if (radio_yes_9_2.isChecked()) {
                    score_r9_2 = score_r9_2 + 1;
                } else if (radio_partly_yes_9_2.isChecked()) {
                    score_r9_2 = score_r9_2 + 0.5;
                }

                if (radio_no_10_1.isChecked()) {
                    score_r10_1 = score_r10_1 + 0;
                } else if (radio_yes_10_1.isChecked()) {
                    score_r10_1 = score_r10_1 + 0.67;
                } else if (radio_partly_yes_10_1.isChecked()) {
                    score_r10_1 = score_r10_1 + 0.33;
                }

                if (radio_no_10_2.isChecked()) {
                    score_r10_2 = score_r10_2 + 0;
                } else if (radio_yes_10_2.isChecked()) {
                    score_r10_2 = score_r10_2 + 0.67;
                } else if (radio_partly_yes_10_2.isChecked()) {
                    score_r10_2= score_r10_2 + 0.33;
                }

                if (radio_no_10_3.isChecked()) {
                    score_r10_3 = score_r10_3 + 0;
                } else if (radio_yes_10_3.isChecked()) {
                    score_r10_3 = score_r10_3 + 0.67;
                } else if (radio_partly_yes_10_3.isChecked()) {
                    score_r10_3 = score_r10_3 + 0.33;
                }

                // With every answer yes, the total is 18.02: 4 from the 1.x, 3.x and 9.x
                // questions, 8 from the four double-weight ones, and 2.01 from each of the 6.x and
                // 10.x sets. For example, yes on 1.1, partly on 4.1 and no elsewhere gives 1 + 1 =
                // 2.0.
                totalGadScore = score_r1_1 + score_r1_2 + score_r3_1 + score_r3_2 + score_r4_1 + score_r5_1 + score_r6_1 + score_r6_2 + score_r6_3 + score_r7_1 + score_r8_1 + score_r9_1 + score_r9_2 + score_r10_1 + score_r10_2 + score_r10_3;




                // Turns each score back into a description. Each score is 0.0 plus one literal, so
                // comparing with == against the same literals is exact.
                if (score_r1_1 == 0.5){
                    response1_1_result = response1_1_p_yes;
                } else if (score_r1_1 == 1){
                    response1_1_result = response1_1_f_yes;
                } else if (score_r1_1 == 0){
                    response1_1_result = "Question 1.1 - None";
                }


                if (score_r1_2 == 0.5){
                    response1_2_result = response1_2_p_yes;
                } else if (score_r1_2 == 1){
                    response1_2_result = response1_2_f_yes;
                } else if (score_r1_2 == 0){
                    response1_2_result = "Question 1.2 - None";
                }


                if (score_r3_1 == 0.5){
                    response3_1_result = response3_1_p_yes;
                } else if (score_r3_1 == 1){
                    response3_1_result = response3_1_f_yes;
                } else if (score_r3_1 == 0){
                    response3_1_result = "Question 3.1 - None";
                }


                if (score_r3_2 == 0.5){
                    response3_2_result = response3_2_p_yes;
                } else if (score_r3_2 == 1){
                    response3_2_result = response3_2_f_yes;
                } else if (score_r3_2 == 0){
                    response3_2_result = "Question 3.2 - None";
                }


                // For the double-weight questions the thresholds are 1 for partly yes and 2 for
                // yes.
                if (score_r4_1 == 1){
                    response4_0_result = response4_0_p_yes;
                } else if (score_r4_1 == 2){
                    response4_0_result = response4_0_f_yes;
                } else if (score_r4_1 == 0){
                    response4_0_result = "Question 4.0 - None";
                }


                if (score_r5_1 == 1){
                    response5_0_result = response5_0_p_yes;
                } else if (score_r5_1 == 2){
                    response5_0_result = response5_0_f_yes;
                } else if (score_r5_1 == 0){
                    response5_0_result = "Question 5.0 - None";
                }


                // The 6.x and 10.x checks compare against the same 0.33 and 0.67 literals that
                // were added above.
                if (score_r6_1 == 0.33){
                    response6_1_result = response6_1_p_yes;
                } else if (score_r6_1 == 0.67){
                    response6_1_result = response6_1_f_yes;
                } else if (score_r6_1 == 0){
                    response6_1_result = "Question 6.1 - None";
                }


                if (score_r6_2 == 0.33){
                    response6_2_result = response6_2_p_yes;
                } else if (score_r6_2 == 0.67){
                    response6_2_result = response6_2_f_yes;
                } else if (score_r6_2 == 0){
                    response6_2_result = "Question 6.2 - None";
                }


                if (score_r6_3 == 0.33){
                    response6_3_result = response6_3_p_yes;
                } else if (score_r6_3 == 0.67){
                    response6_3_result = response6_3_f_yes;
                } else if (score_r6_3 == 0){
                    response6_3_result = "Question 6.3 - None";
                }


                if (score_r7_1 == 1){
                    response7_0_result = response7_0_p_yes;
                } else if (score_r7_1 == 2){
                    response7_0_result = response7_0_f_yes;
                } else if (score_r7_1 == 0){
                    response7_0_result = "Question 7.0 - None";
                }


                if (score_r8_1 == 1){
                    response8_0_result = response8_0_p_yes;
                } else if (score_r8_1 == 2){
                    response8_0_result = response8_0_f_yes;
                } else if (score_r8_1 == 0){
                    response8_0_result = "Question 8.0 - None";
                }


                if (score_r9_1 == 0.5){
                    response9_1_result = response9_1_p_yes;
                } else if (score_r9_1 == 1){
                    response9_1_result = response9_1_f_yes;
                } else if (score_r9_1 == 0){
                    response9_1_result = "Question 9.1 - None";
                }


                if (score_r9_2 == 0.5){
                    response9_2_result = response9_2_p_yes;
                } else if (score_r9_2 == 1){
                    response9_2_result = response9_2_f_yes;
                } else if (score_r9_2 == 0){
                    response9_2_result = "Question 9.2 - None";
                }


                if (score_r10_1 == 0.33){
                    response10_1_result = response10_1_p_yes;
                } else if (score_r10_1 == 0.67){
                    response10_1_result = response10_1_f_yes;
                } else if (score_r10_1 == 0){
                    response10_1_result = "Question 10.1 - None";
                }


                if (score_r10_2 == 0.33){
                    response10_2_result = response10_2_p_yes;
                } else if (score_r10_2 == 0.67){
                    response10_2_result = response10_2_f_yes;
                } else if (score_r10_2 == 0){
                    response10_2_result = "Question 10.2 - None";
                }


                if (score_r10_3 == 0.33){
                    response10_3_result = response10_3_p_yes;
                } else if (score_r10_3 == 0.67){
                    response10_3_result = response10_3_f_yes;
                } else if (score_r10_3 == 0){
                    response10_3_result = "Question 10.3 - None";
                }

                // These key names are read back in showResultResearch and addNewResearchData, so
                // renaming a key means changing all three places.
                hmResults.put("response1_1_result", response1_1_result);
                hmResults.put("response1_2_result", response1_2_result);
                hmResults.put("response3_1_result", response3_1_result);
                hmResults.put("response3_2_result", response3_2_result);
                hmResults.put("response4_0_result", response4_0_result);
                hmResults.put("response5_0_result", response5_0_result);
                hmResults.put("response6_1_result", response6_1_result);
                hmResults.put("response6_2_result", response6_2_result);
                hmResults.put("response6_3_result", response6_3_result);
                hmResults.put("response7_0_result", response7_0_result);
                hmResults.put("response8_0_result", response8_0_result);
                hmResults.put("response9_1_result", response9_1_result);
                hmResults.put("response9_2_result", response9_2_result);
                hmResults.put("response10_1_result", response10_1_result);
                hmResults.put("response10_2_result", response10_2_result);
                hmResults.put("response10_3_result", response10_3_result);

                // Two decimal places, formatted with the device's default locale, so some locales
                // use a comma as the separator. For example, 2.0 becomes "2.00".
                String gadScoreResult = String.format("%.2f", totalGadScore);

                // The transaction runs in the background, so the result dialog is built and shown
                // first. The success listener runs later on the main thread, after this handler
                // returns, so dialog is already set when it dismisses it.
                addNewResearchData(userID, programTitle, cost, pleader, projectDuration, plocation, description, gadScoreResult, hmResults);
                showResultResearch(10, hmResults);

            }
            else {
                // Nothing is stored when there is no signed-in user; the form stays as filled in.
                Toast.makeText(InsertNewProposeResearchActivity.this, "User not logged in.", Toast.LENGTH_SHORT).show();
            }

            }
        });
    }

    /**
     * The score shown comes from totalGadScore; the descriptions come from the map in a fixed
     * question order, each followed by a blank line.
     */
    private void showResultResearch (double total, HashMap < String, String > hmResults){
        // Inflated without a parent, since the AlertDialog supplies the window it is shown in.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_result2, null);
        ImageView imageIcon = view.findViewById(R.id.ivResultIcon);
        TextView tvTitle = view.findViewById(R.id.tvResultTitle);
        TextView tvScore = view.findViewById(R.id.tvResultScore);
        TextView tvInterpretation = view.findViewById(R.id.tvResultInterpretation);
        Button btnOk = view.findViewById(R.id.btnResultOk);

        // Display Total GAD Score
        tvScore.setText("Total GAD Score " + String.format("%.2f", totalGadScore));

        // Build and display interpretation messages
        tvInterpretation.setText(
                hmResults.get("response1_1_result") + "\n \n" +
                        hmResults.get("response1_2_result") + "\n \n" +
                        hmResults.get("response3_1_result") + "\n \n" +
                        hmResults.get("response3_2_result") + "\n \n" +
                        hmResults.get("response4_0_result") + "\n \n" +
                        hmResults.get("response5_0_result") + "\n \n" +
                        hmResults.get("response6_1_result") + "\n \n" +
                        hmResults.get("response6_2_result") + "\n \n" +
                        hmResults.get("response6_3_result") + "\n \n" +
                        hmResults.get("response7_0_result") + "\n \n" +
                        hmResults.get("response8_0_result") + "\n \n" +
                        hmResults.get("response9_1_result") + "\n \n" +
                        hmResults.get("response9_2_result") + "\n \n" +
                        hmResults.get("response10_1_result") + "\n \n" +
                        hmResults.get("response10_2_result") + "\n \n" +
                        hmResults.get("response10_3_result") + "\n \n"
        );

        // Show dialog
        builder = new AlertDialog.Builder(this, R.style.CustomDialog);
        // Not cancelable, so back or a tap outside does not close it; only the OK button or a
        // successful save does.
        builder.setView(view);
        builder.setCancelable(false);
        dialog = builder.create();
        // The window animation is set before show so that it applies to the dialog's entrance.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.show();

        // Animate dialog components fade-in
        Animation fadeIn = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
        // One 500 ms fade-in Animation is shared by all five views, so they fade in together.
        fadeIn.setDuration(500);
        imageIcon.startAnimation(fadeIn);
        tvTitle.startAnimation(fadeIn);
        tvScore.startAnimation(fadeIn);
        tvInterpretation.startAnimation(fadeIn);
        btnOk.startAnimation(fadeIn);

        // OK button closes the dialog and opens the login screen
        btnOk.setOnClickListener(v -> {
            // OK dismisses the dialog and opens the login screen without finishing this activity.
            dialog.dismiss();
            startActivity(new Intent(getApplicationContext(), LoginSimpleLight.class));
        });
    }

    /**
     * Reads metadata/researchCounter and writes a count of 0 only when the read succeeds and finds
     * no document. An existing counter is never touched, and a failed read or write is only
     * logged.
     */
    private void initializeCounterDocument() {
        // Reference to the counter document
        DocumentReference counterRef = fStore.collection("metadata").document("researchCounter");

        // Check if the document exists
        counterRef.get().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                DocumentSnapshot document = task.getResult();
                // A null snapshot also skips the write, so only a confirmed missing document is
                // created.
                if (document != null && !document.exists()) {
                    // Initialize the document with default values
                    counterRef.set(new Counter(0))
                            .addOnSuccessListener(aVoid -> Log.d(TAG, "Counter document initialized"))
                            .addOnFailureListener(e -> Log.w(TAG, "Error initializing counter document", e));
                }
            } else {
                Log.w(TAG, "Error getting counter document", task.getException());
            }
        });
    }

    /**
     * Plain class that Firestore maps to and from the counter document; the getter and setter make
     * its field appear as "count".
     */
    public static class Counter {
        long count;

        // Default constructor required for DocumentSnapshot.toObject(Counter.class)
        Counter() {}

        /**
         * Used when creating the counter, always with 0 in the code shown.
         */
        Counter(long count) {
            this.count = count;
        }

        public long getCount() {
            return count;
        }

        public void setCount(long count) {
            this.count = count;
        }
    }

    /**
     * Saves one proposal atomically with a counter increment, so every saved proposal gets a
     * number that has not been used before.
     */
    private void addNewResearchData(String userId, String programTitle, String cost, String pleader, String projectDuration, String plocation, String description, String gadScore, HashMap<String, String> hmResults) {
        FirebaseFirestore fStore = FirebaseFirestore.getInstance();
        // Proposals go under users/{userId}/researchproposal, one subcollection per user.
        CollectionReference researchProposalRef = fStore.collection("users").document(userId).collection("researchproposal");

        // Firestore may rerun this function when the counter changes concurrently, so newCount is
        // always derived from the read inside the function. The read is also placed before both
        // writes, because Firestore transactions require reads to come first.
        fStore.runTransaction((Transaction transaction) -> {
            DocumentReference counterRef = fStore.collection("metadata").document("researchCounter");

            // toObject returns null for a missing document. Throwing ABORTED then fails the
            // transaction, which ends in the failure listener without writing anything.
            Counter counter = transaction.get(counterRef).toObject(Counter.class);
            if (counter == null) {
                throw new FirebaseFirestoreException("Counter document does not exist", FirebaseFirestoreException.Code.ABORTED);
            }

            // For example, a stored count of 41 becomes 42, and the proposal is written as
            // document "42". The counter is shared by all users, so the IDs within one user's
            // collection can skip numbers.
            long newCount = counter.getCount() + 1;
            counter.setCount(newCount);

            // Update the counter document
            transaction.set(counterRef, counter);

            // Create a new document with the ID as the counter number
            DocumentReference newResearchRef = researchProposalRef.document(String.valueOf(newCount));

            // All values are strings: the text as typed, the formatted score and the sixteen
            // descriptions.
            Map<String, Object> proposal = new HashMap<>();
            proposal.put("programTitle", programTitle);
            proposal.put("cost", cost);
            proposal.put("pleader", pleader);
            proposal.put("projectDuration", projectDuration);
            proposal.put("plocation", plocation);
            proposal.put("description", description);
            proposal.put("gadscore", gadScore);
            proposal.put("response1_1_result", hmResults.get("response1_1_result"));
            proposal.put("response1_2_result", hmResults.get("response1_2_result"));
            proposal.put("response3_1_result", hmResults.get("response3_1_result"));
            proposal.put("response3_2_result", hmResults.get("response3_2_result"));
            proposal.put("response4_0_result", hmResults.get("response4_0_result"));
            proposal.put("response5_0_result", hmResults.get("response5_0_result"));
            proposal.put("response6_1_result", hmResults.get("response6_1_result"));
            proposal.put("response6_2_result", hmResults.get("response6_2_result"));
            proposal.put("response6_3_result", hmResults.get("response6_3_result"));
            proposal.put("response7_0_result", hmResults.get("response7_0_result"));
            proposal.put("response8_0_result", hmResults.get("response8_0_result"));
            proposal.put("response9_1_result", hmResults.get("response9_1_result"));
            proposal.put("response9_2_result", hmResults.get("response9_2_result"));
            proposal.put("response10_1_result", hmResults.get("response10_1_result"));
            proposal.put("response10_2_result", hmResults.get("response10_2_result"));
            proposal.put("response10_3_result", hmResults.get("response10_3_result"));

            // Timestamp text from the device clock in the default time zone. It is formatted
            // inside the function, so a rerun takes a new time.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String curDate = formatter.format(new Date());
            proposal.put("datetimecreated", curDate);

            // This write and the counter write commit together or not at all.
            transaction.set(newResearchRef, proposal);

            // The transaction has no result to pass on, so the success listener receives null.
            return null;
        }).addOnSuccessListener(aVoid -> {
            // On success the result dialog is closed, the form closes and the dashboard opens.
            Log.d(TAG, "Transaction success!");
            // On success a toast confirms the save, the result dialog is closed, the dashboard
            // opens and this form finishes.
            toastIconSuccess("Research Added");
            dialog.dismiss();
            startActivity(new Intent(getApplicationContext(), DashboardHgdga.class));
            finish();
        }).addOnFailureListener(e -> {
            // On failure the form and the result dialog stay as they are; the dialog's OK button
            // still leads to the login screen.
            Log.w(TAG, "Transaction failure.", e);
            Toast.makeText(InsertNewProposeResearchActivity.this, "Error creating research", Toast.LENGTH_SHORT).show();
        });
    }

    /**
     * Builds an error snackbar from a custom layout: the Snackbar's own text is empty, and the red
     * icon-and-text view is inserted first in its layout with the padding removed so the red fills
     * the bar.
     */
    private void snackBarIconError(String message) {
        Snackbar snackbar = Snackbar.make(parent_view, "", Snackbar.LENGTH_SHORT);
        View view = getLayoutInflater().inflate(R.layout.snackbar_icon_text, null);

        TextView txt = view.findViewById(R.id.message);
        txt.setText(message);

        ImageView imageView = view.findViewById(R.id.icon);
        imageView.setImageResource(R.drawable.ic_close);

        view.setBackgroundColor(getResources().getColor(R.color.red_500));

        Snackbar.SnackbarLayout snackBarLayout = (Snackbar.SnackbarLayout) snackbar.getView();
        snackBarLayout.setPadding(0, 0, 0, 0);
        snackBarLayout.addView(view, 0);
        snackbar.show();
    }
    /**
     * The toolbar's up arrow closes the form. Any other item shows its title in a toast and is
     * passed on to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        Toast.makeText(getApplicationContext(), item.getTitle() + " clicked", Toast.LENGTH_SHORT).show();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows a Cancel confirmation in which both YES and NO only dismiss the dialog; neither closes
     * the form.
     */
    public void ShowDialog(){
        new AlertDialog.Builder(this)
                .setTitle("Cancel")
                .setMessage("Are you sure to cancel?")
                .setPositiveButton("YES", (dialog, which) -> dialog.dismiss())
                .setNegativeButton("NO", (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * Shows a long toast built from a custom layout with a done icon on a green card. The local
     * parent_view here is the card and hides the field of the same name.
     */
    private void toastIconSuccess(String message) {
        final Toast toast = new Toast(getApplicationContext());
        toast.setDuration(Toast.LENGTH_LONG);
        View view = getLayoutInflater().inflate(R.layout.toast_icon_text, null);

        TextView txt = view.findViewById(R.id.message);
        txt.setText(message);

        ImageView imageView = view.findViewById(R.id.icon);
        imageView.setImageResource(R.drawable.ic_done);

        CardView parent_view = view.findViewById(R.id.parent_view);
        parent_view.setCardBackgroundColor(getResources().getColor(R.color.green_500));

        toast.setView(view);
        toast.show();
    }

    /**
     * The superclass call finishes this activity; the dashboard is then started explicitly, so
     * back always leads there instead of to whatever screen opened the form.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(), DashboardHgdga.class));
        finish();
    }


}
