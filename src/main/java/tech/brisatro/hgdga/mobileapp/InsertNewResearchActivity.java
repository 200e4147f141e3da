/*
 * Collects a research proposal's details and its yes, partly or no answers to the box 16 and box
 * 17 questions, scores the answers and saves the result to Firestore. onCreate binds the text
 * fields and radio groups, sets up the toolbar and the done button's handler, and makes sure a
 * shared counter document exists. Tapping done checks the text fields and then every radio group
 * in a fixed order, and stops at the first gap. It then sums the weighted answers into a box 16
 * total, a box 17 total and an overall score with a matching interpretation text. A Firestore
 * transaction bumps the counter and writes the record under the signed-in user's research
 * collection, keyed by the new counter value, while a result dialog shows the score; once the
 * write commits the activity moves to the dashboard.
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
 * Form state lives in fields, but the scores are rebuilt on every done tap, so the fields only
 * carry values from the scoring step into the save call and the result dialog.
 */
public class InsertNewResearchActivity extends AppCompatActivity {

    /**
     * Tag for the Log calls in the counter and transaction callbacks.
     */
    private static final String TAG = "TAG";
    /**
     * Bound in onCreate; mAgency, mCy, mBudget and mYearOneBudget come from the view ids cost,
     * pleader, plocation and description, so a layout change must keep those ids for these fields
     * to keep reading the right boxes.
     */
    private EditText mProgramTitle;
    private EditText mAgency;
    private EditText mCy;
    private EditText mProjectDuration;
    private EditText mBudget;
    private EditText mYearOneBudget;
    private EditText mGadBudget;

    /**
     * The activity's content root, used as the anchor view for the red error snackbars.
     */
    private View parent_view;
    private Uri imageUri;
    private CircularImageView image2;
    /**
     * Held as fields because the result dialog built in showResultResearch is dismissed later,
     * from the save transaction's success callback in addNewResearchData.
     */
    private AlertDialog.Builder builder;
    private AlertDialog dialog;

    private StorageReference storageReference;
    private FirebaseFirestore fStore;
    private FirebaseAuth fAuth;
    /**
     * Set from the signed-in user on each done tap and used as the id of the users document whose
     * research collection receives the record.
     */
    private String userID;

    //QUESTIONS
    //The rb is the radio button element in the layout, "rb_" means radio button.
    //The "rb_q_b16_1_1_p" means radiobutton partly yes, "rb_q_b16_1_1_y" means radiobutton yes, and "rb_q_b16_1_1_n" means radiobutton no.
    //b = BOX, q = question; box 16, question 1, part 1
    RadioButton rb_q_b16_1_1_p, rb_q_b16_1_1_y, rb_q_b16_1_1_n;
    RadioButton rb_q_b16_1_2_p, rb_q_b16_1_2_y, rb_q_b16_1_2_n;
    RadioGroup rg_b16_1_1, rg_b16_1_2;
    private int questions_b16_1_1, questions_b16_1_2;

    RadioButton rb_q_b16_2_1_p, rb_q_b16_2_1_y, rb_q_b16_2_1_n;
    RadioButton rb_q_b16_2_2_p, rb_q_b16_2_2_y, rb_q_b16_2_2_n;
    RadioButton rb_q_b16_2_3_p, rb_q_b16_2_3_y, rb_q_b16_2_3_n;
    RadioGroup rg_b16_2_1, rg_b16_2_2, rg_b16_2_3;
    private int questions_b16_2_1, questions_b16_2_2, questions_b16_2_3;

    RadioButton rb_q_b16_3_1_p, rb_q_b16_3_1_y, rb_q_b16_3_1_n;
    RadioButton rb_q_b16_3_2_p, rb_q_b16_3_2_y, rb_q_b16_3_2_n;
    RadioGroup rg_b16_3_1, rg_b16_3_2;
    private int questions_b16_3_1, questions_b16_3_2;

    RadioButton rb_q_b16_4_1_p, rb_q_b16_4_1_y, rb_q_b16_4_1_n;
    RadioButton rb_q_b16_4_2_p, rb_q_b16_4_2_y, rb_q_b16_4_2_n;
    RadioButton rb_q_b16_4_3_p, rb_q_b16_4_3_y, rb_q_b16_4_3_n;
    RadioButton rb_q_b16_4_4_p, rb_q_b16_4_4_y, rb_q_b16_4_4_n;
    RadioGroup rg_b16_4_1, rg_b16_4_2, rg_b16_4_3, rg_b16_4_4;
    private int questions_b16_4_1, questions_b16_4_2, questions_b16_4_3, questions_b16_4_4;

    RadioButton rb_q_b17_1_1_p, rb_q_b17_1_1_y, rb_q_b17_1_1_n;
    RadioButton rb_q_b17_1_2_p, rb_q_b17_1_2_y, rb_q_b17_1_2_n;
    RadioGroup rg_b17_1_1, rg_b17_1_2;
    private int questions_b17_1_1, questions_b17_1_2;

    RadioButton rb_q_b17_2_1_p, rb_q_b17_2_1_y, rb_q_b17_2_1_n;
    RadioButton rb_q_b17_2_2_p, rb_q_b17_2_2_y, rb_q_b17_2_2_n;
    RadioButton rb_q_b17_2_3_p, rb_q_b17_2_3_y, rb_q_b17_2_3_n;
    RadioButton rb_q_b17_2_4_p, rb_q_b17_2_4_y, rb_q_b17_2_4_n;
    RadioGroup rg_b17_2_1, rg_b17_2_2, rg_b17_2_3, rg_b17_2_4;
    private int questions_b17_2_1, questions_b17_2_2, questions_b17_2_3, questions_b17_2_4;

    RadioButton rb_q_b17_3_1_p, rb_q_b17_3_1_y, rb_q_b17_3_1_n;
    RadioButton rb_q_b17_3_2_p, rb_q_b17_3_2_y, rb_q_b17_3_2_n;
    RadioGroup rg_b17_3_1, rg_b17_3_2;
    private int questions_b17_3_1, questions_b17_3_2;

