/*
 * Runs a 21-question yes/no biosecurity quick assessment for a pig farm, scores the answers,
 * assigns a level whose rules depend on the farm's type of operation, and records the result in
 * Firestore. onCreate binds the radio buttons and groups, fills the recommendation texts and
 * attaches activity-scoped snapshot listeners on the signed-in user's users document. Those
 * listeners fill the shared profile fields and the quick-log count that submit later reads. The
 * submit button first checks that every question has an answer. submit then computes the level,
 * per-question codes, score and recommendation text, brings the account email in line with the
 * profile, updates the users document, writes a log document and, after the users update, shows a
 * pass or fail dialog. A bottom tab bar and the back key lead to other screens.
 */
package tech.brisatro.hgdga.mobileapp;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * All assessment state lives in instance fields that are never reset, so a second submit on the
 * same instance would add to the previous totals. submit disables the button, and starting the
 * activity again gives fresh state.
 */
public class QuickAssessmentActivity extends AppCompatActivity {

    /**
     * One group per question, numbered in the same order as the validation messages and the rc
     * texts. The groups are read only to check that an answer exists; scoring reads the individual
     * buttons.
     */
    RadioGroup rG1, rG2, rG3, rG4, rG5, rG6, rG7, rG8, rG9, rG10, rG11, rG12, rG13,rG14,rG15,rG16,rG17,rG18,rG19,rG20,rG21;
    Button btnValidate;
    private View parent_view;
    FirebaseFirestore fStore;
    FirebaseAuth fAuth;
    FirebaseUser user;
    /**
     * strEmail, strOwnerName, strFarmName and strTypeOperation are filled by the users-document
     * listener and may still be null when submit runs. level, strLevel, message and strRemarks are
     * set by submit's level rules, and strRecommend collects the joined recommendation text.
     */
    String strEmail, strOwnerName, strFarmName, strTypeOperation, strRecommend, message, level, strRemarks, strLevel, scores;
    /**
     * countQuickLogVal holds the users document's countLogsQuick value as a string; it numbers the
     * log document and is incremented when the result is saved.
     */
    String userId, countQuickLogVal;
    /**
     * score gains 2 for each favourable answer, so it ranges from 0 to 42 across the 21 questions,
     * which matches the 42 the dialogs divide by.
     */
    int score, percentage, percent;

    /**
     * Backyard answer codes: "2" for a favourable answer and "0" otherwise. They are set only in
     * the Backyard branch and stay null for a Commercial farm, and both families are written to
     * Firestore.
     */
    String quickBR1, quickBR2, quickBR3, quickBR4, quickBR5, quickBR6,quickBR7, quickBR8, quickBR9, quickBR10, quickBR11, quickBR12, quickBR13,quickBR14,quickBR15,quickBR16,quickBR17,quickBR18,quickBR19,quickBR20,quickBR21;
    /**
     * Commercial counterparts of the codes above, set only in the Commercial branch.
     */
    String quickCR1, quickCR2, quickCR3, quickCR4, quickCR5, quickCR6,quickCR7, quickCR8, quickCR9, quickCR10, quickCR11, quickCR12, quickCR13,quickCR14,quickCR15,quickCR16,quickCR17,quickCR18,quickCR19,quickCR20,quickCR21;

    ImageView profileData;
    /**
     * Receives the rc text of each question answered unfavourably, in question order, and is
     * joined into strRecommend when the result is saved.
     */
    ArrayList<String> recommendations = new ArrayList<>();
    /**
     * Recommendation texts, one per question; rcN is added when question N gets its unfavourable
     * answer.
     */
    String rc1,rc2,rc3,rc4,rc5,rc6,rc7,rc8,rc9,rc10,rc11,rc12,rc13,rc14,rc15,rc16,rc17,rc18,rc19,rc20,rc21;

    /**
     * Two buttons per question. op1 is the favourable answer for every question except 14, 15, 18
     * and 21, where op2 is.
     */
    RadioButton android1_op1,android1_op2,android1_op3,android2_op1,android2_op2,android2_op3,android3_op1,
            android3_op2,android4_op1,android4_op2,android5_op1,android5_op2,android6_op1,android6_op2,android7_op1,
            android7_op2,android8_op1,android8_op2,android9_op1,android9_op2,android10_op1,android10_op2,android11_op1
            ,android11_op2,android12_op1,android12_op2,android13_op1,android13_op2, android14_op1,android14_op2,android15_op1
            ,android15_op2,android16_op1,android16_op2,android17_op1,android17_op2,android18_op1,android18_op2,android19_op1
            ,android19_op2,android20_op1,android20_op2,android21_op1,android21_op2;

    private Context context;

    private TabLayout tab_layout;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain every id looked up below; findViewById returns null for a
        // missing id, and the later calls on it would throw.
        setContentView(R.layout.activity_quick_assess);


        //assessment
        android1_op1 = findViewById(R.id.android1_op1);
        android1_op2 = findViewById(R.id.android1_op2);
        android2_op1 = findViewById(R.id.android2_op1);
        android2_op2 = findViewById(R.id.android2_op2);
        android3_op1 = findViewById(R.id.android3_op1);
        android3_op2 = findViewById(R.id.android3_op2);

        android4_op1 = findViewById(R.id.android4_op1);
        android4_op2 = findViewById(R.id.android4_op2);
        android5_op1 = findViewById(R.id.android5_op1);
        android5_op2 = findViewById(R.id.android5_op2);
        android6_op1 = findViewById(R.id.android6_op1);
        android6_op2 = findViewById(R.id.android6_op2);
        android7_op1 = findViewById(R.id.android7_op1);
        android7_op2 = findViewById(R.id.android7_op2);
        android8_op1 = findViewById(R.id.android8_op1);
        android8_op2 = findViewById(R.id.android8_op2);
        android9_op1 = findViewById(R.id.android9_op1);
        android9_op2 = findViewById(R.id.android9_op2);
        android10_op1 = findViewById(R.id.android10_op1);
        android10_op2 = findViewById(R.id.android10_op2);
        android11_op1 = findViewById(R.id.android11_op1);
        android11_op2 = findViewById(R.id.android11_op2);
        android12_op1 = findViewById(R.id.android12_op1);
        android12_op2 = findViewById(R.id.android12_op2);
        android13_op1 = findViewById(R.id.android13_op1);
        android13_op2 = findViewById(R.id.android13_op2);
        android14_op1 = findViewById(R.id.android14_op1);
        android14_op2 = findViewById(R.id.android14_op2);
        android15_op1 = findViewById(R.id.android15_op1);
        android15_op2 = findViewById(R.id.android15_op2);
        android16_op1 = findViewById(R.id.android16_op1);
        android16_op2 = findViewById(R.id.android16_op2);
        android17_op1 = findViewById(R.id.android17_op1);
        android17_op2 = findViewById(R.id.android17_op2);
        android18_op1 = findViewById(R.id.android18_op1);
        android18_op2 = findViewById(R.id.android18_op2);
        android19_op1 = findViewById(R.id.android19_op1);
        android19_op2 = findViewById(R.id.android19_op2);
        android20_op1 = findViewById(R.id.android20_op1);
        android20_op2 = findViewById(R.id.android20_op2);
        android21_op1 = findViewById(R.id.android21_op1);
        android21_op2 = findViewById(R.id.android21_op2);



