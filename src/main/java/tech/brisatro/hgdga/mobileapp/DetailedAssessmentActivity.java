/*
 * Runs a 47-question farm assessment on one screen and records the outcome in Firestore. onCreate
 * binds every radio button and group, wires the submit button, and registers listeners on the
 * signed-in user's document in "users". Those listeners copy the farm profile and the log counter
 * into fields. The click handler confirms that every group is answered, then submit() scores the
 * checked buttons, may update the account email, updates the user document and writes a log
 * document to "detailedAssessmentLogs". submit() depends on the listener fields having arrived
 * first, and a pass or fail dialog follows only a successful user-document update.
 */
package tech.brisatro.hgdga.mobileapp;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * All state lives in instance fields: view references, the running score, the per-question answer
 * strings and the profile values copied from Firestore. Scoring and saving read these fields
 * rather than parameters, so the listeners must have filled the profile and count fields before
 * submit() produces a complete record.
 */
public class DetailedAssessmentActivity extends AppCompatActivity {
    Button submit, btnValidate;
    FirebaseAuth fAuth;
    FirebaseFirestore fStore;
    /**
     * userId is fixed in onCreate and names the user document that both listeners watch.
     * countDetailLogVal holds that document's countLogsDetailed field as a string. It stays null
     * until a listener delivers it, and submit() refuses to score while it is null.
     */
    String  userId, countDetailLogVal;
    private View parent_view;
    /**
     * The account captured in onCreate. submit() compares its email with the profile email, may
     * update it, and builds the log document id from it.
     */
    FirebaseUser user;
    /**
     * Running total of points, half points included. submit() only adds to it.
     */
    double score;
    int percent;
    /**
     * The whole-number percentage, held as a float and set in submit(). It is compared with 80
     * twice: once to choose the stored result and once to choose which dialog opens.
     */
    float percentage;
    LocalDate currentdate = LocalDate.now();
    /**
     * Profile values copied by the onCreate listener. They go into the log document and the dialog
     * text as they are, so if that listener has not yet fired they are written and shown as null.
     */
    String strTypeOperation, strEmail,strFarmName,strOwnerName;
    //initialization for radiobutton
    RadioButton android1_op1, android1_op2;
    /**
     * Each two-option question has a pair of fields bound to ids androidN_dop1 and androidN_dop2.
     * Which of the two earns the point differs from question to question and is set only in
     * submit().
     */
    RadioButton android2_op1, android2_op2;
    RadioButton android3_op1, android3_op2;
    RadioButton android4_op1, android4_op2;
    RadioButton android5_op1, android5_op2;
    RadioButton android6_op1, android6_op2;
    RadioButton android7_op1, android7_op2;
    RadioButton android8_op1, android8_op2;
    RadioButton android9_op1, android9_op2;
    RadioButton android10_op1, android10_op2;
    RadioButton android11_op1, android11_op2;
    RadioButton android12_op1, android12_op2;
    RadioButton android13_op1, android13_op2;
    RadioButton android14_op1, android14_op2;
    RadioButton android15_op1, android15_op2;
    RadioButton android16_op1, android16_op2;
    RadioButton android17_op1, android17_op2;
    RadioButton android18_op1, android18_op2;
    RadioButton android19_op1, android19_op2;
    RadioButton android20_op1, android20_op2;
    RadioButton android21_op1, android21_op2;
    RadioButton android22_op1, android22_op2;
    RadioButton android23_op1, android23_op2;
    RadioButton android24_op1, android24_op2;
    RadioButton android25_op1, android25_op2;
    RadioButton android26_op1, android26_op2;
    RadioButton android27_op1, android27_op2;
    RadioButton android28_op1, android28_op2;
    RadioButton android29_op1, android29_op2;
    RadioButton android30_op1, android30_op2;
    /**
     * Questions 31, 39, 41, 44, 45, 46 and 47 have a third button. In each of them op1 earns a
     * full point, op2 earns half a point and op3 earns nothing, so the maximum over all 47
     * questions stays 47.
     */
    RadioButton android31_op1, android31_op2, android31_op3;
    RadioButton android32_op1, android32_op2;
    RadioButton android33_op1, android33_op2;
    RadioButton android34_op1, android34_op2;
    RadioButton android35_op1, android35_op2;
    RadioButton android36_op1, android36_op2;
    RadioButton android37_op1, android37_op2;
    RadioButton android38_op1, android38_op2;
    RadioButton android39_op1, android39_op2, android39_op3;
    RadioButton android40_op1, android40_op2;
    RadioButton android41_op1, android41_op2, android41_op3;
    RadioButton android42_op1, android42_op2;
    RadioButton android43_op1, android43_op2;
    RadioButton android44_op1, android44_op2, android44_op3;
    RadioButton android45_op1, android45_op2, android45_op3;
    RadioButton android46_op1, android46_op2, android46_op3;
    RadioButton android47_op1, android47_op2, android47_op3;

    //initialization for radio Group
    RadioGroup rG1, rG2, rG3, rG4, rG5, rG6, rG7, rG8, rG9, rG10, rG11, rG12, rG13, rG14, rG15, rG16, rG17, rG18, rG19, rG20;
    /**
     * One group per question, 47 in all. They serve only the completeness check in the click
     * handler; scoring reads the individual buttons instead.
     */
    RadioGroup rG21, rG22, rG23, rG24, rG25, rG26, rG27, rG28, rG29, rG30, rG31, rG32, rG33, rG34, rG35, rG36, rG37, rG38, rG39, rG40, rG41, rG42, rG43, rG44, rG45, rG46, rG47;

    String rc1, rc2, rc3, rc4, rc5, rc6, rc7, rc8, rc9, rc10, rc11, rc12, rc13, rc14, rc15, rc16, rc17, rc18, rc19, rc20, rc21;

    //answer value per question
    String da1,da2,da3,da4,da5,da6,da7,da8,da9,da10,da11,da12,da13,da14,da15,da16,da17,da18,da19,da20,da21,da22,da23,da24,da25,da26,da27,da28,da29,da30,da31,da32,da33,da34,da35,da36,da37,da38,da39,da40,da41,da42,da43,da44,da45,da46,da47;