    RadioButton rb_q_b17_4_1_p, rb_q_b17_4_1_y, rb_q_b17_4_1_n;
    RadioGroup rg_b17_4_1;
    private int questions_b17_4_1;

    RadioButton rb_q_b17_5_1_p, rb_q_b17_5_1_y, rb_q_b17_5_1_n;
    RadioButton rb_q_b17_5_2_p, rb_q_b17_5_2_y, rb_q_b17_5_2_n;
    RadioGroup rg_b17_5_1, rg_b17_5_2;
    private int questions_b17_5_1, questions_b17_5_2;

    /**
     * Per-question sums, reset and rebuilt on each done tap. Box 16 questions are capped at 2
     * each, so box16Total is at most 8. Box 17 questions reach at most 2, 2, 4, 2 and 2, so
     * box17Total is at most 12 and projectImp runs from 0 to 20.
     */
    private double score_b16_1;
    private double score_b16_2;
    private double score_b16_3;
    private double score_b16_4;
    private double score_b17_1;
    private double score_b17_2;
    private double score_b17_3;
    private double score_b17_4;
    private double score_b17_5;
    private double box16Total;
    private double box17Total;
    private double projectImp;

    /**
     * Picked from the four texts below by comparing projectImp with 15, 8 and 4, then saved as the
     * interpretation field and shown in the result dialog.
     */
    private String scoreInterpretation;
    /**
     * The ranges inside these texts are display wording only; the code compares against 4, 8 and
     * 15, so a score of 7.95 is below 8 and still gets interpretation2.
     */
    private String interpretation1 = "0 - 3.9 GAD is invisible in the project (proposal is returned)";
    private String interpretation2 = "4.0 - 7.9 Proposed project has promising GAD prospects (proposal earns a conditional pass, pending" +
            " identification of gender issues and strategies and activities to address these, and inclusion of the collection of" +
            " sex-disaggregated data in the monitoring and evaluation plan)";
    private String interpretation3 = "8 - 14.9 Proposed project is gender-sensitive (proposal passes the GAD test)";
    private String interpretation4 = "15 - 20.0 Proposed project is gender-responsive (proponent is commended)";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView has to run before every findViewById below; without it each lookup would
        // return null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_insert_research);

        // android.R.id.content is the root of the activity's content area, a stable anchor for the
        // snackbars shown from the click handler.
        parent_view = findViewById(android.R.id.content);

        mProgramTitle = findViewById(R.id.programtitle);
        // The lookups go by these ids, whatever the fields' names suggest; agency text is read
        // from the view with id cost, for example.
        mAgency = findViewById(R.id.cost);
        mCy = findViewById(R.id.pleader);
        mProjectDuration = findViewById(R.id.projectduration);
        mBudget = findViewById(R.id.plocation);
        mYearOneBudget = findViewById(R.id.description);
        mGadBudget = findViewById(R.id.budgetgad);

        // fStore must be set before initializeCounterDocument runs at the end of onCreate; fAuth
        // is only read later, in the done handler.
        fAuth = FirebaseAuth.getInstance();
        fStore = FirebaseFirestore.getInstance();
        storageReference = FirebaseStorage.getInstance().getReference();


        //       Q1 BOX 16, RadioGROUP, and RadioButtons, Find the ID ----------------------------------------------------------------------------------------------
        rg_b16_1_1 = findViewById(R.id.rg_b16_1_1);
        // Each question part gets a group and three buttons. Validation reads the group's checked
        // id, while scoring reads isChecked on the buttons, so every button here must belong to
        // the group it is listed with.
        rb_q_b16_1_1_p = findViewById(R.id.b16_radio_partly_yes_1);
        rb_q_b16_1_1_y = findViewById(R.id.b16_radio_yes_1);
        rb_q_b16_1_1_n = findViewById(R.id.b16_radio_no_1);

        rg_b16_1_2 = findViewById(R.id.rg_b16_1_2);
        rb_q_b16_1_2_p = findViewById(R.id.b16_radio_partly_yes_1_2);
        rb_q_b16_1_2_y = findViewById(R.id.b16_radio_yes_1_2);
        rb_q_b16_1_2_n = findViewById(R.id.b16_radio_no_1_2);
        //---------------------------------------------------------------------------------------------------------------------------------------------------------


        //      Q2 BOX 16, RadioGROUP, and RadioButtons, Find the ID ----------------------------------------------------------------------------------------------
        rg_b16_2_1 = findViewById(R.id.rg_b16_2_1);
        rb_q_b16_2_1_p = findViewById(R.id.b16_radio_partly_yes_2_1);
        rb_q_b16_2_1_y = findViewById(R.id.b16_radio_yes_2_1);
        rb_q_b16_2_1_n = findViewById(R.id.b16_radio_no_2_1);

        rg_b16_2_2 = findViewById(R.id.rg_b16_2_2);
        rb_q_b16_2_2_p = findViewById(R.id.b16_radio_partly_yes_2_2);
        rb_q_b16_2_2_y = findViewById(R.id.b16_radio_yes_2_2);
        rb_q_b16_2_2_n = findViewById(R.id.b16_radio_no_2_2);

        rg_b16_2_3 = findViewById(R.id.rg_b16_2_3);
        rb_q_b16_2_3_p = findViewById(R.id.b16_radio_partly_yes_2_3);
        rb_q_b16_2_3_y = findViewById(R.id.b16_radio_yes_2_3);
        rb_q_b16_2_3_n = findViewById(R.id.b16_radio_no_2_3);
        //---------------------------------------------------------------------------------------------------------------------------------------------------------


        //      Q3 BOX 16, RadioGROUP, and RadioButtons, Find the ID ----------------------------------------------------------------------------------------------
        rg_b16_3_1 = findViewById(R.id.rg_b16_3_1);
        rb_q_b16_3_1_p = findViewById(R.id.b16_radio_partly_yes_3_1);
        rb_q_b16_3_1_y = findViewById(R.id.b16_radio_yes_3_1);
        rb_q_b16_3_1_n = findViewById(R.id.b16_radio_no_3_1);