        // Starts empty so that appending recommendations in the save step does not begin with the
        // text "null".
        strRecommend = "";
        fAuth = FirebaseAuth.getInstance();
        fStore = FirebaseFirestore.getInstance();
        // A signed-in user is a precondition, since getCurrentUser returns null when nobody is
        // signed in. The uid keys the users document read by both listeners.
        userId = fAuth.getCurrentUser().getUid();
        user = fAuth.getCurrentUser();
        // The activity's content root anchors every Snackbar shown here.
        parent_view = findViewById(android.R.id.content);

        rG1 = findViewById(R.id.android_rg1);
        rG2 = findViewById(R.id.android_rg2);
        rG3 = findViewById(R.id.android_rg3);
        rG4 = findViewById(R.id.android_rg4);
        rG5 = findViewById(R.id.android_rg5);
        rG6 = findViewById(R.id.android_rg6);
        rG7 = findViewById(R.id.android_rg7);
        rG8 = findViewById(R.id.android_rg8);
        rG9 = findViewById(R.id.android_rg9);
        rG10 = findViewById(R.id.android_rg10);
        rG11 = findViewById(R.id.android_rg11);
        rG12 = findViewById(R.id.android_rg12);
        rG13 = findViewById(R.id.android_rg13);
        rG14 = findViewById(R.id.android_rg14);
        rG15 = findViewById(R.id.android_rg15);
        rG16 = findViewById(R.id.android_rg16);
        rG17 = findViewById(R.id.android_rg17);
        rG18 = findViewById(R.id.android_rg18);
        rG19 = findViewById(R.id.android_rg19);
        rG20 = findViewById(R.id.android_rg20);
        rG21 = findViewById(R.id.android_rg21);

        // Each text starts with its section and item number and ends with a line break, so joined
        // texts appear one per line. Each is added in submit when its question gets the
        // unfavourable answer.
        rc1 = "Location 1 - Relocate your farm and make sure you are far from other pig farms (>500 m). \n";
        rc2 = "Location 2 - Install fences and clearly demarcate clean from dirty areas. \n";
        rc3 = "Facilities 1 - Install a signage for your farm’s biosecurity area and display proper procedures. \n";
        rc4 = "Facilities 2 - Install a shower for in and out-bound personnel and guests.  Relocate drains far from the farm premises.\n";
        rc5 = "Facilities 3 - Require complete change of clothes and boots prior to entry.\n";
        rc6 = "Facilities 4 - Have a program to control pests in the farm. \n";
        rc7 = "Facilities 5 - Practice regular cleaning and disinfection in the farm? \n";
        rc8 = "Facilities 6 - Strictly observe downtime for personnel entering the farm. \n";
        rc9 = "Facilities 7 - Provide a decontamination facility for the farm and personal supplies of farm workers and personnel.\n";
        rc10 = "Facilities 8 - Provide a decontamination facility in the farm. \n";
        rc11 = "Facilities 9 - Be sure that food and drinks do not reach the High Security Area. \n";
        rc12 = "Facilities 10 - Practice chlorination of water supply and regular testing of water for possible contamination. \n";
        rc13 = "Facilities 11 - Practice all in-all all system and practice cleaning and disinfection of vacated units after use. \n";
        rc14 = "Facilities 12 - Do not allow feeds bags to enter the High Security Area.\n";
        rc15 = "Facilities 13 - Don’t feed swill to pigs. \n";
        rc16 = "Facilities 14 - Dispose pigs properly by burning or burying.  Put them in plastic bags before disposal.\n ";
        rc17 = "Records 1 - Provide a log book to keep track of visitors, mortality rate and accessible biosecurity procedures to adhere to.\n ";
        rc18 = "Records 2 - Restrict viajero and other visitors from the load-out area. \n";
        rc19 = "Vehicle 1 - Provide a dedicate feed truck or feed cart for use inside the farm. \n";
        rc20 = "Movement 1 - There should be mandatory washing and disinfection of trucks before they enter your farm. \n";
        rc21 = "Movement 2 - Outside vehicles should not be allowed entry to the farm. \n";

        context = QuickAssessmentActivity.this;

        // Builds the tab bar; it must follow setContentView because it looks up the tab layout.
        initComponents();