    /**
     * Binds the views, then registers the click handler and two snapshot listeners on the same
     * user document. The listeners answer asynchronously, so the profile and count fields are
     * still null when onCreate returns. They fill in shortly after, or stay null if the document
     * does not exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detailed_assessment);
        fAuth = FirebaseAuth.getInstance();
        fStore = FirebaseFirestore.getInstance();
        // This needs a signed-in user. FirebaseAuth returns null from getCurrentUser when nobody
        // is signed in, and getUid would then throw before the screen is usable.
        userId = fAuth.getCurrentUser().getUid();
        user = fAuth.getCurrentUser();
        android1_op1 = findViewById(R.id.android1_dop1);
        android1_op2 = findViewById(R.id.android1_dop2);

        android2_op1 = findViewById(R.id.android2_dop1);
        android2_op2 = findViewById(R.id.android2_dop2);

        android3_op1 = findViewById(R.id.android3_dop1);
        android3_op2 = findViewById(R.id.android3_dop2);

        android4_op1 = findViewById(R.id.android4_dop1);
        android4_op2 = findViewById(R.id.android4_dop2);

        android5_op1 = findViewById(R.id.android5_dop1);
        android5_op2 = findViewById(R.id.android5_dop2);

        android6_op1 = findViewById(R.id.android6_dop1);
        android6_op2 = findViewById(R.id.android6_dop2);

        android7_op1 = findViewById(R.id.android7_dop1);
        android7_op2 = findViewById(R.id.android7_dop2);

        android8_op1 = findViewById(R.id.android8_dop1);
        android8_op2 = findViewById(R.id.android8_dop2);

        android9_op1 = findViewById(R.id.android9_dop1);
        android9_op2 = findViewById(R.id.android9_dop2);

        android10_op1 = findViewById(R.id.android10_dop1);
        android10_op2 = findViewById(R.id.android10_dop2);

        android11_op1 = findViewById(R.id.android11_dop1);
        android11_op2 = findViewById(R.id.android11_dop2);

        android12_op1 = findViewById(R.id.android12_dop1);
        android12_op2 = findViewById(R.id.android12_dop2);

        android13_op1 = findViewById(R.id.android13_dop1);
        android13_op2 = findViewById(R.id.android13_dop2);

        android14_op1 = findViewById(R.id.android14_dop1);
        android14_op2 = findViewById(R.id.android14_dop2);

        android15_op1 = findViewById(R.id.android15_dop1);
        android15_op2 = findViewById(R.id.android15_dop2);

        android16_op1 = findViewById(R.id.android16_dop1);
        android16_op2 = findViewById(R.id.android16_dop2);

        android17_op1 = findViewById(R.id.android17_dop1);
        android17_op2 = findViewById(R.id.android17_dop2);

        android18_op1 = findViewById(R.id.android18_dop1);
        android18_op2 = findViewById(R.id.android18_dop2);

        android19_op1 = findViewById(R.id.android19_dop1);
        android19_op2 = findViewById(R.id.android19_dop2);

        android20_op1 = findViewById(R.id.android20_dop1);
        android20_op2 = findViewById(R.id.android20_dop2);

        android21_op1 = findViewById(R.id.android21_dop1);
        android21_op2 = findViewById(R.id.android21_dop2);

        android22_op1 = findViewById(R.id.android22_dop1);
        android22_op2 = findViewById(R.id.android22_dop2);

        android23_op1 = findViewById(R.id.android23_dop1);
        android23_op2 = findViewById(R.id.android23_dop2);

        android24_op1 = findViewById(R.id.android24_dop1);
        android24_op2 = findViewById(R.id.android24_dop2);

        android25_op1 = findViewById(R.id.android25_dop1);
        android25_op2 = findViewById(R.id.android25_dop2);

        android26_op1 = findViewById(R.id.android26_dop1);
        android26_op2 = findViewById(R.id.android26_dop2);

        android27_op1 = findViewById(R.id.android27_dop1);
        android27_op2 = findViewById(R.id.android27_dop2);

        android28_op1 = findViewById(R.id.android28_dop1);
        android28_op2 = findViewById(R.id.android28_dop2);

        android29_op1 = findViewById(R.id.android29_dop1);
        android29_op2 = findViewById(R.id.android29_dop2);

        android30_op1 = findViewById(R.id.android30_dop1);
        android30_op2 = findViewById(R.id.android30_dop2);

        android31_op1 = findViewById(R.id.android31_dop1);
        android31_op2 = findViewById(R.id.android31_dop2);
        android31_op3 = findViewById(R.id.android31_dop3);

        android32_op1 = findViewById(R.id.android32_dop1);
        android32_op2 = findViewById(R.id.android32_dop2);

        android33_op1 = findViewById(R.id.android33_dop1);
        android33_op2 = findViewById(R.id.android33_dop2);

        android34_op1 = findViewById(R.id.android34_dop1);
        android34_op2 = findViewById(R.id.android34_dop2);

        android35_op1 = findViewById(R.id.android35_dop1);
        android35_op2 = findViewById(R.id.android35_dop2);

        android36_op1 = findViewById(R.id.android36_dop1);
        android36_op2 = findViewById(R.id.android36_dop2);

        android37_op1 = findViewById(R.id.android37_dop1);
        android37_op2 = findViewById(R.id.android37_dop2);

        android38_op1 = findViewById(R.id.android38_dop1);
        android38_op2 = findViewById(R.id.android38_dop2);

        android39_op1 = findViewById(R.id.android39_dop1);
        android39_op2 = findViewById(R.id.android39_dop2);
        android39_op3 = findViewById(R.id.android39_dop3);

        android40_op1 = findViewById(R.id.android40_dop1);
        android40_op2 = findViewById(R.id.android40_dop2);

        android41_op1 = findViewById(R.id.android41_dop1);
        android41_op2 = findViewById(R.id.android41_dop2);
        android41_op3 = findViewById(R.id.android41_dop3);

        android42_op1 = findViewById(R.id.android42_dop1);
        android42_op2 = findViewById(R.id.android42_dop2);

        android43_op1 = findViewById(R.id.android43_dop1);
        android43_op2 = findViewById(R.id.android43_dop2);

        android44_op1 = findViewById(R.id.android44_dop1);
        android44_op2 = findViewById(R.id.android44_dop2);
        android44_op3 = findViewById(R.id.android44_dop3);

        android45_op1 = findViewById(R.id.android45_dop1);
        android45_op2 = findViewById(R.id.android45_dop2);
        android45_op3 = findViewById(R.id.android45_dop3);

        android46_op1 = findViewById(R.id.android46_dop1);
        android46_op2 = findViewById(R.id.android46_dop2);
        android46_op3 = findViewById(R.id.android46_dop3);

        android47_op1 = findViewById(R.id.android47_dop1);
        android47_op2 = findViewById(R.id.android47_dop2);
        android47_op3 = findViewById(R.id.android47_dop3);

        // The activity's content root, used as the anchor for every Snackbar on this screen,
        // including the custom error bar.
        parent_view = findViewById(android.R.id.content);

        //initialization for radio group
        rG1 = findViewById(R.id.android_drg1);
        rG2 = findViewById(R.id.android_drg2);
        rG3 = findViewById(R.id.android_drg3);
        rG4 = findViewById(R.id.android_drg4);
        rG5 = findViewById(R.id.android_drg5);
        rG6 = findViewById(R.id.android_drg6);
        rG7 = findViewById(R.id.android_drg7);
        rG8 = findViewById(R.id.android_drg8);
        rG9 = findViewById(R.id.android_drg9);
        rG10 = findViewById(R.id.android_drg10);
        rG11 = findViewById(R.id.android_drg11);
        rG12 = findViewById(R.id.android_drg12);
        rG13 = findViewById(R.id.android_drg13);
        rG14 = findViewById(R.id.android_drg14);
        rG15 = findViewById(R.id.android_drg15);
        rG16 = findViewById(R.id.android_drg16);
        rG17 = findViewById(R.id.android_drg17);
        rG18 = findViewById(R.id.android_drg18);
        rG19 = findViewById(R.id.android_drg19);
        rG20 = findViewById(R.id.android_drg20);
        rG21 = findViewById(R.id.android_drg21);
        rG22 = findViewById(R.id.android_drg22);
        rG23 = findViewById(R.id.android_drg23);
        rG24 = findViewById(R.id.android_drg24);
        rG25 = findViewById(R.id.android_drg25);
        rG26 = findViewById(R.id.android_drg26);
        rG27 = findViewById(R.id.android_drg27);
        rG28 = findViewById(R.id.android_drg28);
        rG29 = findViewById(R.id.android_drg29);
        rG30 = findViewById(R.id.android_drg30);
        rG31 = findViewById(R.id.android_drg31);
        rG32 = findViewById(R.id.android_drg32);
        rG33 = findViewById(R.id.android_drg33);
        rG34 = findViewById(R.id.android_drg34);
        rG35 = findViewById(R.id.android_drg35);
        rG36 = findViewById(R.id.android_drg36);
        rG37 = findViewById(R.id.android_drg37);
        rG38 = findViewById(R.id.android_drg38);
        rG39 = findViewById(R.id.android_drg39);
        rG40 = findViewById(R.id.android_drg40);
        rG41 = findViewById(R.id.android_drg41);
        rG42 = findViewById(R.id.android_drg42);
        rG43 = findViewById(R.id.android_drg43);
        rG44 = findViewById(R.id.android_drg44);
        rG45 = findViewById(R.id.android_drg45);
        rG46 = findViewById(R.id.android_drg46);
        rG47 = findViewById(R.id.android_drg47);

        // btnValidate is the field bound to submitButton. submit() switches it off at the start of
        // a scoring run.
        btnValidate = findViewById(R.id.submitButton);
        // Checks the groups in order from 1 to 47 and stops at the first whose
        // getCheckedRadioButtonId is -1, the value Android returns when nothing in the group is
        // checked. The user therefore sees one message at a time, naming the lowest unanswered
        // question. For example, with questions 3 and 9 blank the first tap names question 3; once
        // that is answered, the next tap names question 9.
        btnValidate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rG1.getCheckedRadioButtonId() == -1){
                    snackBarIconError("Question 1 hasn't been selected.");
                }

                else if (rG2.getCheckedRadioButtonId() == -1){
                    snackBarIconError("Question 2 hasn't been selected.");
                }

                else if (rG3.getCheckedRadioButtonId() == -1){
                    snackBarIconError("Question 3 hasn't been selected.");
                }

                else if (rG4.getCheckedRadioButtonId() == -1){
                    snackBarIconError("Question 4 hasn't been selected.");
                }

                else if (rG5.getCheckedRadioButtonId() == -1){
                    snackBarIconError("Question 5 hasn't been selected.");
                }

                else if (rG6.getCheckedRadioButtonId() == -1){
                    snackBarIconError("Question 6 hasn't been selected.");
                }

                else if (rG7.getCheckedRadioButtonId() == -1){
                    snackBarIconError("Question 7 hasn't been selected.");
                }

                else if (rG8.getCheckedRadioButtonId() == -1){
                    snackBarIconError("Question 8 hasn't been selected.");
                }

                else if (rG9.getCheckedRadioButtonId() == -1){
                    snackBarIconError("Question 9 hasn't been selected.");
                }

                else if (rG10.getCheckedRadioButtonId() == -1){
                    snackBarIconError("Question 10 hasn't been selected.");
                }

                else if (rG11.getCheckedRadioButtonId() == -1){
                    snackBarIconError("Question 11 hasn't been selected.");
                }

                else if (rG12.getCheckedRadioButtonId() == -1){
                    snackBarIconError("Question 12 hasn't been selected.");
                }

                else if (rG13.getCheckedRadioButtonId() == -1){
                    snackBarIconError("Question 13 hasn't been selected.");
                }

                else if (rG14.getCheckedRadioButtonId() == -1){
                    snackBarIconError("Question 14 hasn't been selected.");
                }

                else if (rG15.getCheckedRadioButtonId() == -1){
                    snackBarIconError("Question 15 hasn't been selected.");
                }

                else if (rG16.getCheckedRadioButtonId() == -1){
                    snackBarIconError("Question 16 hasn't been selected.");
                }

                else if (rG17.getCheckedRadioButtonId() == -1){
                    snackBarIconError("Question 17 hasn't been selected.");
                }

                else if (rG18.getCheckedRadioButtonId() == -1){
                    snackBarIconError("Question 18 hasn't been selected.");
                }

                else if (rG19.getCheckedRadioButtonId() == -1){
                    snackBarIconError("Question 19 hasn't been selected.");
                }

                else if (rG20.getCheckedRadioButtonId() == -1){
                    snackBarIconError("Question 20 hasn't been selected.");
                }

                else if (rG21.getCheckedRadioButtonId() == -1){
                    snackBarIconError("Question 21 hasn't been selected.");
                }

                else if (rG22.getCheckedRadioButtonId() == -1){
                    snackBarIconError("Question 22 hasn't been selected.");
                }

                else if (rG23.getCheckedRadioButtonId() == -1){
                    snackBarIconError("Question 23 hasn't been selected.");
                }

                else if (rG24.getCheckedRadioButtonId() == -1){
                    snackBarIconError("Question 24 hasn't been selected.");
                }

                else if (rG25.getCheckedRadioButtonId() == -1){
                    snackBarIconError("Question 25 hasn't been selected.");
                }

                else if (rG26.getCheckedRadioButtonId() == -1){
                    snackBarIconError("Question 26 hasn't been selected.");
                }

                else if (rG27.getCheckedRadioButtonId() == -1){
                    snackBarIconError("Question 27 hasn't been selected.");
                }

                else if (rG28.getCheckedRadioButtonId() == -1){
                    snackBarIconError("Question 28 hasn't been selected.");
                }

                else if (rG29.getCheckedRadioButtonId() == -1){
                    snackBarIconError("Question 29 hasn't been selected.");
                }

                else if (rG30.getCheckedRadioButtonId() == -1){
                    snackBarIconError("Question 30 hasn't been selected.");
                }

                else if (rG31.getCheckedRadioButtonId() == -1){
                    snackBarIconError("Question 31 hasn't been selected.");
                }

                else if (rG32.getCheckedRadioButtonId() == -1){
                    snackBarIconError("Question 32 hasn't been selected.");
                }

                else if (rG33.getCheckedRadioButtonId() == -1){
                    snackBarIconError("Question 33 hasn't been selected.");
                }

                else if (rG34.getCheckedRadioButtonId() == -1){
                    snackBarIconError("Question 34 hasn't been selected.");
                }

                else if (rG35.getCheckedRadioButtonId() == -1){
                    snackBarIconError("Question 35 hasn't been selected.");
                }

                else if (rG36.getCheckedRadioButtonId() == -1){
                    snackBarIconError("Question 36 hasn't been selected.");
                }

                else if (rG37.getCheckedRadioButtonId() == -1){
                    snackBarIconError("Question 37 hasn't been selected.");
                }

                else if (rG38.getCheckedRadioButtonId() == -1){
                    snackBarIconError("Question 38 hasn't been selected.");
                }

                else if (rG39.getCheckedRadioButtonId() == -1){
                    snackBarIconError("Question 39 hasn't been selected.");
                }

                else if (rG40.getCheckedRadioButtonId() == -1){
                    snackBarIconError("Question 40 hasn't been selected.");
                }

                else if (rG41.getCheckedRadioButtonId() == -1){
                    snackBarIconError("Question 41 hasn't been selected.");
                }

                else if (rG42.getCheckedRadioButtonId() == -1){
                    snackBarIconError("Question 42 hasn't been selected.");
                }

                else if (rG43.getCheckedRadioButtonId() == -1){
                    snackBarIconError("Question 43 hasn't been selected.");
                }

                else if (rG44.getCheckedRadioButtonId() == -1){
                    snackBarIconError("Question 44 hasn't been selected.");
                }

                else if (rG45.getCheckedRadioButtonId() == -1){
                    snackBarIconError("Question 45 hasn't been selected.");
                }

                else if (rG46.getCheckedRadioButtonId() == -1){
                    snackBarIconError("Question 46 hasn't been selected.");
                }

                else if (rG47.getCheckedRadioButtonId() == -1){
                    snackBarIconError("Question 47 hasn't been selected.");
                }

                else if((rG1.getCheckedRadioButtonId() + rG2.getCheckedRadioButtonId() + rG3.getCheckedRadioButtonId() + rG4.getCheckedRadioButtonId()
                + rG5.getCheckedRadioButtonId() + rG6.getCheckedRadioButtonId() + rG7.getCheckedRadioButtonId() + rG8.getCheckedRadioButtonId() + rG9.getCheckedRadioButtonId() + rG10.getCheckedRadioButtonId()
                + rG11.getCheckedRadioButtonId() + rG12.getCheckedRadioButtonId() + rG13.getCheckedRadioButtonId() + rG14.getCheckedRadioButtonId() + rG15.getCheckedRadioButtonId() + rG16.getCheckedRadioButtonId()
                + rG17.getCheckedRadioButtonId() + rG18.getCheckedRadioButtonId() + rG19.getCheckedRadioButtonId() + rG20.getCheckedRadioButtonId() + rG21.getCheckedRadioButtonId() + rG22.getCheckedRadioButtonId()
                + rG23.getCheckedRadioButtonId() + rG24.getCheckedRadioButtonId() + rG25.getCheckedRadioButtonId() + rG26.getCheckedRadioButtonId() + rG27.getCheckedRadioButtonId() + rG28.getCheckedRadioButtonId() 
                + rG29.getCheckedRadioButtonId() + rG30.getCheckedRadioButtonId() + rG31.getCheckedRadioButtonId() + rG32.getCheckedRadioButtonId() + rG33.getCheckedRadioButtonId() + rG34.getCheckedRadioButtonId() 
                + rG35.getCheckedRadioButtonId() + rG36.getCheckedRadioButtonId() + rG37.getCheckedRadioButtonId() + rG38.getCheckedRadioButtonId() + rG39.getCheckedRadioButtonId() + rG40.getCheckedRadioButtonId() 
                + rG41.getCheckedRadioButtonId() + rG42.getCheckedRadioButtonId() + rG43.getCheckedRadioButtonId() + rG44.getCheckedRadioButtonId() + rG45.getCheckedRadioButtonId() + rG46.getCheckedRadioButtonId()
                + rG47.getCheckedRadioButtonId() ) == -1 ){
                    // Reached only when all 47 groups have a checked id. The ids are added as int
                    // values, which wrap around on overflow, and only a wrapped total of exactly
                    // -1 lands here.
                    snackBarIconError("Make sure you answer all the questions");
                }

                else if((rG1.getCheckedRadioButtonId() + rG2.getCheckedRadioButtonId() + rG3.getCheckedRadioButtonId() + rG4.getCheckedRadioButtonId()
                + rG5.getCheckedRadioButtonId() + rG6.getCheckedRadioButtonId() + rG7.getCheckedRadioButtonId() + rG8.getCheckedRadioButtonId() + rG9.getCheckedRadioButtonId() + rG10.getCheckedRadioButtonId()
                + rG11.getCheckedRadioButtonId() + rG12.getCheckedRadioButtonId() + rG13.getCheckedRadioButtonId() + rG14.getCheckedRadioButtonId() + rG15.getCheckedRadioButtonId() + rG16.getCheckedRadioButtonId()
                + rG17.getCheckedRadioButtonId() + rG18.getCheckedRadioButtonId() + rG19.getCheckedRadioButtonId() + rG20.getCheckedRadioButtonId() + rG21.getCheckedRadioButtonId() + rG22.getCheckedRadioButtonId()
                + rG23.getCheckedRadioButtonId() + rG24.getCheckedRadioButtonId() + rG25.getCheckedRadioButtonId() + rG26.getCheckedRadioButtonId() + rG27.getCheckedRadioButtonId() + rG28.getCheckedRadioButtonId() 
                + rG29.getCheckedRadioButtonId() + rG30.getCheckedRadioButtonId() + rG31.getCheckedRadioButtonId() + rG32.getCheckedRadioButtonId() + rG33.getCheckedRadioButtonId() + rG34.getCheckedRadioButtonId() 
                + rG35.getCheckedRadioButtonId() + rG36.getCheckedRadioButtonId() + rG37.getCheckedRadioButtonId() + rG38.getCheckedRadioButtonId() + rG39.getCheckedRadioButtonId() + rG40.getCheckedRadioButtonId() 
                + rG41.getCheckedRadioButtonId() + rG42.getCheckedRadioButtonId() + rG43.getCheckedRadioButtonId() + rG44.getCheckedRadioButtonId() + rG45.getCheckedRadioButtonId() + rG46.getCheckedRadioButtonId()
                + rG47.getCheckedRadioButtonId() ) != -1 ) {
                    // This test is the exact complement of the one above, so any total other than
                    // -1 starts scoring.
                    submit();
                }
            }
        });

        // Copies the farm profile into fields each time the user document changes, including right
        // after submit() updates it. Passing the activity scopes the listener to it, so Firestore
        // removes the listener when the activity stops.
        fStore.collection("users").document(userId).addSnapshotListener(this,new EventListener<DocumentSnapshot>() {
            @Override
            public void onEvent(@Nullable DocumentSnapshot value, @Nullable FirebaseFirestoreException error) {
                try {
                    // When the listen fails, value is null, so value.exists() throws and the catch
                    // below takes the exception. The profile fields then keep whatever they held
                    // before.
                    if (value.exists()){
                        strTypeOperation = value.getString("typeOperation");
                        strEmail = value.getString("email");
                        strFarmName = value.getString("farmName");
                        strOwnerName = value.getString("farmOwner");

                    }
                    else {
                        Log.d("tag","onEvent: Document do not exists");
                    }
                } catch (NullPointerException e){
                    // A missing snapshot is only printed to standard output; nothing is shown on
                    // screen and the fields are left untouched.
                    System.out.println("Mali: NullpointerException  sa Main Activity "+e);
                }
            }
        });

        // Only shows a warning. The listeners and the button are set up whether or not a network
        // is present.
        if(!isInternetConnected(getApplicationContext())){
            snackBarIconError("Please check your internet connection");
        }

        // Registers a second listener on the same document. This one supplies the
        // countLogsDetailed value that submit() requires before it will score.
        getDetailedCount();

    }

    /**
     * Turns the checked buttons into score and da1 to da47, derives the percentage, and passes
     * both to the Firestore writes and dialogs. It expects every group to have a checked button,
     * which the click handler confirms first. A group with nothing checked would leave its da
     * field unchanged and add nothing to score.
     */
    public void submit(){
        // The button is disabled before scoring because score is a field that this method only
        // adds to. A second run would count the answers on top of the first. Nothing in this
        // method enables it again, even when the email update fails. Until the user document has
        // delivered countLogsDetailed there is no count for the log id, so nothing is scored yet.
        if (countDetailLogVal == null) {
            snackBarIconError("Please complete your farm profile first.");
            return;
        }
        btnValidate.setEnabled(false);
        // Adds one more listener on the user document. Its callback runs later on the main thread,
        // so it cannot change countDetailLogVal while the scoring lines run; it can only refresh
        // the value before the success callback below reads it.
        getDetailedCount();
        // For each question only the checked button has an effect. The scoring option adds one
        // point and stores "1"; the other option stores "0". For questions 1 to 6 the scoring
        // option is op1.
        if (android1_op1.isChecked()) {score++; da1="1";}
        if (android1_op2.isChecked()) {score+=0; da1="0";}

        if (android2_op1.isChecked()) {score++; da2="1";}
        if (android2_op2.isChecked()) {score+=0; da2="0";}

        if (android3_op1.isChecked()) {score++; da3="1";}
        if (android3_op2.isChecked()) {score+=0; da3="0";}

        if (android4_op1.isChecked()) {score++; da4="1";}
        if (android4_op2.isChecked()) {score+=0; da4="0";}

        if (android5_op1.isChecked()) {score++; da5="1";}
        if (android5_op2.isChecked()) {score+=0; da5="0";}

        if (android6_op1.isChecked()) {score++; da6="1";}
        if (android6_op2.isChecked()) {score+=0; da6="0";}

        // Here the point goes to op2. The same reversal holds for questions 13, 14, 15, 17, 19,
        // 21, 23, 24, 25, 26, 32, 33, 38 and 42, so 15 questions in all score on their second
        // button.
        if (android7_op1.isChecked()) {score+=0; da7="0";}
        if (android7_op2.isChecked()) {score++; da7="1";}

        if (android8_op1.isChecked()) {score++; da8="1";}
        if (android8_op2.isChecked()) {score+=0; da8="0";}

        if (android9_op1.isChecked()) {score++; da9="1";}
        if (android9_op2.isChecked()) {score+=0; da9="0";}

        if (android10_op1.isChecked()) {score++; da10="1";}
        if (android10_op2.isChecked()) {score+=0; da10="0";}

        if (android11_op1.isChecked()) {score++; da11="1";}
        if (android11_op2.isChecked()) {score+=0; da11="0";}

        if (android12_op1.isChecked()) {score++; da12="1";}
        if (android12_op2.isChecked()) {score+=0; da12="0";}

        if (android13_op1.isChecked()) {score+=0; da13="0";}
        if (android13_op2.isChecked()) {score++; da13="1";}

        if (android14_op1.isChecked()) {score+=0; da14="0";}
        if (android14_op2.isChecked()) {score++; da14="1";}

        if (android15_op1.isChecked()) {score+=0; da15="0";}
        if (android15_op2.isChecked()) {score++; da15="1";}

        if (android16_op1.isChecked()) {score++; da16="1";}
        if (android16_op2.isChecked()) {score+=0; da16="0";}

        if (android17_op1.isChecked()) {score+=0; da17="0";}
        if (android17_op2.isChecked()) {score++; da17="1";}

        if (android18_op1.isChecked()) {score++; da18="1";}
        if (android18_op2.isChecked()) {score+=0; da18="0";}

        if (android19_op1.isChecked()) {score+=0; da19="0";}
        if (android19_op2.isChecked()) {score++; da19="1";}

        if (android20_op1.isChecked()) {score++; da20="1";}
        if (android20_op2.isChecked()) {score+=0; da20="0";}

        if (android21_op1.isChecked()) {score+=0; da21="0";}
        if (android21_op2.isChecked()) {score++; da21="1";}

        if (android22_op1.isChecked()) {score++; da22="1";}
        if (android22_op2.isChecked()) {score+=0; da22="0";}

        if (android23_op1.isChecked()) {score+=0; da23="0";}
        if (android23_op2.isChecked()) {score++; da23="1";}

        if (android24_op1.isChecked()) {score+=0; da24="0";}
        if (android24_op2.isChecked()) {score++; da24="1";}

        if (android25_op1.isChecked()) {score+=0; da25="0";}
        if (android25_op2.isChecked()) {score++; da25="1";}

        if (android26_op1.isChecked()) {score+=0; da26="0";}
        if (android26_op2.isChecked()) {score++; da26="1";}

        if (android27_op1.isChecked()) {score++; da27="1";}
        if (android27_op2.isChecked()) {score+=0; da27="0";}

        if (android28_op1.isChecked()) {score++; da28="1";}
        if (android28_op2.isChecked()) {score+=0; da28="0";}

        if (android29_op1.isChecked()) {score++; da29="1";}
        if (android29_op2.isChecked()) {score+=0; da29="0";}

        if (android30_op1.isChecked()) {score++; da30="1";}
        if (android30_op2.isChecked()) {score+=0; da30="0";}

        if (android31_op1.isChecked()) {score++; da31="1";}
        // The half point is both added to score and stored as "0.5". Because score is a double, a
        // total such as 37.5 stays exact and is later written as "37.5".
        if (android31_op2.isChecked()) {score+=0.5; da31="0.5";}
        if (android31_op3.isChecked()) {score+=0; da31="0";}

        if (android32_op1.isChecked()) {score+=0; da32="0";}
        if (android32_op2.isChecked()) {score++; da32="1";}

        if (android33_op1.isChecked()) {score+=0; da33="0";}
        if (android33_op2.isChecked()) {score++; da33="1";}

        if (android34_op1.isChecked()) {score++; da34="1";}
        if (android34_op2.isChecked()) {score+=0; da34="0";}

        if (android35_op1.isChecked()) {score++; da35="1";}
        if (android35_op2.isChecked()) {score+=0; da35="0";}

        if (android36_op1.isChecked()) {score++; da36="1";}
        if (android36_op2.isChecked()) {score+=0; da36="0";}

        if (android37_op1.isChecked()) {score++; da37="1";}
        if (android37_op2.isChecked()) {score+=0; da37="0";}

        if (android38_op1.isChecked()) {score+=0; da38="0";}
        if (android38_op2.isChecked()) {score++; da38="1";}

        if (android39_op1.isChecked()) {score++; da39="1";}
        if (android39_op2.isChecked()) {score+=0.5; da39="0.5";}
        if (android39_op3.isChecked()) {score+=0; da39="0";}

        if (android40_op1.isChecked()) {score++; da40="1";}
        if (android40_op2.isChecked()) {score+=0; da40="0";}

        if (android41_op1.isChecked()) {score++; da41="1";}
        if (android41_op2.isChecked()) {score+=0.5; da41="0.5";}
        if (android41_op3.isChecked()) {score+=0; da41="0";}

        if (android42_op1.isChecked()) {score+=0; da42="0";}
        if (android42_op2.isChecked()) {score++; da42="1";}

        if (android43_op1.isChecked()) {score++; da43="1";}
        if (android43_op2.isChecked()) {score+=0; da43="0";}

        if (android44_op1.isChecked()) {score++; da44="1";}
        if (android44_op2.isChecked()) {score+=0.5; da44="0.5";}
        if (android44_op3.isChecked()) {score+=0; da44="0";}

        if (android45_op1.isChecked()) {score++; da45="1";}
        if (android45_op2.isChecked()) {score+=0.5; da45="0.5";}
        if (android45_op3.isChecked()) {score+=0; da45="0";}

        if (android46_op1.isChecked()) {score++; da46="1";}
        if (android46_op2.isChecked()) {score+=0.5; da46="0.5";}
        if (android46_op3.isChecked()) {score+=0; da46="0";}

        if (android47_op1.isChecked()) {score++; da47="1";}
        if (android47_op2.isChecked()) {score+=0.5; da47="0.5";}
        if (android47_op3.isChecked()) {score+=0; da47="0";}

        // The result is rounded to a whole number before it is stored in a float, so
        // String.valueOf gives values like "81.0". With 38 points, 38 / 47 * 100 = 80.85, which
        // rounds to 81 and passes. With 37.5 points it is 79.79, which rounds to 80 and passes too;
        // 37 points give 78.72, which rounds to 79 and fails.
        percentage = Math.round(score / 47 * 100);
        String title = "The score is "+ String.valueOf(score)+ "The percentage is " + String.valueOf(percentage);

        // Every write below runs only after this task succeeds. The account email is set to the
        // one in the user document, and only when that one differs, so a missing or unchanged
        // email records the assessment at once. When that update fails, nothing is stored and the
        // warning dialog appears instead.
        (strEmail == null || strEmail.equals(user.getEmail()) ? Tasks.<Void>forResult(null) : user.updateEmail(strEmail)).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void unused) {
                // Points at the same users document the listeners watch, since user.getUid()
                // matches userId. Updating it fires those listeners again, which is how the
                // incremented count comes back into countDetailLogVal.
                DocumentReference documentReference = fStore.collection("users").document(user.getUid());
                Map<String,Object> userMap = new HashMap<>();
                // Each log id joins the account email and the current count, so a count of "3"
                // gives the email followed by "-3". The user update below writes "4". The next
                // submission therefore gets a new id once a listener has delivered the new count;
                // with an unchanged count, set() below would replace the earlier log.
                DocumentReference detLogRef = fStore.collection("detailedAssessmentLogs").document(user.getEmail()+"-"+countDetailLogVal);
                Map<String,Object> detLog = new HashMap<>();
                // dscore and dpercent are stored as strings, for example "38.5" and "82.0".
                userMap.put("dscore", String.valueOf(score));
                userMap.put("dpercent", String.valueOf(percentage));
                    // Both branches fill the same keys in both maps, and only the dresult value
                    // differs between them. The choice uses the whole-number percentage, not the
                    // raw score.
                    if (percentage >= 80){
                        userMap.put("dresult","Passed");

                        // countLogsDetailed is stored as a string, so "3" is written back as "4".
                        // A value that is not a decimal integer makes parseInt throw here, before
                        // either write starts.
                        userMap.put("countLogsDetailed", String.valueOf(Integer.parseInt(countDetailLogVal)+1));
                        //Add year,month and day of completed btn
                        int year = Calendar.getInstance().get(Calendar.YEAR);
                        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
                        String monthString;
                        // Calendar.MONTH counts from zero, so January is 0. The chain maps each
                        // month constant to an English name; any value outside the twelve
                        // constants gives an empty string.
                        int month = Calendar.getInstance().get(Calendar.MONTH);
                        if (month == Calendar.JANUARY){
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
                        } else {
                            monthString = "";
                        }
                        // The date is stored in separate parts: dyear and dday as numbers and
                        // dmonth as the month name. All three come from the device clock in its
                        // default time zone.
                        userMap.put("dyear",year);
                        userMap.put("dmonth",monthString);
                        userMap.put("dday",day);
                        // Each answer is copied as the string set during scoring, which is "1",
                        // "0.5" or "0". The same 47 keys go into the log map as well.
                        userMap.put("d1",da1);
                        userMap.put("d2",da2);
                        userMap.put("d3",da3);
                        userMap.put("d4",da4);
                        userMap.put("d5",da5);
                        userMap.put("d6",da6);
                        userMap.put("d7",da7);
                        userMap.put("d8",da8);
                        userMap.put("d9",da9);
                        userMap.put("d10",da10);
                        userMap.put("d11",da11);
                        userMap.put("d12",da12);
                        userMap.put("d13",da13);
                        userMap.put("d14",da14);
                        userMap.put("d15",da15);
                        userMap.put("d16",da16);
                        userMap.put("d17",da17);
                        userMap.put("d18",da18);
                        userMap.put("d19",da19);
                        userMap.put("d20",da20);
                        userMap.put("d21",da21);
                        userMap.put("d22",da22);
                        userMap.put("d23",da23);
                        userMap.put("d24",da24);
                        userMap.put("d25",da25);
                        userMap.put("d26",da26);
                        userMap.put("d27",da27);
                        userMap.put("d28",da28);
                        userMap.put("d29",da29);
                        userMap.put("d30",da30);
                        userMap.put("d31",da31);
                        userMap.put("d32",da32);
                        userMap.put("d33",da33);
                        userMap.put("d34",da34);
                        userMap.put("d35",da35);
                        userMap.put("d36",da36);
                        userMap.put("d37",da37);
                        userMap.put("d38",da38);
                        userMap.put("d39",da39);
                        userMap.put("d40",da40);
                        userMap.put("d41",da41);
                        userMap.put("d42",da42);
                        userMap.put("d43",da43);
                        userMap.put("d44",da44);
                        userMap.put("d45",da45);
                        userMap.put("d46",da46);
                        userMap.put("d47",da47);

                        // The log holds its own copy of the result, the percentage and the profile
                        // values. dscore, the count and the separate date parts are kept only in
                        // the user document.
                        detLog.put("dresult","Passed");
                        detLog.put("dpercent", String.valueOf(percentage) );
                        detLog.put("typeOperation",strTypeOperation);
                        detLog.put("email",strEmail);
                        detLog.put("farmName",strFarmName);
                        detLog.put("farmOwner",strOwnerName);

                        // The log time is a single string, day first with a 24-hour clock,
                        // formatted in the device's default time zone and locale. Because the day
                        // comes first, these strings do not sort by time when compared as text.
                        String formatter = "dd/MM/yyyy HH:mm:ss";
                        String time = new SimpleDateFormat(formatter).format(new Date());
                        detLog.put("dateAndTime",time);

                        detLog.put("d1",da1);
                        detLog.put("d2",da2);
                        detLog.put("d3",da3);
                        detLog.put("d4",da4);
                        detLog.put("d5",da5);
                        detLog.put("d6",da6);
                        detLog.put("d7",da7);
                        detLog.put("d8",da8);
                        detLog.put("d9",da9);
                        detLog.put("d10",da10);
                        detLog.put("d11",da11);
                        detLog.put("d12",da12);
                        detLog.put("d13",da13);
                        detLog.put("d14",da14);
                        detLog.put("d15",da15);
                        detLog.put("d16",da16);
                        detLog.put("d17",da17);
                        detLog.put("d18",da18);
                        detLog.put("d19",da19);
                        detLog.put("d20",da20);
                        detLog.put("d21",da21);
                        detLog.put("d22",da22);
                        detLog.put("d23",da23);
                        detLog.put("d24",da24);
                        detLog.put("d25",da25);
                        detLog.put("d26",da26);
                        detLog.put("d27",da27);
                        detLog.put("d28",da28);
                        detLog.put("d29",da29);
                        detLog.put("d30",da30);
                        detLog.put("d31",da31);
                        detLog.put("d32",da32);
                        detLog.put("d33",da33);
                        detLog.put("d34",da34);
                        detLog.put("d35",da35);
                        detLog.put("d36",da36);
                        detLog.put("d37",da37);
                        detLog.put("d38",da38);
                        detLog.put("d39",da39);
                        detLog.put("d40",da40);
                        detLog.put("d41",da41);
                        detLog.put("d42",da42);
                        detLog.put("d43",da43);
                        detLog.put("d44",da44);
                        detLog.put("d45",da45);
                        detLog.put("d46",da46);
                        detLog.put("d47",da47);
                    } else {
                        // The failed path sets the same fields as the passed path, in a different
                        // order, with dresult set to "Failed" in both maps.
                        userMap.put("dresult","Failed");

                        detLog.put("dpercent", String.valueOf(percentage));
                        detLog.put("typeOperation",strTypeOperation);
                        detLog.put("email",strEmail);
                        detLog.put("farmName",strFarmName);
                        detLog.put("farmOwner",strOwnerName);

                        // The counter rises on failure too, so every recorded attempt moves it
                        // forward and receives its own log id.
                        userMap.put("countLogsDetailed", String.valueOf(Integer.parseInt(countDetailLogVal)+1));
                        //Add year,month and day of completed btn
                        int year = Calendar.getInstance().get(Calendar.YEAR);
                        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
                        String monthString;
                        int month = Calendar.getInstance().get(Calendar.MONTH);
                        if (month == Calendar.JANUARY){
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
                        } else {
                            monthString = "";
                        }
                        userMap.put("dyear",year);
                        userMap.put("dmonth",monthString);
                        userMap.put("dday",day);
                        userMap.put("d1",da1);
                        userMap.put("d2",da2);
                        userMap.put("d3",da3);
                        userMap.put("d4",da4);
                        userMap.put("d5",da5);
                        userMap.put("d6",da6);
                        userMap.put("d7",da7);
                        userMap.put("d8",da8);
                        userMap.put("d9",da9);
                        userMap.put("d10",da10);
                        userMap.put("d11",da11);
                        userMap.put("d12",da12);
                        userMap.put("d13",da13);
                        userMap.put("d14",da14);
                        userMap.put("d15",da15);
                        userMap.put("d16",da16);
                        userMap.put("d17",da17);
                        userMap.put("d18",da18);
                        userMap.put("d19",da19);
                        userMap.put("d20",da20);
                        userMap.put("d21",da21);
                        userMap.put("d22",da22);
                        userMap.put("d23",da23);
                        userMap.put("d24",da24);
                        userMap.put("d25",da25);
                        userMap.put("d26",da26);
                        userMap.put("d27",da27);
                        userMap.put("d28",da28);
                        userMap.put("d29",da29);
                        userMap.put("d30",da30);
                        userMap.put("d31",da31);
                        userMap.put("d32",da32);
                        userMap.put("d33",da33);
                        userMap.put("d34",da34);
                        userMap.put("d35",da35);
                        userMap.put("d36",da36);
                        userMap.put("d37",da37);
                        userMap.put("d38",da38);
                        userMap.put("d39",da39);
                        userMap.put("d40",da40);
                        userMap.put("d41",da41);
                        userMap.put("d42",da42);
                        userMap.put("d43",da43);
                        userMap.put("d44",da44);
                        userMap.put("d45",da45);
                        userMap.put("d46",da46);
                        userMap.put("d47",da47);

                        String formatter = "dd/MM/yyyy HH:mm:ss";
                        String time = new SimpleDateFormat(formatter).format(new Date());
                        detLog.put("dateAndTime",time);

                        detLog.put("dresult","Failed");
                        detLog.put("d1",da1);
                        detLog.put("d2",da2);
                        detLog.put("d3",da3);
                        detLog.put("d4",da4);
                        detLog.put("d5",da5);
                        detLog.put("d6",da6);
                        detLog.put("d7",da7);
                        detLog.put("d8",da8);
                        detLog.put("d9",da9);
                        detLog.put("d10",da10);
                        detLog.put("d11",da11);
                        detLog.put("d12",da12);
                        detLog.put("d13",da13);
                        detLog.put("d14",da14);
                        detLog.put("d15",da15);
                        detLog.put("d16",da16);
                        detLog.put("d17",da17);
                        detLog.put("d18",da18);
                        detLog.put("d19",da19);
                        detLog.put("d20",da20);
                        detLog.put("d21",da21);
                        detLog.put("d22",da22);
                        detLog.put("d23",da23);
                        detLog.put("d24",da24);
                        detLog.put("d25",da25);
                        detLog.put("d26",da26);
                        detLog.put("d27",da27);
                        detLog.put("d28",da28);
                        detLog.put("d29",da29);
                        detLog.put("d30",da30);
                        detLog.put("d31",da31);
                        detLog.put("d32",da32);
                        detLog.put("d33",da33);
                        detLog.put("d34",da34);
                        detLog.put("d35",da35);
                        detLog.put("d36",da36);
                        detLog.put("d37",da37);
                        detLog.put("d38",da38);
                        detLog.put("d39",da39);
                        detLog.put("d40",da40);
                        detLog.put("d41",da41);
                        detLog.put("d42",da42);
                        detLog.put("d43",da43);
                        detLog.put("d44",da44);
                        detLog.put("d45",da45);
                        detLog.put("d46",da46);
                        detLog.put("d47",da47);
                    }

                // update() changes only the listed fields and fails if the user document does not
                // exist. The dialog opens only on success. No failure listener is attached here,
                // so a failed update shows nothing and the button stays disabled.
                documentReference.update(userMap).addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void unused) {
                        // Confirms the user update. The log write below is not awaited, so this
                        // message can appear before the log has been stored.
                        Snackbar.make(parent_view, "Detailed Assessment Recorded",Snackbar.LENGTH_LONG).show();
                        // Reads percentage when the callback runs. That same value chose dresult
                        // above, so the dialog matches the stored result.
                        if (percentage >= 80) {
                            showDialogCongrat(title,"",score);
                        } else {
                            showDialogFailed(title,"",score);
                        }
                    }
                });

                // set() writes the whole log document and replaces any existing document with the
                // same id. It starts without waiting for the user update, so the two writes finish
                // independently, and neither listener here changes the screen.
                detLogRef.set(detLog).addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void unused) {

                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {

                    }
                });
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // Runs only when the email update fails. In that case neither document is written,
                // and this dialog leads to the quick assessment screen.
                showCustomDialog();
            }
        });

    }
    /**
     * Sets score back to zero. No other line in this class lowers score.
     */
    public void resetScore(){
        score = 0;
    }

    /**
     * Shows the pass dialog. It cannot be dismissed with back or an outside tap, so its two
     * buttons are the only way out. Each button starts another screen and finishes this activity.
     * The score parameter shadows the field, but it holds the same value when called from
     * submit().
     */
    private void showDialogCongrat(String title, String message, double score) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_achievement_congrat);
        // The transparent window background lets the layout draw its own shape instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        ((TextView) dialog.findViewById(R.id.farmname)).setText(strFarmName);
        ((TextView) dialog.findViewById(R.id.ownername)).setText(strOwnerName+"\n \n"+"("+strTypeOperation+" Farm)");
        ((TextView) dialog.findViewById(R.id.level)).setVisibility(View.INVISIBLE);

        // The displayed percentage is recomputed from the raw score without rounding to a whole
        // number, so it can differ from the stored dpercent.
        Double full_score = 47.00;
        Double percent_score = score / full_score * 100;
        // The pattern #.## keeps at most two decimals and drops trailing zeros. With 37.5 points
        // the value 79.787 is shown as "79.79", while the stored dpercent is "80.0"; 47 points
        // show as "100". The decimal separator follows the default locale.
        String score_result = new DecimalFormat("#.##").format(percent_score);
        ((TextView) dialog.findViewById(R.id.score)).setText("Your score is " + score + " (" + score_result + "%)");

        (dialog.findViewById(R.id.bt_action)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The action button opens the detailed result screen, and bt_exit below opens the
                // dashboard.
                Intent intent = new Intent(DetailedAssessmentActivity.this, DetailedResultActivity.class);
                startActivity(intent);
                finish();
            }
        });

        (dialog.findViewById(R.id.bt_exit)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DetailedAssessmentActivity.this, DashboardHgdga.class);
                startActivity(intent);
                finish();
            }
        });

        dialog.show();
    }

    /**
     * The fail dialog behaves and reads like the pass dialog; only the layout differs. For
     * example, 30 points show as 63.83% here.
     */
    private void showDialogFailed(String title, String message, double score) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_achievement_failed);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        ((TextView) dialog.findViewById(R.id.farmname)).setText(strFarmName);
        ((TextView) dialog.findViewById(R.id.ownername)).setText(strOwnerName+"\n \n"+"("+strTypeOperation+" Farm)");
        ((TextView) dialog.findViewById(R.id.level)).setVisibility(View.INVISIBLE);

        Double full_score = 47.00;
        Double percent_score = score / full_score * 100;
        String score_result = new DecimalFormat("#.##").format(percent_score);
        ((TextView) dialog.findViewById(R.id.score)).setText("Your score is " + score + " (" + score_result + "%)");

        (dialog.findViewById(R.id.bt_action)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DetailedAssessmentActivity.this, DetailedResultActivity.class);
                startActivity(intent);
                finish();
            }
        });

        (dialog.findViewById(R.id.bt_exit)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DetailedAssessmentActivity.this, DashboardHgdga.class);
                startActivity(intent);
                finish();
            }
        });

        dialog.show();
    }

    /**
     * Warning shown when the email update fails. The dialog cannot be cancelled, so bt_close is
     * the only exit; it opens the quick assessment screen and finishes this activity.
     */
    private void showCustomDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_warning);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        // lp copies the window's current attributes and sets both sizes to wrap content. It takes
        // effect only when applied after show() at the end of this method.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        AppCompatButton bt_close = dialog.findViewById(R.id.bt_close);
        bt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DetailedAssessmentActivity.this, QuickAssessmentActivity.class);
                startActivity(intent);
                finish();
                dialog.dismiss();
            }
        });

        dialog.show();
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * Shows the message in a red bar with a close icon. The Snackbar is created with empty text,
     * its own background is cleared and its padding removed. The inflated layout is then added as
     * its first child, so the bar's look comes from that layout.
     */
    private void snackBarIconError (String message) {
        Snackbar snackbar = Snackbar.make(parent_view, "", Snackbar.LENGTH_SHORT);

        View custom_view = getLayoutInflater().inflate(R.layout.snackbar_icon_text, null);

        snackbar.getView().setBackgroundColor(Color.TRANSPARENT);
        Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();
        snackbarLayout.setPadding(0, 0, 0, 0);

        ((TextView) custom_view.findViewById(R.id.message)).setText(message);
        ((ImageView) custom_view.findViewById(R.id.icon)).setImageResource(R.drawable.ic_close);
        custom_view.findViewById(R.id.parent_view).setBackgroundColor(getResources().getColor(R.color.red_600));

        snackbarLayout.addView(custom_view, 0);
        snackbar.show();
    }
    /**
     * Returns true when the system has an active network and can return its capabilities. No
     * capability flag is inspected, so true means a network is attached, not that it reaches the
     * internet.
     */
    public static boolean isInternetConnected(Context context){
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager != null
                && (connectivityManager.getActiveNetwork() != null)
                && (connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork()) != null);
    }

    /**
     * Adds a listener, scoped to this activity, that copies countLogsDetailed into
     * countDetailLogVal. Firestore calls it with the current document and again after each change.
     * Every call to this method adds one more listener, and all of them write the same field from
     * the same document.
     */
    public void getDetailedCount(){
        fStore.collection("users").document(userId).addSnapshotListener(this, new EventListener<DocumentSnapshot>() {
            @Override
            public void onEvent(@Nullable DocumentSnapshot value, @Nullable FirebaseFirestoreException error) {
                try {
                    if (value.exists()){
                        // getString returns null when the field is absent. countDetailLogVal then
                        // stays null, which keeps submit() from scoring.
                        countDetailLogVal = value.getString("countLogsDetailed");
                    }
                    else {
                        Log.d("tag","onEvent: Document do not exists");
                    }
                } catch (NullPointerException e){
                    System.out.println("Mali: NullpointerException  sa Main Activity "+e);
                }
            }
        });
    }

    /**
     * Back finishes this screen through super and also opens the dashboard. Leaving mid-assessment
     * therefore drops the answers, which live only in this activity's views and fields.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent goMainscreem = new Intent(getApplicationContext(),DashboardHgdga.class); // papunta sa main screen
        startActivity(goMainscreem);
        finish();
    }
}