        rg_b16_3_2 = findViewById(R.id.rg_b16_3_2);
        rb_q_b16_3_2_p = findViewById(R.id.b16_radio_partly_yes_3_2);
        rb_q_b16_3_2_y = findViewById(R.id.b16_radio_yes_3_2);
        rb_q_b16_3_2_n = findViewById(R.id.b16_radio_no_3_2);
        //---------------------------------------------------------------------------------------------------------------------------------------------------------


        //      Q4 BOX 16, RadioGROUP, and RadioButtons, Find the ID ----------------------------------------------------------------------------------------------
        rg_b16_4_1 = findViewById(R.id.rg_b16_4_1);
        rb_q_b16_4_1_p = findViewById(R.id.b16_radio_partly_yes_4_1);
        rb_q_b16_4_1_y = findViewById(R.id.b16_radio_yes_4_1);
        rb_q_b16_4_1_n = findViewById(R.id.b16_radio_no_4_1);

        rg_b16_4_2 = findViewById(R.id.rg_b16_4_2);
        rb_q_b16_4_2_p = findViewById(R.id.b16_radio_partly_yes_4_2);
        rb_q_b16_4_2_y = findViewById(R.id.b16_radio_yes_4_2);
        rb_q_b16_4_2_n = findViewById(R.id.b16_radio_no_4_2);

        rg_b16_4_3 = findViewById(R.id.rg_b16_4_3);
        rb_q_b16_4_3_p = findViewById(R.id.b16_radio_partly_yes_4_3);
        rb_q_b16_4_3_y = findViewById(R.id.b16_radio_yes_4_3);
        rb_q_b16_4_3_n = findViewById(R.id.b16_radio_no_4_3);

        rg_b16_4_4 = findViewById(R.id.rg_b16_4_4);
        rb_q_b16_4_4_p = findViewById(R.id.b16_radio_partly_yes_4_4);
        rb_q_b16_4_4_y = findViewById(R.id.b16_radio_yes_4_4);
        rb_q_b16_4_4_n = findViewById(R.id.b16_radio_no_4_4);
        //---------------------------------------------------------------------------------------------------------------------------------------------------------


        //       Q1 BOX 17, RadioGROUP, and RadioButtons, Find the ID ----------------------------------------------------------------------------------------------
        rg_b17_1_1 = findViewById(R.id.rg_b17_1_1);
        // Box 17 has two, four, two, one and two parts for its questions 1 to 5, eleven groups in
        // all, matching box 16's eleven groups over two, three, two and four parts.
        rb_q_b17_1_1_p = findViewById(R.id.b17_radio_partly_yes_1_1);
        rb_q_b17_1_1_y = findViewById(R.id.b17_radio_yes_1_1);
        rb_q_b17_1_1_n = findViewById(R.id.b17_radio_no_1_1);

        rg_b17_1_2 = findViewById(R.id.rg_b17_1_2);
        rb_q_b17_1_2_p = findViewById(R.id.b17_radio_partly_yes_1_2);
        rb_q_b17_1_2_y = findViewById(R.id.b17_radio_yes_1_2);
        rb_q_b17_1_2_n = findViewById(R.id.b17_radio_no_1_2);
        //---------------------------------------------------------------------------------------------------------------------------------------------------------


        //      Q2 BOX 17, RadioGROUP, and RadioButtons, Find the ID ----------------------------------------------------------------------------------------------
        rg_b17_2_1 = findViewById(R.id.rg_b17_2_1);
        rb_q_b17_2_1_p = findViewById(R.id.b17_radio_partly_yes_2_1);
        rb_q_b17_2_1_y = findViewById(R.id.b17_radio_yes_2_1);
        rb_q_b17_2_1_n = findViewById(R.id.b17_radio_no_2_1);

        rg_b17_2_2 = findViewById(R.id.rg_b17_2_2);
        rb_q_b17_2_2_p = findViewById(R.id.b17_radio_partly_yes_2_2);
        rb_q_b17_2_2_y = findViewById(R.id.b17_radio_yes_2_2);
        rb_q_b17_2_2_n = findViewById(R.id.b17_radio_no_2_2);

        rg_b17_2_3 = findViewById(R.id.rg_b17_2_3);
        rb_q_b17_2_3_p = findViewById(R.id.b17_radio_partly_yes_2_3);
        rb_q_b17_2_3_y = findViewById(R.id.b17_radio_yes_2_3);
        rb_q_b17_2_3_n = findViewById(R.id.b17_radio_no_2_3);

        rg_b17_2_4 = findViewById(R.id.rg_b17_2_4);
        rb_q_b17_2_4_p = findViewById(R.id.b17_radio_partly_yes_2_4);
        rb_q_b17_2_4_y = findViewById(R.id.b17_radio_yes_2_4);
        rb_q_b17_2_4_n = findViewById(R.id.b17_radio_no_2_4);
        //---------------------------------------------------------------------------------------------------------------------------------------------------------

        //      Q3 BOX 17, RadioGROUP, and RadioButtons, Find the ID ----------------------------------------------------------------------------------------------
        rg_b17_3_1 = findViewById(R.id.rg_b17_3_1);
        rb_q_b17_3_1_p = findViewById(R.id.b17_radio_partly_yes_3_1);
        rb_q_b17_3_1_y = findViewById(R.id.b17_radio_yes_3_1);
        rb_q_b17_3_1_n = findViewById(R.id.b17_radio_no_3_1);

        rg_b17_3_2 = findViewById(R.id.rg_b17_3_2);
        rb_q_b17_3_2_p = findViewById(R.id.b17_radio_partly_yes_3_2);
        rb_q_b17_3_2_y = findViewById(R.id.b17_radio_yes_3_2);
        rb_q_b17_3_2_n = findViewById(R.id.b17_radio_no_3_2);
        //---------------------------------------------------------------------------------------------------------------------------------------------------------