        btnValidate = findViewById(R.id.submitButton);
        // In this class, submit is called only from this handler, after validation.
        btnValidate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chain stops at the first unanswered group, so one tap reports only the
                // lowest-numbered missing question: for example, question 3 when both 3 and 7 are
                // empty.
                if (rG1.getCheckedRadioButtonId() == -1) {
                    snackBarIconError("Question 1 hasn't been selected.");
                } else if (rG2.getCheckedRadioButtonId() == -1) {
                    snackBarIconError("Question 2 hasn't been selected.");
                } else if (rG3.getCheckedRadioButtonId() == -1) {
                    snackBarIconError("Question 3 hasn't been selected.");
                } else if (rG4.getCheckedRadioButtonId() == -1) {
                    snackBarIconError("Question 4 hasn't been selected.");
                } else if (rG5.getCheckedRadioButtonId() == -1) {
                    snackBarIconError("Question 5 hasn't been selected.");
                } else if (rG6.getCheckedRadioButtonId() == -1) {
                    snackBarIconError("Question 6 hasn't been selected.");
                } else if (rG7.getCheckedRadioButtonId() == -1) {
                    snackBarIconError("Question 7 hasn't been selected.");
                } else if (rG8.getCheckedRadioButtonId() == -1) {
                    snackBarIconError("Question 8 hasn't been selected.");
                } else if (rG9.getCheckedRadioButtonId() == -1) {
                    snackBarIconError("Question 9 hasn't been selected.");
                } else if (rG10.getCheckedRadioButtonId() == -1) {
                    snackBarIconError("Question 10 hasn't been selected.");
                } else if (rG11.getCheckedRadioButtonId() == -1) {
                    snackBarIconError("Question 11 hasn't been selected.");
                } else if (rG12.getCheckedRadioButtonId() == -1) {
                    snackBarIconError("Question 12 hasn't been selected.");
                } else if (rG13.getCheckedRadioButtonId() == -1) {
                    snackBarIconError("Question 13 hasn't been selected.");
                } else if (rG14.getCheckedRadioButtonId() == -1) {
                    snackBarIconError("Question 14 hasn't been selected.");
                } else if (rG15.getCheckedRadioButtonId() == -1) {
                    snackBarIconError("Question 15 hasn't been selected.");
                } else if (rG16.getCheckedRadioButtonId() == -1) {
                    snackBarIconError("Question 16 hasn't been selected.");
                } else if (rG17.getCheckedRadioButtonId() == -1) {
                    snackBarIconError("Question 17 hasn't been selected.");
                } else if (rG18.getCheckedRadioButtonId() == -1) {
                    snackBarIconError("Question 18 hasn't been selected.");
                } else if (rG19.getCheckedRadioButtonId() == -1) {
                    snackBarIconError("Question 19 hasn't been selected.");
                } else if (rG20.getCheckedRadioButtonId() == -1) {
                    snackBarIconError("Question 20 hasn't been selected.");
                } else if (rG21.getCheckedRadioButtonId() == -1) {
                    snackBarIconError("Question 21 hasn't been selected.");
                } else if (rG1.getCheckedRadioButtonId() + rG2.getCheckedRadioButtonId() + rG3.getCheckedRadioButtonId() +
                        rG4.getCheckedRadioButtonId() + rG5.getCheckedRadioButtonId() + rG6.getCheckedRadioButtonId() + rG7.getCheckedRadioButtonId() +
                        rG8.getCheckedRadioButtonId() + rG9.getCheckedRadioButtonId() + rG10.getCheckedRadioButtonId() + rG11.getCheckedRadioButtonId() +
                        rG12.getCheckedRadioButtonId() + rG13.getCheckedRadioButtonId() + rG14.getCheckedRadioButtonId() + rG15.getCheckedRadioButtonId() +
                        rG16.getCheckedRadioButtonId() + rG17.getCheckedRadioButtonId() + rG18.getCheckedRadioButtonId() + rG19.getCheckedRadioButtonId() +
                        rG20.getCheckedRadioButtonId() + rG21.getCheckedRadioButtonId() == -1
                ) {
                    snackBarIconError("Make sure you answer all the questions");
                } else if (rG1.getCheckedRadioButtonId() + rG2.getCheckedRadioButtonId() + rG3.getCheckedRadioButtonId() +
                        rG4.getCheckedRadioButtonId() + rG5.getCheckedRadioButtonId() + rG6.getCheckedRadioButtonId() + rG7.getCheckedRadioButtonId() +
                        rG8.getCheckedRadioButtonId() + rG9.getCheckedRadioButtonId() + rG10.getCheckedRadioButtonId() + rG11.getCheckedRadioButtonId() +
                        rG12.getCheckedRadioButtonId() + rG13.getCheckedRadioButtonId() + rG14.getCheckedRadioButtonId() + rG15.getCheckedRadioButtonId() +
                        rG16.getCheckedRadioButtonId() + rG17.getCheckedRadioButtonId() + rG18.getCheckedRadioButtonId() + rG19.getCheckedRadioButtonId() +
                        rG20.getCheckedRadioButtonId() + rG21.getCheckedRadioButtonId() != -1) {
                    // Reached only once every one of the 21 groups has a checked button, since any
                    // empty group is caught earlier in the chain.
                    submit();
                }
            }
        });

        // This is the same document that getQuickCount watches; this listener supplies the farm
        // profile.
        DocumentReference docRef = fStore.collection("users").document(userId);

        // Passing the activity scopes the listener to it, so Firestore detaches it when the
        // activity stops. It fires with the current snapshot and again on each change, so the
        // profile fields hold the most recently delivered values.
        docRef.addSnapshotListener(QuickAssessmentActivity.this, new EventListener<DocumentSnapshot>() {
            @Override
            public void onEvent(@Nullable DocumentSnapshot documentSnapshot, @Nullable FirebaseFirestoreException e) {
                try {
                    // On a listener error the snapshot is null, so exists() throws. The catch
                    // below swallows that, and the fields keep their previous values, possibly
                    // still null.
                    if (documentSnapshot.exists()) {
                        strTypeOperation = documentSnapshot.getString("typeOperation");
                        strEmail = documentSnapshot.getString("email");
                        strFarmName = documentSnapshot.getString("farmName");
                        strOwnerName = documentSnapshot.getString("farmOwner");
                    } else {
                        Log.d("tag", "onEvent: Document do not exists");
                    }
                } catch (NullPointerException npe) {
                    System.out.println("Mali: NullpointerException  sa Main Activity " + npe);
                }
            }
        });

        // Only a warning: nothing below is skipped when the device is offline.
        if (!isInternetConnected(getApplicationContext())) {
            snackBarIconError("Please check your internet connection");
        }

        // Registers the first count listener, so countQuickLogVal can be filled while the user
        // answers.
        getQuickCount();
    }

    /**
     * Adds four icon tabs at positions 0 to 3, tints them, then routes selections to onTabClicked.
     * The listener is added after the tabs, so adding them triggers no navigation.
     */
    private void initComponents() {
        tab_layout = findViewById(R.id.tab_layout);
        // The positions passed here are the ones onTabClicked switches on.
        tab_layout.addTab(tab_layout.newTab().setIcon(R.drawable.ic_home), 0);
        tab_layout.addTab(tab_layout.newTab().setIcon(R.drawable.list), 1);
        tab_layout.addTab(tab_layout.newTab().setIcon(R.drawable.list2), 2);
        tab_layout.addTab(tab_layout.newTab().setIcon(R.drawable.account), 3);
        // Tab 0 starts in the selected colour and the others in the unselected colour, matching
        // the tint rules in the listener below.
        tab_layout.getTabAt(0).getIcon().setColorFilter(getResources().getColor(R.color.blue_grey_400), PorterDuff.Mode.SRC_IN);
        tab_layout.getTabAt(1).getIcon().setColorFilter(getResources().getColor(R.color.grey_20), PorterDuff.Mode.SRC_IN);
        tab_layout.getTabAt(2).getIcon().setColorFilter(getResources().getColor(R.color.grey_20), PorterDuff.Mode.SRC_IN);
        tab_layout.getTabAt(3).getIcon().setColorFilter(getResources().getColor(R.color.grey_20), PorterDuff.Mode.SRC_IN);

        tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Recolours first, then navigates; the navigating branches finish this activity.
                tab.getIcon().setColorFilter(getResources().getColor(R.color.blue_grey_400), PorterDuff.Mode.SRC_IN);
                onTabClicked(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.getIcon().setColorFilter(getResources().getColor(R.color.grey_20), PorterDuff.Mode.SRC_IN);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting a tab navigates again, so tapping an already highlighted tab still
                // opens its screen.
                onTabClicked(tab);
            }
        });
    }

    /**
     * Turns the checked buttons into a level, score, per-question codes and recommendations, then
     * saves them through the email step and two Firestore writes. The result dialog appears only
     * after the users document update succeeds.
     */
    public void submit() {
        // The farm type picks the level rules below. Until the users document has delivered it
        // there is nothing to score against, so the user is sent to the farm profile first.
        if (strTypeOperation == null) {
            snackBarIconError("Please complete your farm profile first.");
            return;
        }
        // Disabled before scoring because score, recommendations and the code fields only
        // accumulate; a second run on this instance would add to them, turning a score of 30 into
        // 60. The button is not re-enabled here; restarting through the warning dialog gives a
        // fresh instance.
        btnValidate.setEnabled(false);
        // This attaches one more listener. The count used further down is whatever
        // countQuickLogVal holds when the email step succeeds, set by whichever listener has already
        // delivered a snapshot.
        getQuickCount();
        // strTypeOperation comes from the users document listener, checked above. A value other
        // than "Backyard" or "Commercial" runs neither branch, so level, remarks and every answer
        // code stay unset and no result dialog is shown later.
        if (strTypeOperation.equals("Backyard")) {
            // A Backyard farm passes at Level 1 only when questions 2, 4, 5 and 8 have op1 and
            // questions 14, 15, 18 and 21 have op2. Any other answer to these eight gives Level 0;
            // the remaining thirteen questions affect only score and recommendations.
            if (android2_op1.isChecked() && android4_op1.isChecked() && android5_op1.isChecked() && android8_op1.isChecked() && android14_op2.isChecked()
                     && android15_op2.isChecked() && android18_op2.isChecked() && android21_op2.isChecked())
            {
                //Good to go
                level = "Level 1";
                strLevel = "1";
                message = "Congrats! You Passed!";
                strRemarks = "Passed";
            }
            else {
                //Failed
                level = "Level 0";
                strLevel = "0";
                message = "Sorry, you Failed.";
                strRemarks = "Failed";
            }

            // Each question adds 2 for its favourable answer and 0 otherwise, records "2" or "0"
            // in its code, and adds its rc text on the unfavourable side. Example: 18 favourable
            // answers give a score of 36 and three recommendations.
            if (android1_op1.isChecked())  {score+=2; percent+=20; quickBR1="2";};
            if (android1_op2.isChecked())  {score+=0; percent+=20; quickBR1="0";recommendations.add(rc1);};
            if (android2_op1.isChecked())  {score+=2; percent+=20; quickBR2="2";};
            if (android2_op2.isChecked())  {score+=0; percent+=20; quickBR2="0";recommendations.add(rc2);};
            if (android3_op1.isChecked())  {score+=2; percent+=20; quickBR3="2";};
            if (android3_op2.isChecked())  {score+=0; percent+=20; quickBR3="0";recommendations.add(rc3);};
            if (android4_op1.isChecked())  {score+=2; percent+=20; quickBR4="2";};
            if (android4_op2.isChecked())  {score+=0; percent+=20; quickBR4="0";recommendations.add(rc4);};
            if (android5_op1.isChecked())  {score+=2; percent+=20; quickBR5="2";};
            if (android5_op2.isChecked())  {score+=0; percent+=20; quickBR5="0";recommendations.add(rc5);};
            if (android6_op1.isChecked())  {score+=2; percent+=20; quickBR6="2";};
            if (android6_op2.isChecked())  {score+=0; percent+=20; quickBR6="0";recommendations.add(rc6);};

            if (android7_op1.isChecked())  {score+=2; percent+=20; quickBR7="2";};
            if (android7_op2.isChecked())  {score+=0; percent+=20; quickBR7="0";recommendations.add(rc7);};
            if (android8_op1.isChecked())  {score+=2; percent+=20; quickBR8="2";};
            if (android8_op2.isChecked())  {score+=0; percent+=20; quickBR8="0";recommendations.add(rc8);};
            if (android9_op1.isChecked())  {score+=2; percent+=20; quickBR9="2";};
            if (android9_op2.isChecked())  {score+=0; percent+=20; quickBR9="0";recommendations.add(rc9);};
            if (android10_op1.isChecked())  {score+=2; percent+=20;quickBR10="2";};
            if (android10_op2.isChecked())  {score+=0; percent+=20;quickBR10="0";recommendations.add(rc10);};
            if (android11_op1.isChecked())  {score+=2; percent+=20;quickBR11="2";};
            if (android11_op2.isChecked())  {score+=0; percent+=20;quickBR11="0";recommendations.add(rc11);};
            if (android12_op1.isChecked())  {score+=2; percent+=20;quickBR12="2";};
            if (android12_op2.isChecked())  {score+=0; percent+=20;quickBR12="0";recommendations.add(rc12);};
            if (android13_op1.isChecked())  {score+=2; percent+=20;quickBR13="2";};
            if (android13_op2.isChecked())  {score+=0; percent+=20;quickBR13="0";recommendations.add(rc13);};
            // From here, question 14, and later 15, 18 and 21, reverse the sides: op1 is
            // unfavourable and adds the recommendation.
            if (android14_op1.isChecked())  {score+=0; percent+=20;quickBR14="0";recommendations.add(rc14);};
            if (android14_op2.isChecked())  {score+=2; percent+=20;quickBR14="2";};
            if (android15_op1.isChecked())  {score+=0; percent+=20;quickBR15="0";recommendations.add(rc15);};
            if (android15_op2.isChecked())  {score+=2; percent+=20;quickBR15="2";};
            if (android16_op1.isChecked())  {score+=2; percent+=20;quickBR16="2";};
            if (android16_op2.isChecked())  {score+=0; percent+=20;quickBR16="0";recommendations.add(rc16);};
            if (android17_op1.isChecked())  {score+=2; percent+=20;quickBR17="2";};
            if (android17_op2.isChecked())  {score+=0; percent+=20;quickBR17="0";recommendations.add(rc17);};
            if (android18_op1.isChecked())  {score+=0; percent+=20;quickBR18="0";recommendations.add(rc18);};
            if (android18_op2.isChecked())  {score+=2; percent+=20;quickBR18="2";};
            if (android19_op1.isChecked())  {score+=2; percent+=20;quickBR19="2";};
            if (android19_op2.isChecked())  {score+=0; percent+=20;quickBR19="0";recommendations.add(rc19);};
            if (android20_op1.isChecked())  {score+=2; percent+=20;quickBR20="2";};
            if (android20_op2.isChecked())  {score+=0; percent+=20;quickBR20="0";recommendations.add(rc20);};
            if (android21_op1.isChecked())  {score+=0; percent+=20;quickBR21="0";recommendations.add(rc21);};
            if (android21_op2.isChecked()) {score+=2; percent+=20;quickBR21="2";};


        }
        // A separate if rather than else-if; the two type strings exclude each other, so at most
        // one branch runs.
        if (strTypeOperation.equals("Commercial")) {
            // Level 2 needs the eight Level 1 answers plus op1 on questions 6, 9, 10 and 12. Its
            // test is a superset of the next one, so it must come first, or a Level 2 farm would
            // stop at Level 1.
            if (android2_op1.isChecked() && android4_op1.isChecked() && android5_op1.isChecked() && android6_op1.isChecked() && android8_op1.isChecked()
                    && android9_op1.isChecked() && android10_op1.isChecked() && android12_op1.isChecked() && android14_op2.isChecked()
                    && android15_op2.isChecked() && android18_op2.isChecked() && android21_op2.isChecked() )
            {
                //LEVEL 2
                level = "Level 2";
                strLevel = "2";
                message = "Congrats! You Passed!";
                strRemarks = "Passed";
            }
            else if (android2_op1.isChecked() && android4_op1.isChecked() && android5_op1.isChecked() && android8_op1.isChecked() && android14_op2.isChecked()
                    && android15_op2.isChecked() && android18_op2.isChecked() && android21_op2.isChecked())
            {
                //LEVEL 1
                level = "Level 1";
                strLevel = "1";
                message = "Sorry, You Failed.";
                strRemarks = "Failed";
            }
            else {
                //Failed
                level = "Level 0";
                strLevel = "0";
                message = "Sorry, You Failed.";
                strRemarks = "Failed";
            }

            // Same scoring as the Backyard branch, written to the quickCR codes instead.
            if (android1_op1.isChecked())  {score+=2; percent+=20; quickCR1="2";};
            if (android1_op2.isChecked())  {score+=0; percent+=20; quickCR1="0";recommendations.add(rc1);};
            if (android2_op1.isChecked())  {score+=2; percent+=20; quickCR2="2";};
            if (android2_op2.isChecked())  {score+=0; percent+=20; quickCR2="0";recommendations.add(rc2);};
            if (android3_op1.isChecked())  {score+=2; percent+=20; quickCR3="2";};
            if (android3_op2.isChecked())  {score+=0; percent+=20; quickCR3="0";recommendations.add(rc3);};
            if (android4_op1.isChecked())  {score+=2; percent+=20; quickCR4="2";};
            if (android4_op2.isChecked())  {score+=0; percent+=20; quickCR4="0";recommendations.add(rc4);};
            if (android5_op1.isChecked())  {score+=2; percent+=20; quickCR5="2";};
            if (android5_op2.isChecked())  {score+=0; percent+=20; quickCR5="0";recommendations.add(rc5);};
            if (android6_op1.isChecked())  {score+=2; percent+=20; quickCR6="2";};
            if (android6_op2.isChecked())  {score+=0; percent+=20; quickCR6="0";recommendations.add(rc6);};
            if (android7_op1.isChecked())  {score+=2; percent+=20; quickCR7="2";};
            if (android7_op2.isChecked())  {score+=0; percent+=20; quickCR7="0";recommendations.add(rc7);};
            if (android8_op1.isChecked())  {score+=2; percent+=20; quickCR8="2";};
            if (android8_op2.isChecked())  {score+=0; percent+=20; quickCR8="0";recommendations.add(rc8);};
            if (android9_op1.isChecked())  {score+=2; percent+=20; quickCR9="2";};
            if (android9_op2.isChecked())  {score+=0; percent+=20; quickCR9="0";recommendations.add(rc9);};
            if (android10_op1.isChecked())  {score+=2; percent+=20;quickCR10="2";};
            if (android10_op2.isChecked())  {score+=0; percent+=20;quickCR10="0";recommendations.add(rc10);};
            if (android11_op1.isChecked())  {score+=2; percent+=20;quickCR11="2";};
            if (android11_op2.isChecked())  {score+=0; percent+=20;quickCR11="0";recommendations.add(rc11);};
            if (android12_op1.isChecked())  {score+=2; percent+=20;quickCR12="2";};
            if (android12_op2.isChecked())  {score+=0; percent+=20;quickCR12="0";recommendations.add(rc12);};
            if (android13_op1.isChecked())  {score+=2; percent+=20;quickCR13="2";};
            if (android13_op2.isChecked())  {score+=0; percent+=20;quickCR13="0";recommendations.add(rc13);};
            if (android14_op1.isChecked())  {score+=0; percent+=20;quickCR14="0";recommendations.add(rc14);};
            if (android14_op2.isChecked())  {score+=2; percent+=20;quickCR14="2";};
            if (android15_op1.isChecked())  {score+=0; percent+=20;quickCR15="0";recommendations.add(rc15);};
            if (android15_op2.isChecked())  {score+=2; percent+=20;quickCR15="2";};
            if (android16_op1.isChecked())  {score+=2; percent+=20;quickCR16="2";};
            if (android16_op2.isChecked())  {score+=0; percent+=20;quickCR16="0";recommendations.add(rc16);};
            if (android17_op1.isChecked())  {score+=2; percent+=20;quickCR17="2";};
            if (android17_op2.isChecked())  {score+=0; percent+=20;quickCR17="0";recommendations.add(rc17);};
            if (android18_op1.isChecked())  {score+=0; percent+=20;quickCR18="0";recommendations.add(rc18);};
            if (android18_op2.isChecked())  {score+=2; percent+=20;quickCR18="2";};
            if (android19_op1.isChecked())  {score+=2; percent+=20;quickCR19="2";};
            if (android19_op2.isChecked())  {score+=0; percent+=20;quickCR19="0";recommendations.add(rc19);};
            if (android20_op1.isChecked())  {score+=2; percent+=20;quickCR20="2";};
            if (android20_op2.isChecked())  {score+=0; percent+=20;quickCR20="0";recommendations.add(rc20);};
            if (android21_op1.isChecked())  {score+=0; percent+=20;quickCR21="0";recommendations.add(rc21);};
            if (android21_op2.isChecked()) {score+=2; percent+=20;quickCR21="2";};

        }

        scores = percent + "%";
        // Both Firestore writes happen only after the account email is set to the email read from
        // the users document; when that email is missing or already the account's, nothing needs
        // updating. If the update fails, the warning dialog offers a restart and nothing is
        // recorded.
        (strEmail == null || strEmail.equals(user.getEmail()) ? Tasks.<Void>forResult(null) : user.updateEmail(strEmail))
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {

                        // The same document as userId in onCreate, addressed through the user
                        // object.
                        final DocumentReference documentReference = fStore.collection("users")
                                .document(user.getUid());

                        Map<String, Object> userMap = new HashMap<>();

                        // The log id joins the account email and the count as it stands now; a
                        // count of "3" gives the email followed by "-3". The users document then
                        // gets "4", so the next submission writes a new log instead of overwriting
                        // this one.
                        final DocumentReference logs = fStore.collection("quickAssessmentLogs")
                                .document(user.getEmail() + "-" + countQuickLogVal);

                        Map<String, Object> logsMap = new HashMap<>();

                        // strRecommend starts empty, so one run yields the rc texts in question
                        // order; an empty list leaves it empty.
                        for (int i = 0; i < recommendations.size(); i++) {
                            strRecommend = strRecommend + recommendations.get(i);
                        }

                        // Calendar.MONTH is zero-based, so January is 0; the chain below turns it
                        // into an English month name.
                        int year = Calendar.getInstance().get(Calendar.YEAR);
                        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
                        int month = Calendar.getInstance().get(Calendar.MONTH);

                        String monthString = "";
                        if (month == Calendar.JANUARY) {
                            monthString = "January";
                        } else if (month == Calendar.FEBRUARY) {
                            monthString = "February";
                        } else if (month == Calendar.MARCH) {
                            monthString = "March";
                        } else if (month == Calendar.APRIL) {
                            monthString = "April";
                        } else if (month == Calendar.MAY) {
                            monthString = "May";
                        } else if (month == Calendar.JUNE) {
                            monthString = "June";
                        } else if (month == Calendar.JULY) {
                            monthString = "July";
                        } else if (month == Calendar.AUGUST) {
                            monthString = "August";
                        } else if (month == Calendar.SEPTEMBER) {
                            monthString = "September";
                        } else if (month == Calendar.OCTOBER) {
                            monthString = "October";
                        } else if (month == Calendar.NOVEMBER) {
                            monthString = "November";
                        } else if (month == Calendar.DECEMBER) {
                            monthString = "December";
                        }

                        // These users fields hold only the latest result and are overwritten by
                        // each submission, while the log documents keep each one.
                        userMap.put("qyear", year);
                        userMap.put("qmonth", monthString);
                        userMap.put("qday", day);
                        userMap.put("recommend", strRecommend);
                        // qscore is the raw point total as a string, for example "30", not the
                        // percentage the dialog shows.
                        userMap.put("qscore", String.valueOf(score));
                        userMap.put("qresult", strRemarks);
                        userMap.put("qlevel", strLevel);

                        logsMap.put("typeOperation", strTypeOperation);
                        logsMap.put("email", strEmail);
                        logsMap.put("farmName", strFarmName);
                        logsMap.put("farmOwner", strOwnerName);
                        // countLogsQuick must already hold a decimal integer string.
                        // Integer.parseInt throws on null or other text, before either write is
                        // issued.
                        userMap.put("countLogsQuick", String.valueOf(Integer.parseInt(countQuickLogVal) + 1));

                        // Both code families go into the map. The family for the other farm type
                        // is null, and Firestore stores those fields as null.
                        userMap.put("qb1", quickBR1);
                        userMap.put("qb2", quickBR2);
                        userMap.put("qb3", quickBR3);
                        userMap.put("qb4", quickBR4);
                        userMap.put("qb5", quickBR5);
                        userMap.put("qb6", quickBR6);
                        userMap.put("qb7", quickBR7);
                        userMap.put("qb8", quickBR8);
                        userMap.put("qb9", quickBR9);
                        userMap.put("qb10", quickBR10);
                        userMap.put("qb11", quickBR11);
                        userMap.put("qb12", quickBR12);
                        userMap.put("qb13", quickBR13);
                        userMap.put("qb14", quickBR14);
                        userMap.put("qb15", quickBR15);
                        userMap.put("qb16", quickBR16);
                        userMap.put("qb17", quickBR17);
                        userMap.put("qb18", quickBR18);
                        userMap.put("qb19", quickBR19);
                        userMap.put("qb20", quickBR20);
                        userMap.put("qb21", quickBR21);

                        userMap.put("qc1", quickCR1);
                        userMap.put("qc2", quickCR2);
                        userMap.put("qc3", quickCR3);
                        userMap.put("qc4", quickCR4);
                        userMap.put("qc5", quickCR5);
                        userMap.put("qc6", quickCR6);
                        userMap.put("qc7", quickCR7);
                        userMap.put("qc8", quickCR8);
                        userMap.put("qc9", quickCR9);
                        userMap.put("qc10", quickCR10);
                        userMap.put("qc11", quickCR11);
                        userMap.put("qc12", quickCR12);
                        userMap.put("qc13", quickCR13);
                        userMap.put("qc14", quickCR14);
                        userMap.put("qc15", quickCR15);
                        userMap.put("qc16", quickCR16);
                        userMap.put("qc17", quickCR17);
                        userMap.put("qc18", quickCR18);
                        userMap.put("qc19", quickCR19);
                        userMap.put("qc20", quickCR20);
                        userMap.put("qc21", quickCR21);

                        // The log repeats the result and profile fields so each log document
                        // stands on its own.
                        logsMap.put("recommend", strRecommend);
                        logsMap.put("qscore", String.valueOf(score));
                        logsMap.put("qresult", strRemarks);
                        logsMap.put("qlevel", strLevel);

                        logsMap.put("typeOperation", strTypeOperation);
                        logsMap.put("email", strEmail);
                        logsMap.put("farmName", strFarmName);
                        logsMap.put("farmOwner", strOwnerName);
                        // Formatted with the device's default time zone and locale.
                        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                        String currentTime = dateFormat.format(new Date());
                        logsMap.put("dateAndTime", currentTime);

                        logsMap.put("qb1", quickBR1);
                        logsMap.put("qb2", quickBR2);
                        logsMap.put("qb3", quickBR3);
                        logsMap.put("qb4", quickBR4);
                        logsMap.put("qb5", quickBR5);
                        logsMap.put("qb6", quickBR6);
                        logsMap.put("qb7", quickBR7);
                        logsMap.put("qb8", quickBR8);
                        logsMap.put("qb9", quickBR9);
                        logsMap.put("qb10", quickBR10);
                        logsMap.put("qb11", quickBR11);
                        logsMap.put("qb12", quickBR12);
                        logsMap.put("qb13", quickBR13);
                        logsMap.put("qb14", quickBR14);
                        logsMap.put("qb15", quickBR15);
                        logsMap.put("qb16", quickBR16);
                        logsMap.put("qb17", quickBR17);
                        logsMap.put("qb18", quickBR18);
                        logsMap.put("qb19", quickBR19);
                        logsMap.put("qb20", quickBR20);
                        logsMap.put("qb21", quickBR21);

                        logsMap.put("qc1", quickCR1);
                        logsMap.put("qc2", quickCR2);
                        logsMap.put("qc3", quickCR3);
                        logsMap.put("qc4", quickCR4);
                        logsMap.put("qc5", quickCR5);
                        logsMap.put("qc6", quickCR6);
                        logsMap.put("qc7", quickCR7);
                        logsMap.put("qc8", quickCR8);
                        logsMap.put("qc9", quickCR9);
                        logsMap.put("qc10", quickCR10);
                        logsMap.put("qc11", quickCR11);
                        logsMap.put("qc12", quickCR12);
                        logsMap.put("qc13", quickCR13);
                        logsMap.put("qc14", quickCR14);
                        logsMap.put("qc15", quickCR15);
                        logsMap.put("qc16", quickCR16);
                        logsMap.put("qc17", quickCR17);
                        logsMap.put("qc18", quickCR18);
                        logsMap.put("qc19", quickCR19);
                        logsMap.put("qc20", quickCR20);
                        logsMap.put("qc21", quickCR21);


                        // update changes only the listed fields and fails if the users document
                        // does not exist. Only success is handled, so a failed update shows no
                        // dialog.
                        documentReference.update(userMap)
                                .addOnSuccessListener(new OnSuccessListener<Void>() {
                                    @Override
                                    public void onSuccess(Void aVoid) {
                                        Snackbar.make(parent_view, "Quick Assessment Recorded", Snackbar.LENGTH_LONG).show();
                                        // level is compared by reference. This matches because
                                        // level was assigned from these same string literals,
                                        // which Java interns, so it must keep being set from
                                        // literals.
                                        if (strTypeOperation.equals("Commercial") && level == "Level 2") {
                                            // Commercial Level 2 and Backyard Level 1 get the pass
                                            // dialog; Commercial Levels 1 and 0 and Backyard Level
                                            // 0 get the fail dialog.
                                            showDialogCongrat(message, level, score);
                                        }
                                        else if (strTypeOperation.equals("Commercial") && level == "Level 1") {
                                            showDialogFailed(message, level, score);
                                        }
                                        else if (strTypeOperation.equals("Commercial") && level == "Level 0") {
                                            showDialogFailed(message, level, score);
                                        }
                                        else if (strTypeOperation.equals("Backyard") && level == "Level 1") {
                                            showDialogCongrat(message, level, score);
                                        }
                                        else if (strTypeOperation.equals("Backyard") && level == "Level 0") {
                                            showDialogFailed(message, level, score);
                                        }
                                    }
                                });
                        // set creates the log document or replaces it whole. It is issued
                        // alongside the update without waiting for it, and its listeners ignore
                        // the outcome.
                        logs.set(logsMap)
                                .addOnSuccessListener(new OnSuccessListener<Void>() {
                                    @Override
                                    public void onSuccess(Void aVoid) {
                                    }
                                })
                                .addOnFailureListener(new OnFailureListener() {
                                    @Override
                                    public void onFailure(@NonNull Exception e) {
                                    }
                                });
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // Reached when the account email change fails; nothing has been written
                        // yet.
                        showCustomDialog();
                    }
                });
    }

    /**
     * Navigates by tab position. Tab 1 does nothing, tab 2 only shows a toast, and tabs 0 and 3
     * open another screen and finish this one.
     */
    private void onTabClicked(TabLayout.Tab tab) {
        switch (tab.getPosition()) {
            case 0:
                //HOME
                Intent dash = new Intent(QuickAssessmentActivity.this, DashboardHgdga.class);
                startActivity(dash);
                finish();
                break;
            case 1:
                break;
            case 2:
                Toast.makeText(getApplicationContext(), "Detailed Assessment", Toast.LENGTH_SHORT).show();
                break;
            case 3:
                Intent acct = new Intent(QuickAssessmentActivity.this, UpdateUserFarmActivity.class);
                startActivity(acct);
                finish();
                break;
        }
    }

    /**
     * Warning dialog shown when the email step fails; its close button restarts the assessment.
     */
    private void showCustomDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_warning);
        // Neither back nor an outside tap closes the dialog, so bt_close is the only way out.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        AppCompatButton bt_close = dialog.findViewById(R.id.bt_close);
        bt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting a new instance and finishing this one discards the current state:
                // score, codes, recommendations and the disabled button all start over.
                Intent intent = new Intent(QuickAssessmentActivity.this, QuickAssessmentActivity.class);
                startActivity(intent);
                finish();
                dialog.dismiss();
            }
        });

        dialog.show();
        // The wrap-content size, based on the dialog's own window attributes, is applied once the
        // dialog is showing.
        dialog.getWindow().setAttributes(layoutParams);
    }

    /**
     * Pass dialog. It fills in the farm name, the owner with the farm type, remarks, level and
     * score, and offers the result screen or the dashboard. The remarks argument receives message.
     */
    private void showDialogCongrat(String remarks, String level, int score) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_achievement_congrat);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        TextView tv_farmName = dialog.findViewById(R.id.farmname);
        tv_farmName.setText(strFarmName);
        TextView tv_ownerName = dialog.findViewById(R.id.ownername);
        // A null owner name is concatenated as the text "null".
        tv_ownerName.setText(strOwnerName + "\n" + " \n(" + strTypeOperation + " Farm)");
        TextView tv_remarks = dialog.findViewById(R.id.remarks);
        tv_remarks.setText(remarks);
        TextView tv_level = dialog.findViewById(R.id.level);
        tv_level.setText(level);
        TextView tv_score = dialog.findViewById(R.id.score);
        // Score as a share of the 42-point maximum; 30 gives 71.428….
        double perc = score / 42.0 * 100;
        // "#.##" keeps at most two decimals and drops trailing zeros, so 30 shows "71.43" and 42
        // shows "100".
        tv_score.setText("Your score is " + score + " (" + new DecimalFormat("#.##").format(perc) + "%)");



        dialog.findViewById(R.id.bt_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons leave through finish, so the result screen or the dashboard
                // replaces this one.
                Intent intent = new Intent(QuickAssessmentActivity.this, QuickAsessResultActivity.class);
                startActivity(intent);
                finish();
            }
        });
        dialog.findViewById(R.id.bt_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(QuickAssessmentActivity.this, DashboardHgdga.class);
                startActivity(intent);
                finish();
            }
        });

        dialog.show();
    }

    /**
     * Fail dialog, the same as the pass dialog except for its layout.
     */
    private void showDialogFailed(String remarks, String level, int score) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_achievement_failed);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        TextView tv_farmName = dialog.findViewById(R.id.farmname);
        tv_farmName.setText(strFarmName);
        TextView tv_ownerName = dialog.findViewById(R.id.ownername);
        tv_ownerName.setText(strOwnerName + "\n" + " \n(" + strTypeOperation + " Farm)");
        TextView tv_remarks = dialog.findViewById(R.id.remarks);
        tv_remarks.setText(remarks);

        TextView tv_level = dialog.findViewById(R.id.level);
        tv_level.setText(level);

        TextView tv_score = dialog.findViewById(R.id.score);
        // Same 42-point share and formatting as the pass dialog.
        double perc = score / 42.0 * 100;
        tv_score.setText("Your score is " + score + " (" + new DecimalFormat("#.##").format(perc) + "%)");



        dialog.findViewById(R.id.bt_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(QuickAssessmentActivity.this, QuickAsessResultActivity.class);
                startActivity(intent);
                finish();
            }
        });
        dialog.findViewById(R.id.bt_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(QuickAssessmentActivity.this, DashboardHgdga.class);
                startActivity(intent);
                finish();
            }
        });


        dialog.show();
    }



    /**
     * Shows a short red error Snackbar with a close icon and msg, built from a custom layout.
     */
    private void snackBarIconError(String msg) {
        // The text is empty because the custom view added below carries the message.
        Snackbar snackbar = Snackbar.make(parent_view, "", Snackbar.LENGTH_SHORT);

        View custom_view = getLayoutInflater().inflate(R.layout.snackbar_icon_text, null);
        // The transparent background and zero padding let the custom view's own red background
        // fill the bar.
        snackbar.getView().setBackgroundColor(Color.TRANSPARENT);
        Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();
        snackbarLayout.setPadding(0, 0, 0, 0);

        TextView tv = custom_view.findViewById(R.id.message);
        tv.setText(msg);
        ImageView iv = custom_view.findViewById(R.id.icon);
        iv.setImageResource(R.drawable.ic_close);

        custom_view.findViewById(R.id.parent_view).setBackgroundColor(getResources().getColor(R.color.red_600));
        // Index 0 places the custom view ahead of the Snackbar's own empty text view.
        snackbarLayout.addView(custom_view, 0);
        snackbar.show();
    }

    /**
     * True only when a connectivity service exists, an active network is reported and that network
     * has capabilities. It does not check that the network reaches the internet.
     */
    public static boolean isInternetConnected(Context ctx) {
        ConnectivityManager connectivityMgr = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityMgr != null && connectivityMgr.getActiveNetwork() != null
                && connectivityMgr.getNetworkCapabilities(connectivityMgr.getActiveNetwork()) != null;
    }

    /**
     * Each call registers another activity-scoped listener on the users document, and every
     * registered listener writes countQuickLogVal on each snapshot. onCreate calls this once, and
     * submit once more.
     */
    public void getQuickCount() {
        DocumentReference docRef = fStore.collection("users").document(userId);

        docRef.addSnapshotListener(QuickAssessmentActivity.this, new EventListener<DocumentSnapshot>() {
            @Override
            public void onEvent(@Nullable DocumentSnapshot documentSnapshot, @Nullable FirebaseFirestoreException e) {
                try {
                    if (documentSnapshot.exists()) {
                        // Read as a string; a missing field gives null, which submit's parseInt
                        // does not accept.
                        countQuickLogVal = documentSnapshot.getString("countLogsQuick");
                    } else {
                        Log.d("tag", "onEvent: Document do not exists");
                    }
                } catch (NullPointerException npe) {
                    // Same handling as the profile listener: a null snapshot on error leaves
                    // countQuickLogVal unchanged.
                    System.out.println("Mali: NullpointerException  sa Main Activity " + npe);
                }
            }
        });
    }

    /**
     * super finishes this activity, and the dashboard is then started in its place.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(), DashboardHgdga.class));
        finish();
    }
}