        //      Q4 BOX 17, RadioGROUP, and RadioButtons, Find the ID ----------------------------------------------------------------------------------------------
        rg_b17_4_1 = findViewById(R.id.rg_b17_4_1);
        rb_q_b17_4_1_p = findViewById(R.id.b17_radio_partly_yes_4_1);
        rb_q_b17_4_1_y = findViewById(R.id.b17_radio_yes_4_1);
        rb_q_b17_4_1_n = findViewById(R.id.b17_radio_no_4_1);
        //---------------------------------------------------------------------------------------------------------------------------------------------------------

        //      Q5 BOX 17, RadioGROUP, and RadioButtons, Find the ID ----------------------------------------------------------------------------------------------
        rg_b17_5_1 = findViewById(R.id.rg_b17_5_1);
        rb_q_b17_5_1_p = findViewById(R.id.b17_radio_partly_yes_5_1);
        rb_q_b17_5_1_y = findViewById(R.id.b17_radio_yes_5_1);
        rb_q_b17_5_1_n = findViewById(R.id.b17_radio_no_5_1);

        rg_b17_5_2 = findViewById(R.id.rg_b17_5_2);
        rb_q_b17_5_2_p = findViewById(R.id.b17_radio_partly_yes_5_2);
        rb_q_b17_5_2_y = findViewById(R.id.b17_radio_yes_5_2);
        rb_q_b17_5_2_n = findViewById(R.id.b17_radio_no_5_2);
        //---------------------------------------------------------------------------------------------------------------------------------------------------------


        initToolbar();
        // initComponent only registers the click handler; nothing is checked or scored until the
        // done button is tapped.
        initComponent();

        // Initialize the counter document
        initializeCounterDocument();
    }

    /**
     * Installs the layout's toolbar as the action bar with no title and an up arrow, which arrives
     * in onOptionsItemSelected as android.R.id.home.
     */
    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Tools.setSystemBarColor(this, R.color.material_deep_purple_800);
    }

    /**
     * Registers the done button's handler, which runs the whole submit path in order: text checks,
     * answer checks, scoring, the Firestore save and the result dialog.
     */
    private void initComponent() {
        findViewById(R.id.fab_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Every value is trimmed, so a field holding only spaces counts as empty in the
                // checks below, and saved text has no surrounding spaces.
                String programTitle = mProgramTitle.getText().toString().trim();
                String agency = mAgency.getText().toString().trim();
                String cy = mCy.getText().toString().trim();
                String projectDuration = mProjectDuration.getText().toString().trim();
                String budget = mBudget.getText().toString().trim();
                String yearOneBudget = mYearOneBudget.getText().toString().trim();
                String gadBudget = mGadBudget.getText().toString().trim();


                // The checks run in this order and the first empty field wins. Its EditText shows
                // an inline error, a red snackbar repeats the message, and the handler returns
                // before any answer is read or anything is written.
                if (TextUtils.isEmpty(programTitle)) {
                    mProgramTitle.setError("Program Title is Required.");
                    snackBarIconError("Program Title is Required.");
                    return;
                }

                // Year is checked before agency, so when both are empty only the year error is
                // shown.
                if (TextUtils.isEmpty(cy)) {
                    // in case the user does not add the year when the research will be implemented
                    mCy.setError("Research Implementation Year is Required.");
                    snackBarIconError("Research Implementation Year is Required");
                    return;
                }

                if (TextUtils.isEmpty(agency)) {
                    mAgency.setError("Agency is Required.");
                    snackBarIconError("Agency is Required");
                    return;
                }

                if (TextUtils.isEmpty(projectDuration)) {
                    mProjectDuration.setError("Project Duration is Required.");
                    snackBarIconError("Project Duration is Required.");
                    return;
                }

                if (TextUtils.isEmpty(budget)) {
                    mBudget.setError("Budget is Required.");
                    snackBarIconError("Budget is Required.");
                    return;
                }

                if (TextUtils.isEmpty(yearOneBudget)) {
                    mYearOneBudget.setError("Year 1 Budget is Required.");
                    snackBarIconError("Year 1 Budget is Required.");
                    return;
                }

                if (TextUtils.isEmpty(gadBudget)) {
                    mGadBudget.setError("GAD Budget is Required.");
                    snackBarIconError("GAD Budget is Required.");
                    return;
                }


                //Q1, Q2, Q3, and Q4 BOX 16 RadioGROUP, and check it if its CHECKED, Condition ---------------------------------------------------------------------------------------------------------------------------------------------------------
                if (rg_b16_1_1.getCheckedRadioButtonId() == -1) {
                    snackBarIconError("The question for BOX 16, number 1.1, has not been selected.");
                    return;
                }

                if (rg_b16_1_2.getCheckedRadioButtonId() == -1) {
                    snackBarIconError("The question for BOX 16, number 1.2, has not been selected.");
                    return;
                }

                if (rg_b16_2_1.getCheckedRadioButtonId() == -1) {
                    snackBarIconError("The question for BOX 16, number 2.1, has not been selected.");
                    return;
                }

                if (rg_b16_2_2.getCheckedRadioButtonId() == -1) {
                    snackBarIconError("The question for BOX 16, number 2.2, has not been selected.");
                    return;
                }

                if (rg_b16_2_3.getCheckedRadioButtonId() == -1) {
                    snackBarIconError("The question for BOX 16, number 2.3, has not been selected.");
                    return;
                }

                if (rg_b16_3_1.getCheckedRadioButtonId() == -1) {
                    snackBarIconError("The question for BOX 16, number 3.1, has not been selected.");
                    return;
                }

                if (rg_b16_3_2.getCheckedRadioButtonId() == -1) {
                    snackBarIconError("The question for BOX 16, number 3.2, has not been selected.");
                    return;
                }

                if (rg_b16_4_1.getCheckedRadioButtonId() == -1) {
                    snackBarIconError("The question for BOX 16, number 4.1, has not been selected.");
                    return;
                }

                if (rg_b16_4_2.getCheckedRadioButtonId() == -1) {
                    snackBarIconError("The question for BOX 16, number 4.2, has not been selected.");
                    return;
                }

                if (rg_b16_4_3.getCheckedRadioButtonId() == -1) {
                    snackBarIconError("The question for BOX 16, number 4.3, has not been selected.");
                    return;
                }

                if (rg_b16_4_4.getCheckedRadioButtonId() == -1) {
                    snackBarIconError("The question for BOX 16, number 4.4, has not been selected.");
                    return;
                }

                //Q1, Q2, Q3, Q4 and Q5, BOX 17 RadioGROUP, and check it if its CHECKED, Condition ---------------------------------------------------------------------------------------------------------------------------------------------------------------
                if (rg_b17_1_1.getCheckedRadioButtonId() == -1) {
                    snackBarIconError("The question for BOX 17, number 1.1, has not been selected.");
                    return;
                }

                if (rg_b17_1_2.getCheckedRadioButtonId() == -1) {
                    snackBarIconError("The question for BOX 17, number 1.2, has not been selected.");
                    return;
                }

                if (rg_b17_2_1.getCheckedRadioButtonId() == -1) {
                    snackBarIconError("The question for BOX 17, number 2.1, has not been selected.");
                    return;
                }

                if (rg_b17_2_2.getCheckedRadioButtonId() == -1) {
                    snackBarIconError("The question for BOX 17, number 2.2, has not been selected.");
                    return;
                }

                if (rg_b17_2_3.getCheckedRadioButtonId() == -1) {
                    snackBarIconError("The question for BOX 17, number 2.3, has not been selected.");
                    return;
                }

                if (rg_b17_2_4.getCheckedRadioButtonId() == -1) {
                    snackBarIconError("The question for BOX 17, number 2.4, has not been selected.");
                    return;
                }

                if (rg_b17_3_1.getCheckedRadioButtonId() == -1) {
                    snackBarIconError("The question for BOX 17, number 3.1, has not been selected.");
                    return;
                }

                if (rg_b17_3_2.getCheckedRadioButtonId() == -1) {
                    snackBarIconError("The question for BOX 17, number 3.2, has not been selected.");
                    return;
                }

                if (rg_b17_4_1.getCheckedRadioButtonId() == -1) {
                    snackBarIconError("The question for BOX 17, number 4.1, has not been selected.");
                    return;
                }

                if (rg_b17_5_1.getCheckedRadioButtonId() == -1) {
                    snackBarIconError("The question for BOX 17, number 5.1, has not been selected.");
                    return;
                }

                if (rg_b17_5_2.getCheckedRadioButtonId() == -1) {
                    snackBarIconError("The question for BOX 17, number 5.2, has not been selected.");
                    return;
                }

                //if all the checks above are ok.
                FirebaseUser user = fAuth.getCurrentUser();

                // Scoring and saving run only for a signed-in user, because the uid names the
                // document the record is stored under; without one only a short toast appears and
                // nothing is saved.
                if (user != null) {

                    // Retrieves the user ID
                    userID = user.getUid();
                    // Each tap scores the answers afresh, so a tap after a failed save does not add
                    // to the scores of the one before.
                    score_b16_1 = score_b16_2 = score_b16_3 = score_b16_4 = 0;
                    score_b17_1 = score_b17_2 = score_b17_3 = score_b17_4 = score_b17_5 = 0;


                    //---------------------------------------------------------------------------
                    //Q1, Q2, Q3 and Q4 Box 16 score: Get and add score if the question is answered "Yes" or "Partly" --------------------------------------------------------
                    //Question 1, Box 16
                    if (rb_q_b16_1_1_n.isChecked()) {
                        // Validation has already made sure one button per group is checked, so
                        // exactly one branch of each chain runs; the no branches add zero and only
                        // keep the three answers explicit.
                        score_b16_1 += 0;
                    } else if (rb_q_b16_1_1_y.isChecked()) {
                        // Question 1 of box 16 weighs each part at 1 for yes and 0.5 for partly,
                        // so yes plus partly gives 1.5.
                        score_b16_1 += 1;
                    } else if (rb_q_b16_1_1_p.isChecked()) {
                        score_b16_1 += 0.50;
                    }

                    if (rb_q_b16_1_2_n.isChecked()) {
                        score_b16_1 += 0;
                    } else if (rb_q_b16_1_2_y.isChecked()) {
                        score_b16_1 += 1;
                    } else if (rb_q_b16_1_2_p.isChecked()) {
                        score_b16_1 += 0.50;
                    }

                    // Two yes answers make exactly 2, so this cap never changes question 1; it
                    // gives every box 16 question the same 2-point ceiling.
                    if (score_b16_1 > 2) {
                        score_b16_1 = 2;
                    }


                    //Question 2, Box 16
                    if (rb_q_b16_2_1_n.isChecked()) {
                        score_b16_2 += 0;
                    } else if (rb_q_b16_2_1_y.isChecked()) {
                        // Question 2 splits its points over three parts at 0.67 for yes and 0.33
                        // for partly; yes, partly and no give about 1.0.
                        score_b16_2 += 0.67;
                    } else if (rb_q_b16_2_1_p.isChecked()) {
                        score_b16_2 += 0.33;
                    }

                    if (rb_q_b16_2_2_n.isChecked()) {
                        score_b16_2 += 0;
                    } else if (rb_q_b16_2_2_y.isChecked()) {
                        score_b16_2 += 0.67;
                    } else if (rb_q_b16_2_2_p.isChecked()) {
                        score_b16_2 += 0.33;
                    }

                    if (rb_q_b16_2_3_n.isChecked()) {
                        score_b16_2 += 0;
                    } else if (rb_q_b16_2_3_y.isChecked()) {
                        score_b16_2 += 0.67;
                    } else if (rb_q_b16_2_3_p.isChecked()) {
                        score_b16_2 += 0.33;
                    }

                    // Three yes answers sum to about 2.01, just above 2, so this cap is what holds
                    // question 2 at its 2-point ceiling.
                    if (score_b16_2 > 2) {
                        score_b16_2 = 2;
                    }


                    //Question 3, Box 16
                    if (rb_q_b16_3_1_n.isChecked()) {
                        score_b16_3 += 0;
                    } else if (rb_q_b16_3_1_y.isChecked()) {
                        // Question 3 uses the same weights as question 1, 1 for yes and 0.5 for
                        // partly, over two parts.
                        score_b16_3 += 1;
                    } else if (rb_q_b16_3_1_p.isChecked()) {
                        score_b16_3 += 0.50;
                    }

                    if (rb_q_b16_3_2_n.isChecked()) {
                        score_b16_3 += 0;
                    } else if (rb_q_b16_3_2_y.isChecked()) {
                        score_b16_3 += 1;
                    } else if (rb_q_b16_3_2_p.isChecked()) {
                        score_b16_3 += 0.50;
                    }

                    if (score_b16_3 > 2) {
                        score_b16_3 = 2;
                    }


                    //Question 4, Box 16
                    if (rb_q_b16_4_1_n.isChecked()) {
                        score_b16_4 += 0;
                    } else if (rb_q_b16_4_1_y.isChecked()) {
                        // Question 4 gives each of four parts 0.5 for yes and 0.25 for partly;
                        // yes, yes, partly and no give 1.25, and four yes answers give exactly 2.
                        score_b16_4 += 0.50;
                    } else if (rb_q_b16_4_1_p.isChecked()) {
                        score_b16_4 += 0.25;
                    }

                    if (rb_q_b16_4_2_n.isChecked()) {
                        score_b16_4 += 0;
                    } else if (rb_q_b16_4_2_y.isChecked()) {
                        score_b16_4 += 0.50;
                    } else if (rb_q_b16_4_2_p.isChecked()) {
                        score_b16_4 += 0.25;
                    }

                    if (rb_q_b16_4_3_n.isChecked()) {
                        score_b16_4 += 0;
                    } else if (rb_q_b16_4_3_y.isChecked()) {
                        score_b16_4 += 0.50;
                    } else if (rb_q_b16_4_3_p.isChecked()) {
                        score_b16_4 += 0.25;
                    }

                    if (rb_q_b16_4_4_n.isChecked()) {
                        score_b16_4 += 0;
                    } else if (rb_q_b16_4_4_y.isChecked()) {
                        score_b16_4 += 0.50;
                    } else if (rb_q_b16_4_4_p.isChecked()) {
                        score_b16_4 += 0.25;
                    }

                    if (score_b16_4 > 2) {
                        score_b16_4 = 2;
                    }

                    // box16Total runs from 0 to 8, four questions of at most 2 each, and is saved
                    // under the projManage key.
                    box16Total = score_b16_4 + score_b16_3 + score_b16_2 + score_b16_1;

                    //Q1 to Q5 BOX 17 score: Get and add score if the question is answered "Yes" or "Partly" ---------------------------------------------------
                    //Question 1, Box 17
                    if (rb_q_b17_1_1_n.isChecked()) {
                        score_b17_1 += 0;
                    } else if (rb_q_b17_1_1_y.isChecked()) {
                        // Question 1 of box 17 weighs its two parts like box 16's question 1.
                        score_b17_1 += 1;
                    } else if (rb_q_b17_1_1_p.isChecked()) {
                        score_b17_1 += 0.50;
                    }

                    if (rb_q_b17_1_2_n.isChecked()) {
                        score_b17_1 += 0;
                    } else if (rb_q_b17_1_2_y.isChecked()) {
                        score_b17_1 += 1;
                    } else if (rb_q_b17_1_2_p.isChecked()) {
                        score_b17_1 += 0.50;
                    }

                    if (score_b17_1 > 2) {
                        score_b17_1 = 2;
                    }

                    //Question 2, Box 17
                    if (rb_q_b17_2_1_n.isChecked()) {
                        score_b17_2 += 0;
                    } else if (rb_q_b17_2_1_y.isChecked()) {
                        // Question 2 of box 17 uses 0.5 and 0.25 over four parts and has no cap,
                        // since four yes answers already stop at 2.
                        score_b17_2 += 0.50;
                    } else if (rb_q_b17_2_1_p.isChecked()) {
                        score_b17_2 += 0.25;
                    }

                    if (rb_q_b17_2_2_n.isChecked()) {
                        score_b17_2 += 0;
                    } else if (rb_q_b17_2_2_y.isChecked()) {
                        score_b17_2 += 0.50;
                    } else if (rb_q_b17_2_2_p.isChecked()) {
                        score_b17_2 += 0.25;
                    }

                    if (rb_q_b17_2_3_n.isChecked()) {
                        score_b17_2 += 0;
                    } else if (rb_q_b17_2_3_y.isChecked()) {
                        score_b17_2 += 0.50;
                    } else if (rb_q_b17_2_3_p.isChecked()) {
                        score_b17_2 += 0.25;
                    }

                    if (rb_q_b17_2_4_n.isChecked()) {
                        score_b17_2 += 0;
                    } else if (rb_q_b17_2_4_y.isChecked()) {
                        score_b17_2 += 0.50;
                    } else if (rb_q_b17_2_4_p.isChecked()) {
                        score_b17_2 += 0.25;
                    }


                    //Question 3, Box 17
                    if (rb_q_b17_3_1_n.isChecked()) {
                        score_b17_3 += 0;
                    } else if (rb_q_b17_3_1_y.isChecked()) {
                        // Question 3 of box 17 weighs each of its two parts at 2 for yes and 1 for
                        // partly, so this question alone can reach 4, twice any other.
                        score_b17_3 += 2;
                    } else if (rb_q_b17_3_1_p.isChecked()) {
                        score_b17_3 += 1;
                    }

                    if (rb_q_b17_3_2_n.isChecked()) {
                        score_b17_3 += 0;
                    } else if (rb_q_b17_3_2_y.isChecked()) {
                        score_b17_3 += 2;
                    } else if (rb_q_b17_3_2_p.isChecked()) {
                        score_b17_3 += 1;
                    }


                    //Question 4, Box 17
                    if (rb_q_b17_4_1_n.isChecked()) {
                        score_b17_4 += 0;
                    } else if (rb_q_b17_4_1_y.isChecked()) {
                        // Question 4 of box 17 has a single part scored 2, 1 or 0.
                        score_b17_4 += 2;
                    } else if (rb_q_b17_4_1_p.isChecked()) {
                        score_b17_4 += 1;
                    }

                    //Question 5, Box 17
                    if (rb_q_b17_5_1_n.isChecked()) {
                        score_b17_5 += 0;
                    } else if (rb_q_b17_5_1_y.isChecked()) {
                        // Question 5 of box 17 uses 1 and 0.5 over two parts, reaching at most 2
                        // without a cap.
                        score_b17_5 += 1;
                    } else if (rb_q_b17_5_1_p.isChecked()) {
                        score_b17_5 += 0.50;
                    }

                    if (rb_q_b17_5_2_n.isChecked()) {
                        score_b17_5 += 0;
                    } else if (rb_q_b17_5_2_y.isChecked()) {
                        score_b17_5 += 1;
                    } else if (rb_q_b17_5_2_p.isChecked()) {
                        score_b17_5 += 0.50;
                    }

                    // box17Total runs from 0 to 12 and is saved under the projMoni key.
                    box17Total = score_b17_5 + score_b17_4 + score_b17_3 + score_b17_2 + score_b17_1;

                    //The sum of the Box16total and the Box17 Total to get the overall Program Total Score
                    projectImp = box16Total + box17Total;

                    // Thresholds are tested from highest down, so the first match wins. For
                    // example, a box 16 total of 5.5 plus a box 17 total of 3 gives 8.5, which
                    // fails 15 and passes 8, selecting interpretation3. Every score is at least 0,
                    // so the last branch takes anything under 4.
                    if (projectImp >= 15) {
                        scoreInterpretation = interpretation4;

                    } else
                        if (projectImp >= 8) {
                        scoreInterpretation = interpretation3;

                    } else
                            if (projectImp >= 4) {
                        scoreInterpretation = interpretation2;

                    } else
                                if (projectImp >= 0) {
                        scoreInterpretation = interpretation1;

                    }


                    //add the research Program using addNewResearchData method *and the data that will be saved in the research list*
                    addNewResearchData(userID, programTitle, agency, cy, projectDuration, budget, yearOneBudget, gadBudget, String.valueOf(box16Total), String.valueOf(box17Total), String.valueOf(projectImp), scoreInterpretation);

                    // The dialog is built right after the asynchronous save has been started, so
                    // the dialog field is already set when the save's success callback dismisses
                    // it later; if the save fails, the dialog stays open until OK is tapped.
                    showResultResearch(projectImp, scoreInterpretation);

                } else {
                    // Nothing was scored or saved on this path, and the form keeps its entries.
                    Toast.makeText(InsertNewResearchActivity.this, "User not logged in.", Toast.LENGTH_SHORT).show();

                }
            }
        });
    }

    /**
     * Inflates the result layout, fills the score and interpretation text from the projectImp and
     * scoreInterpretation fields set by the done handler, and shows it as a dialog the user leaves
     * only through OK or the save callback.
     */
    private void showResultResearch(double projectImpScore, String interpretation) {
        View view = LayoutInflater.from(InsertNewResearchActivity.this).inflate(R.layout.dialog_result2, null);

        ImageView ivResultIcon = view.findViewById(R.id.ivResultIcon);
        TextView tvResultTitle = view.findViewById(R.id.tvResultTitle);
        TextView tvResultScore = view.findViewById(R.id.tvResultScore);
        TextView tvResultInterpretation = view.findViewById(R.id.tvResultInterpretation);

        Button btnOk = view.findViewById(R.id.btnResultOk);

        // projectImp is printed as a plain double, so a score of 8.5 shows as 8.5 and a score of
        // 10 shows as 10.0.
        tvResultScore.setText("Your total score is " + projectImp);
        tvResultInterpretation.setText(scoreInterpretation);

        builder = new AlertDialog.Builder(InsertNewResearchActivity.this, R.style.CustomDialog);
        builder.setView(view);
        // Not cancelable, so back presses and taps outside the dialog do not close it.
        builder.setCancelable(false);

        dialog = builder.create();
        // The window exists once create has run, so its attributes can take the DialogAnimation
        // style before show.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.show();

        // One fade-in, stretched to 500 ms, is shared by all five views so they appear together.
        Animation mFadeIn = AnimationUtils.loadAnimation(InsertNewResearchActivity.this, android.R.anim.fade_in);
        mFadeIn.setDuration(500);

        ivResultIcon.startAnimation(mFadeIn);
        tvResultTitle.startAnimation(mFadeIn);
        tvResultScore.startAnimation(mFadeIn);
        tvResultInterpretation.startAnimation(mFadeIn);
        btnOk.startAnimation(mFadeIn);

        // OK closes the dialog and opens the LoginSimpleLight screen without finishing this
        // activity.
        btnOk.setOnClickListener(v -> {
            dialog.dismiss();
            startActivity(new Intent(getApplicationContext(), LoginSimpleLight.class));
        });

    }

    /**
     * Firestore maps the counter document's count field to and from this class through getCount
     * and setCount; it is static so Firestore can create it without an activity instance.
     */
    public static class Counter {
        long count;

        Counter() {
            // Default constructor needed for Firestore
        }

        /**
         * Seeds the document with a count of 0, so the first saved research gets id 1.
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
     * Writes metadata/researchCounter with count 0 only when a successful read shows it missing,
     * so an existing counter is never reset and numbering carries on across launches. The read and
     * the write are asynchronous and finish after onCreate has returned.
     */
    private void initializeCounterDocument() {
        DocumentReference counterRef = fStore.collection("metadata").document("researchCounter");

        counterRef.get().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                DocumentSnapshot document = task.getResult();
                // A successful read can still report a missing document; that is the only case
                // that creates it.
                if (document != null && !document.exists()) {
                    counterRef.set(new Counter(0))
                            .addOnSuccessListener(aVoid -> Log.d(TAG, "Counter document initialized"))
                            .addOnFailureListener(e -> Log.w(TAG, "Error initializing counter document", e));
                }
            } else {
                // A failed read is only logged. If the counter is also absent, each later save
                // aborts in addNewResearchData and shows its failure toast.
                Log.w(TAG, "Error getting counter document", task.getException());
            }
        });
    }

    /**
     * Runs one Firestore transaction that increments the shared counter and writes the research
     * record at users/userId/research/newIndex, so both writes commit together or neither does.
     * The counter sits outside any user, so ids run on across users: if one user's save takes id
     * 5, the next save by anyone takes 6. Every value arrives as a string, including the three
     * scores.
     */
    private void addNewResearchData(String userId, String programTitle, String agency, String cy, String projectDuration, String budget, String yearOneBudget, String gadBudget, String box16total, String box17total, String projectImp, String ScoreInterpretation) {
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        CollectionReference programList = db.collection("users").document(userId).collection("research");
        // Firestore may run this function more than once if the counter changes between read and
        // commit, so everything inside it, timestamp included, is recomputed on each attempt.
        db.runTransaction((Transaction.Function<Void>) transaction -> {
                    DocumentReference counterRef = db.collection("metadata").document("researchCounter");
                    // The read has to come before both transaction.set calls, since Firestore
                    // transactions need all reads done before any write.
                    Counter counter = transaction.get(counterRef).toObject(Counter.class);
                    if (counter == null) {
                        // A missing counter aborts the whole transaction, so no record is written
                        // and the failure listener shows its toast.
                        throw new FirebaseFirestoreException("Counter document does not exist", FirebaseFirestoreException.Code.ABORTED);
                    }

                    // Example: a stored count of 41 becomes 42, the counter is written back as 42
                    // and the record's document id is the text 42.
                    long newIndex = counter.getCount() + 1;
                    counter.setCount(newIndex);
                    transaction.set(counterRef, counter);

                    DocumentReference itemRef = programList.document(String.valueOf(newIndex));
                    Map<String, Object> itemData = new HashMap<>();
                    itemData.put("programTitle", programTitle);
                    itemData.put("agency", agency);
                    itemData.put("projectDuration", projectDuration);
                    itemData.put("yearOneBudget", yearOneBudget);
                    itemData.put("CY", cy);
                    itemData.put("budget", budget);
                    itemData.put("gadBudget", gadBudget);
                    // The two box totals go under projManage and projMoni, and projImp holds their
                    // sum.
                    itemData.put("projManage", box16total);
                    itemData.put("projMoni", box17total);
                    itemData.put("projImp", projectImp);
                    itemData.put("interpretation", ScoreInterpretation);

                    // Add the current date and time
                    String currentDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                    // Formatted with the device's default locale and time zone, to the second, and
                    // stored as text rather than as a Firestore timestamp.
                    itemData.put("datetimecreated", currentDate);

                    // set replaces any document already at this id instead of merging into it.
                    transaction.set(itemRef, itemData);
                    return null;
                }).addOnSuccessListener(aVoid -> {
                    // Runs after the commit: shows the success toast, closes the result dialog,
                    // opens the dashboard and finishes this activity.
                    Log.d(TAG, "Transaction success!");
                    toastIconSuccess("Research Added");
                    dialog.dismiss();
                    startActivity(new Intent(getApplicationContext(), DashboardHgdga.class));
                    finish();
                })
                .addOnFailureListener(e -> {
                    // On failure the user stays on the form with every entry still filled in, so
                    // another tap rescores from scratch and tries again.
                    Log.w(TAG, "Transaction failure.", e);
                    Toast.makeText(InsertNewResearchActivity.this, "Error creating research", Toast.LENGTH_SHORT).show();
                });
    }



    /**
     * Builds a short snackbar with empty text and puts an inflated view inside it holding the
     * message, a close icon and a red background; zeroing the padding lets that view fill the
     * whole bar.
     */
    private void snackBarIconError(String msg) {
        Snackbar snackbar = Snackbar.make(parent_view, "", Snackbar.LENGTH_SHORT);
        View customView = getLayoutInflater().inflate(R.layout.snackbar_icon_text, null);
        ((TextView) customView.findViewById(R.id.message)).setText(msg);
        ((ImageView) customView.findViewById(R.id.icon)).setImageResource(R.drawable.ic_close);
        customView.setBackgroundColor(getResources().getColor(R.color.red_500));

        Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();
        snackbarLayout.setPadding(0, 0, 0, 0);
        // Index 0 makes the custom view the first child of the snackbar layout.
        snackbarLayout.addView(customView, 0);
        snackbar.show();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen without the dashboard launch that onBackPressed adds;
        // any other item shows a toast with its title and falls through to the default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        Toast.makeText(getApplicationContext(), item.getTitle() + " clicked", Toast.LENGTH_SHORT).show();
        return super.onOptionsItemSelected(item);
    }


    /**
     * Shows a cancel confirmation whose YES and NO buttons both only dismiss the dialog; neither
     * one finishes the activity.
     */
    public void ShowDialog() {
        new AlertDialog.Builder(this)
                .setTitle("Cancel")
                .setMessage("Are you sure to cancel?")
                .setPositiveButton("YES", (dialogInterface, i) -> dialogInterface.dismiss())
                .setNegativeButton("NO", (dialogInterface, i) -> dialogInterface.dismiss())
                .show();
    }

    /**
     * Shows a long toast whose custom view has the message, a done icon and a green card
     * background.
     */
    private void toastIconSuccess(String msg) {
        Toast toast = new Toast(getApplicationContext());
        toast.setDuration(Toast.LENGTH_LONG);
        View custom_view = getLayoutInflater().inflate(R.layout.toast_icon_text, null);
        ((TextView) custom_view.findViewById(R.id.message)).setText(msg);
        ((ImageView) custom_view.findViewById(R.id.icon)).setImageResource(R.drawable.ic_done);
        ((CardView) custom_view.findViewById(R.id.parent_view)).setCardBackgroundColor(getResources().getColor(R.color.green_500));
        toast.setView(custom_view);
        toast.show();
    }

    @Override
    public void onBackPressed() {
        // Back leads to the dashboard, the same screen a successful save opens, and this activity
        // is finished.
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(), DashboardHgdga.class));
        finish();
    }
}
