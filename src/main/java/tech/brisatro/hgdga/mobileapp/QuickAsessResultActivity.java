/*
 * Shows the signed-in user's quick assessment result: a profile photo from Firebase Storage, plus
 * the farm details, score, recommendation and up to 21 answers from that user's Firestore
 * document. onCreate binds every view first, then starts the photo download and registers a live
 * snapshot listener. Each later change to the document re-runs the fill-and-highlight pass. The
 * operation type and level pick which of three 21-view answer columns is filled and which field
 * prefix it reads, and any answer shown as "0" turns its row red. A connectivity check only adds
 * an error Snackbar, and Back always leads to the dashboard.
 */
package tech.brisatro.hgdga.mobileapp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;

import javax.annotation.Nullable;

/**
 * Every field below is assigned in onCreate or in the snapshot callback it registers; the callback
 * reuses the same views and string fields on each call, so values from one snapshot stay until the
 * next overwrites them.
 */
public class QuickAsessResultActivity extends AppCompatActivity {
    /**
     * Uid of the signed-in user; it names the Firestore document under users, and the same uid
     * builds the Storage path for the profile photo.
     */
    String userId;
    /**
     * Kept as fields so the uid and the Firestore document can be reached with the same instances
     * for the whole activity.
     */
    FirebaseAuth fAuth;
    FirebaseFirestore fStore;
    /**
     * The tvRow views come in 21 lettered groups of four, a through u. The tvQa, tvQab and tvQac
     * views form three columns of 21 each. Answer view n in any column pairs with the n-th
     * letter's row, so index 5 goes with the e row and index 21 with the u row.
     */
    TextView tvFarmName, tvFarmOwner, tvOperation,tvRemarks, tvLevel, tvLocation, tvRowa1, tvRowa2, tvRowa3, tvRowa4, tvRowb1, tvRowb2, tvRowb3, tvRowb4, tvRowc1, tvRowc2, tvRowc3, tvRowc4, tvRowd1, tvRowd2, tvRowd3, tvRowd4, tvRowe1, tvRowe2, tvRowe3, tvRowe4, tvRowf1, tvRowf2, tvRowf3, tvRowf4, tvRowg1, tvRowg2, tvRowg3, tvRowg4, tvRowh1, tvRowh2, tvRowh3, tvRowh4, tvRowi1, tvRowi2, tvRowi3, tvRowi4, tvRowj1, tvRowj2, tvRowj3, tvRowj4, tvRowk1, tvRowk2, tvRowk3, tvRowk4, tvRowl1, tvRowl2, tvRowl3, tvRowl4, tvRowm1, tvRowm2, tvRowm3, tvRowm4, tvRown1, tvRown2, tvRown3, tvRown4, tvRowo1, tvRowo2, tvRowo3, tvRowo4, tvRowp1, tvRowp2, tvRowp3, tvRowp4, tvRowq1, tvRowq2, tvRowq3, tvRowq4, tvRowr1, tvRowr2, tvRowr3, tvRowr4, tvRows1, tvRows2, tvRows3, tvRows4, tvRowt1, tvRowt2, tvRowt3, tvRowt4, tvRowu1, tvRowu2, tvRowu3, tvRowu4, tvScore, tvQa1, tvQa2, tvQa3, tvQa4, tvQa5, tvQa6, tvQa7, tvQa8, tvQa9, tvQa10, tvQa11, tvQa12, tvQa13, tvQa14, tvQa15, tvQa16, tvQa17, tvQa18, tvQa19, tvQa20, tvQa21, tvQab1, tvQab2, tvQab3, tvQab4, tvQab5, tvQab6, tvQab7, tvQab8, tvQab9, tvQab10, tvQab11, tvQab12, tvQab13, tvQab14, tvQab15, tvQab16, tvQab17, tvQab18, tvQab19, tvQab20, tvQab21, tvQac1, tvQac2, tvQac3, tvQac4 ,tvQac5, tvQac6, tvQac7, tvQac8, tvQac9, tvQac10, tvQac11, tvQac12, tvQac13, tvQac14, tvQac15, tvQac16, tvQac17, tvQac18, tvQac19, tvQac20, tvQac21;
    /**
     * Copies of the latest snapshot's fields; each listener call overwrites them, and a field
     * missing from the document leaves null here.
     */
    String score, strRecommend, strTypeOperation, strLevel, strFarmName, strFarmOwner, strRemark, strBrgy, strMuni, strProv;
    /**
     * Root content view, used only as the anchor the error Snackbar attaches to; it is assigned
     * late in onCreate, so the Snackbar helper must run after that.
     */
    private View parent_view;
    /**
     * Root of the default Storage bucket; the profile path is built as a child of it.
     */
    StorageReference storageReference;
    /**
     * Target for the profile photo; Picasso loads into it asynchronously once the download URL
     * arrives, which may be after the text fields are filled.
     */
    CircularImageView image;
    TextView tvRecommend;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, otherwise every lookup
        // returns null.
        setContentView(R.layout.activity_quick_asessresult);

        fAuth = FirebaseAuth.getInstance();
        fStore = FirebaseFirestore.getInstance();
        // Assumes a signed-in user: getCurrentUser() is dereferenced directly here and again for
        // the Storage path, so this screen needs an authenticated session before it opens.
        userId = fAuth.getCurrentUser().getUid();
        storageReference = FirebaseStorage.getInstance().getReference();

        image = findViewById(R.id.image);

        // Profile photos live at users/<uid>/profile.jpg; for a uid of abc the path is
        // users/abc/profile.jpg.
        StorageReference profileRef = storageReference.child("users/"+fAuth.getCurrentUser().getUid()+"/profile.jpg");
        // Only a success listener is attached, so when the download URL cannot be fetched nothing
        // runs and the image view keeps whatever the layout gives it.
        profileRef.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
            @Override
            public void onSuccess(Uri uri) {
                // Picasso fetches and decodes off the main thread and then sets the bitmap on the
                // circular view.
                Picasso.get().load(uri).into(image);
            }
        });
        // The recommendation, farm detail and location views receive snapshot text directly,
        // without any column selection.
        tvRecommend = findViewById(R.id.recommend);

        tvFarmName = findViewById(R.id.frmname);
        tvFarmOwner = findViewById(R.id.frmowner);
        tvOperation = findViewById(R.id.frmoperation);
        tvRemarks = findViewById(R.id.frmremark);
        tvLevel = findViewById(R.id.frmlevel);
        tvLocation = findViewById(R.id.location);

        // Row views are looked up in lettered groups of four. The letter order must stay matched
        // to answer numbers 1 to 21, because the highlight pass colours row letter n for answer n.
        tvRowa1 = findViewById(R.id.rowa1);
        tvRowa2 = findViewById(R.id.rowa2);
        tvRowa3 = findViewById(R.id.rowa3);
        tvRowa4 = findViewById(R.id.rowa4);

        tvRowb1 = findViewById(R.id.rowb1);
        tvRowb2 = findViewById(R.id.rowb2);
        tvRowb3 = findViewById(R.id.rowb3);
        tvRowb4 = findViewById(R.id.rowb4);

        tvRowc1 = findViewById(R.id.rowc1);
        tvRowc2 = findViewById(R.id.rowc2);
        tvRowc3 = findViewById(R.id.rowc3);
        tvRowc4 = findViewById(R.id.rowc4);

        tvRowd1 = findViewById(R.id.rowd1);
        tvRowd2 = findViewById(R.id.rowd2);
        tvRowd3 = findViewById(R.id.rowd3);
        tvRowd4 = findViewById(R.id.rowd4);

        tvRowe1 = findViewById(R.id.rowe1);
        tvRowe2 = findViewById(R.id.rowe2);
        tvRowe3 = findViewById(R.id.rowe3);
        tvRowe4 = findViewById(R.id.rowe4);

        tvRowf1 = findViewById(R.id.rowf1);
        tvRowf2 = findViewById(R.id.rowf2);
        tvRowf3 = findViewById(R.id.rowf3);
        tvRowf4 = findViewById(R.id.rowf4);

        tvRowg1 = findViewById(R.id.rowg1);
        tvRowg2 = findViewById(R.id.rowg2);
        tvRowg3 = findViewById(R.id.rowg3);
        tvRowg4 = findViewById(R.id.rowg4);

        tvRowh1 = findViewById(R.id.rowh1);
        tvRowh2 = findViewById(R.id.rowh2);
        tvRowh3 = findViewById(R.id.rowh3);
        tvRowh4 = findViewById(R.id.rowh4);

        tvRowi1 = findViewById(R.id.rowi1);
        tvRowi2 = findViewById(R.id.rowi2);
        tvRowi3 = findViewById(R.id.rowi3);
        tvRowi4 = findViewById(R.id.rowi4);

        tvRowj1 = findViewById(R.id.rowj1);
        tvRowj2 = findViewById(R.id.rowj2);
        tvRowj3 = findViewById(R.id.rowj3);
        tvRowj4 = findViewById(R.id.rowj4);

        tvRowk1 = findViewById(R.id.rowk1);
        tvRowk2 = findViewById(R.id.rowk2);
        tvRowk3 = findViewById(R.id.rowk3);
        tvRowk4 = findViewById(R.id.rowk4);

        tvRowl1 = findViewById(R.id.rowl1);
        tvRowl2 = findViewById(R.id.rowl2);
        tvRowl3 = findViewById(R.id.rowl3);
        tvRowl4 = findViewById(R.id.rowl4);

        tvRowm1 = findViewById(R.id.rowm1);
        tvRowm2 = findViewById(R.id.rowm2);
        tvRowm3 = findViewById(R.id.rowm3);
        tvRowm4 = findViewById(R.id.rowm4);

        tvRown1 = findViewById(R.id.rown1);
        tvRown2 = findViewById(R.id.rown2);
        tvRown3 = findViewById(R.id.rown3);
        tvRown4 = findViewById(R.id.rown4);

        tvRowo1 = findViewById(R.id.rowo1);
        tvRowo2 = findViewById(R.id.rowo2);
        tvRowo3 = findViewById(R.id.rowo3);
        tvRowo4 = findViewById(R.id.rowo4);

        tvRowp1 = findViewById(R.id.rowp1);
        tvRowp2 = findViewById(R.id.rowp2);
        tvRowp3 = findViewById(R.id.rowp3);
        tvRowp4 = findViewById(R.id.rowp4);

        tvRowq1 = findViewById(R.id.rowq1);
        tvRowq2 = findViewById(R.id.rowq2);
        tvRowq3 = findViewById(R.id.rowq3);
        tvRowq4 = findViewById(R.id.rowq4);

        tvRowr1 = findViewById(R.id.rowr1);
        tvRowr2 = findViewById(R.id.rowr2);
        tvRowr3 = findViewById(R.id.rowr3);
        tvRowr4 = findViewById(R.id.rowr4);

        tvRows1 = findViewById(R.id.rows1);
        tvRows2 = findViewById(R.id.rows2);
        tvRows3 = findViewById(R.id.rows3);
        tvRows4 = findViewById(R.id.rows4);

        tvRowt1 = findViewById(R.id.rowt1);
        tvRowt2 = findViewById(R.id.rowt2);
        tvRowt3 = findViewById(R.id.rowt3);
        tvRowt4 = findViewById(R.id.rowt4);

        tvRowu1 = findViewById(R.id.rowu1);
        tvRowu2 = findViewById(R.id.rowu2);
        tvRowu3 = findViewById(R.id.rowu3);
        tvRowu4 = findViewById(R.id.rowu4);

        // Shows the qscore field as text; no arithmetic is done on it here.
        tvScore = findViewById(R.id.score);

        // First answer column, filled by the level 0 branches for both operation types.
        tvQa1 = findViewById(R.id.qa1);
        tvQa2 = findViewById(R.id.qa2);
        tvQa3 = findViewById(R.id.qa3);
        tvQa4 = findViewById(R.id.qa4);
        tvQa5 = findViewById(R.id.qa5);
        tvQa6 = findViewById(R.id.qa6);
        tvQa7 = findViewById(R.id.qa7);
        tvQa8 = findViewById(R.id.qa8);
        tvQa9 = findViewById(R.id.qa9);
        tvQa10 = findViewById(R.id.qa10);
        tvQa11 = findViewById(R.id.qa11);
        tvQa12 = findViewById(R.id.qa12);
        tvQa13 = findViewById(R.id.qa13);
        tvQa14 = findViewById(R.id.qa14);
        tvQa15 = findViewById(R.id.qa15);
        tvQa16 = findViewById(R.id.qa16);
        tvQa17 = findViewById(R.id.qa17);
        tvQa18 = findViewById(R.id.qa18);
        tvQa19 = findViewById(R.id.qa19);
        tvQa20 = findViewById(R.id.qa20);
        tvQa21 = findViewById(R.id.qa21);

        // Second answer column, filled by the level 1 branches for both operation types.
        tvQab1 = findViewById(R.id.qab1);
        tvQab2 = findViewById(R.id.qab2);
        tvQab3 = findViewById(R.id.qab3);
        tvQab4 = findViewById(R.id.qab4);
        tvQab5 = findViewById(R.id.qab5);
        tvQab6 = findViewById(R.id.qab6);
        tvQab7 = findViewById(R.id.qab7);
        tvQab8 = findViewById(R.id.qab8);
        tvQab9 = findViewById(R.id.qab9);
        tvQab10 = findViewById(R.id.qab10);
        tvQab11 = findViewById(R.id.qab11);
        tvQab12 = findViewById(R.id.qab12);
        tvQab13 = findViewById(R.id.qab13);
        tvQab14 = findViewById(R.id.qab14);
        tvQab15 = findViewById(R.id.qab15);
        tvQab16 = findViewById(R.id.qab16);
        tvQab17 = findViewById(R.id.qab17);
        tvQab18 = findViewById(R.id.qab18);
        tvQab19 = findViewById(R.id.qab19);
        tvQab20 = findViewById(R.id.qab20);
        tvQab21 = findViewById(R.id.qab21);

        // Third answer column, filled only for Commercial level 2; there is no Backyard level 2
        // branch, so backyard results leave this column at its layout text.
        tvQac1 = findViewById(R.id.qac1);
        tvQac2 = findViewById(R.id.qac2);
        tvQac3 = findViewById(R.id.qac3);
        tvQac4 = findViewById(R.id.qac4);
        tvQac5 = findViewById(R.id.qac5);
        tvQac6 = findViewById(R.id.qac6);
        tvQac7 = findViewById(R.id.qac7);
        tvQac8 = findViewById(R.id.qac8);
        tvQac9 = findViewById(R.id.qac9);
        tvQac10 = findViewById(R.id.qac10);
        tvQac11 = findViewById(R.id.qac11);
        tvQac12 = findViewById(R.id.qac12);
        tvQac13 = findViewById(R.id.qac13);
        tvQac14 = findViewById(R.id.qac14);
        tvQac15 = findViewById(R.id.qac15);
        tvQac16 = findViewById(R.id.qac16);
        tvQac17 = findViewById(R.id.qac17);
        tvQac18 = findViewById(R.id.qac18);
        tvQac19 = findViewById(R.id.qac19);
        tvQac20 = findViewById(R.id.qac20);
        tvQac21 = findViewById(R.id.qac21);

        // android.R.id.content is the frame that holds this activity's layout, giving the Snackbar
        // a parent to attach to.
        parent_view = findViewById(android.R.id.content);


        //retrieve the current user's assessment data
        final DocumentReference documentReference = fStore.collection("users").document(userId);
        // Passing the activity makes the listener activity-scoped, so Firestore detaches it when
        // the activity stops. Until then it fires once with the current document and again on
        // every change, re-running the whole fill-and-highlight pass each time.
        documentReference.addSnapshotListener(this, new EventListener<DocumentSnapshot>() {
            @Override
            public void onEvent(@Nullable DocumentSnapshot documentSnapshot, @Nullable FirebaseFirestoreException error) {
                // A null snapshot, as delivered alongside an error, makes exists() throw
                // NullPointerException, and so does a null type or level in the branch tests
                // below. The catch absorbs it, and the highlight pass after the try runs either
                // way.
                try {
                    // A snapshot of a missing document is non-null but empty; in that case control
                    // goes straight to the log line and no view text changes.
                    if (documentSnapshot.exists()) {

                        // Level and score are read as strings, so they are expected to be stored
                        // as strings; the branch tests compare the level to "0", "1" and "2" as
                        // text.
                        strTypeOperation = documentSnapshot.getString("typeOperation");
                        strLevel = documentSnapshot.getString("qlevel");
                        score = documentSnapshot.getString("qscore");
                        strRecommend = documentSnapshot.getString("recommend");
                        strFarmName = documentSnapshot.getString("farmName");
                        strFarmOwner = documentSnapshot.getString("farmOwner");
                        // The qresult field feeds the remarks view, not the score view.
                        strRemark = documentSnapshot.getString("qresult");
                        strBrgy = documentSnapshot.getString("barangay");
                        strMuni = documentSnapshot.getString("municipality");
                        strProv = documentSnapshot.getString("province");

                        // Concatenating with an empty string turns a missing field into the
                        // visible text null. For example, an absent farmName shows null, whereas
                        // the direct setText calls for operation and recommendation show nothing
                        // for null.
                        tvFarmName.setText("" + strFarmName);
                        tvFarmOwner.setText("" + strFarmOwner);
                        tvLevel.setText("" + strLevel);
                        tvRemarks.setText("" + strRemark);
                        tvOperation.setText(strTypeOperation);
                        // Joins the three place names with a comma and a space, so Poblacion,
                        // Tanay and Rizal give "Poblacion, Tanay, Rizal"; any missing part appears
                        // as null inside the string.
                        tvLocation.setText(strBrgy + ", " + strMuni + ", " + strProv);
                        tvScore.setText("" + score);
                        tvRecommend.setText(strRecommend);


                        // Type and level pick both the source prefix and the target column.
                        // Commercial reads qc1 to qc21 and Backyard reads qb1 to qb21, while level
                        // 2, 1 or 0 selects the tvQac, tvQab or tvQa column. Matching is exact and
                        // case-sensitive, so any other combination fills no answers. A null type
                        // throws here, after the header fields above are already set.
                        if (strTypeOperation.equals("Commercial") && strLevel.equals("2")) {

                            // Answer n goes to column view n: for example qc5 lands in tvQac5,
                            // which the highlight pass pairs with the e row.
                            tvQac1.setText(documentSnapshot.getString("qc1"));
                            tvQac2.setText(documentSnapshot.getString("qc2"));
                            tvQac3.setText(documentSnapshot.getString("qc3"));
                            tvQac4.setText(documentSnapshot.getString("qc4"));
                            tvQac5.setText(documentSnapshot.getString("qc5"));
                            tvQac6.setText(documentSnapshot.getString("qc6"));
                            tvQac7.setText(documentSnapshot.getString("qc7"));
                            tvQac8.setText(documentSnapshot.getString("qc8"));
                            tvQac9.setText(documentSnapshot.getString("qc9"));
                            tvQac10.setText(documentSnapshot.getString("qc10"));
                            tvQac11.setText(documentSnapshot.getString("qc11"));
                            tvQac12.setText(documentSnapshot.getString("qc12"));
                            tvQac13.setText(documentSnapshot.getString("qc13"));
                            tvQac14.setText(documentSnapshot.getString("qc14"));
                            tvQac15.setText(documentSnapshot.getString("qc15"));
                            tvQac16.setText(documentSnapshot.getString("qc16"));
                            tvQac17.setText(documentSnapshot.getString("qc17"));
                            tvQac18.setText(documentSnapshot.getString("qc18"));
                            tvQac19.setText(documentSnapshot.getString("qc19"));
                            tvQac20.setText(documentSnapshot.getString("qc20"));
                            // A missing qc field passes null to setText, which leaves that view
                            // empty rather than showing null.
                            tvQac21.setText(documentSnapshot.getString("qc21"));

                        } else if (strTypeOperation.equals("Commercial") && strLevel.equals("1")) {

                            // Reads the same commercial fields as the level 2 branch but writes
                            // them into the middle column.
                            tvQab1.setText(documentSnapshot.getString("qc1"));
                            tvQab2.setText(documentSnapshot.getString("qc2"));
                            tvQab3.setText(documentSnapshot.getString("qc3"));
                            tvQab4.setText(documentSnapshot.getString("qc4"));
                            tvQab5.setText(documentSnapshot.getString("qc5"));
                            tvQab6.setText(documentSnapshot.getString("qc6"));
                            tvQab7.setText(documentSnapshot.getString("qc7"));
                            tvQab8.setText(documentSnapshot.getString("qc8"));
                            tvQab9.setText(documentSnapshot.getString("qc9"));
                            tvQab10.setText(documentSnapshot.getString("qc10"));
                            tvQab11.setText(documentSnapshot.getString("qc11"));
                            tvQab12.setText(documentSnapshot.getString("qc12"));
                            tvQab13.setText(documentSnapshot.getString("qc13"));
                            tvQab14.setText(documentSnapshot.getString("qc14"));
                            tvQab15.setText(documentSnapshot.getString("qc15"));
                            tvQab16.setText(documentSnapshot.getString("qc16"));
                            tvQab17.setText(documentSnapshot.getString("qc17"));
                            tvQab18.setText(documentSnapshot.getString("qc18"));
                            tvQab19.setText(documentSnapshot.getString("qc19"));
                            tvQab20.setText(documentSnapshot.getString("qc20"));
                            tvQab21.setText(documentSnapshot.getString("qc21"));

                        } else if (strTypeOperation.equals("Commercial") && strLevel.equals("0")) {

                            // Commercial level 0 writes qc1 to qc21 into the first column.
                            tvQa1.setText(documentSnapshot.getString("qc1"));
                            tvQa2.setText(documentSnapshot.getString("qc2"));
                            tvQa3.setText(documentSnapshot.getString("qc3"));
                            tvQa4.setText(documentSnapshot.getString("qc4"));
                            tvQa5.setText(documentSnapshot.getString("qc5"));
                            tvQa6.setText(documentSnapshot.getString("qc6"));
                            tvQa7.setText(documentSnapshot.getString("qc7"));
                            tvQa8.setText(documentSnapshot.getString("qc8"));
                            tvQa9.setText(documentSnapshot.getString("qc9"));
                            tvQa10.setText(documentSnapshot.getString("qc10"));
                            tvQa11.setText(documentSnapshot.getString("qc11"));
                            tvQa12.setText(documentSnapshot.getString("qc12"));
                            tvQa13.setText(documentSnapshot.getString("qc13"));
                            tvQa14.setText(documentSnapshot.getString("qc14"));
                            tvQa15.setText(documentSnapshot.getString("qc15"));
                            tvQa16.setText(documentSnapshot.getString("qc16"));
                            tvQa17.setText(documentSnapshot.getString("qc17"));
                            tvQa18.setText(documentSnapshot.getString("qc18"));
                            tvQa19.setText(documentSnapshot.getString("qc19"));
                            tvQa20.setText(documentSnapshot.getString("qc20"));
                            tvQa21.setText(documentSnapshot.getString("qc21"));

                        } else if (strTypeOperation.equals("Backyard") && strLevel.equals("1")) {

                            // Backyard answers use the qb prefix but share the same three view
                            // columns as commercial ones, so the highlight pass treats both types
                            // alike.
                            tvQab1.setText(documentSnapshot.getString("qb1"));
                            tvQab2.setText(documentSnapshot.getString("qb2"));
                            tvQab3.setText(documentSnapshot.getString("qb3"));
                            tvQab4.setText(documentSnapshot.getString("qb4"));
                            tvQab5.setText(documentSnapshot.getString("qb5"));
                            tvQab6.setText(documentSnapshot.getString("qb6"));
                            tvQab7.setText(documentSnapshot.getString("qb7"));
                            tvQab8.setText(documentSnapshot.getString("qb8"));
                            tvQab9.setText(documentSnapshot.getString("qb9"));
                            tvQab10.setText(documentSnapshot.getString("qb10"));
                            tvQab11.setText(documentSnapshot.getString("qb11"));
                            tvQab12.setText(documentSnapshot.getString("qb12"));
                            tvQab13.setText(documentSnapshot.getString("qb13"));
                            tvQab14.setText(documentSnapshot.getString("qb14"));
                            tvQab15.setText(documentSnapshot.getString("qb15"));
                            tvQab16.setText(documentSnapshot.getString("qb16"));
                            tvQab17.setText(documentSnapshot.getString("qb17"));
                            tvQab18.setText(documentSnapshot.getString("qb18"));
                            tvQab19.setText(documentSnapshot.getString("qb19"));
                            tvQab20.setText(documentSnapshot.getString("qb20"));
                            tvQab21.setText(documentSnapshot.getString("qb21"));


                        } else if (strTypeOperation.equals("Backyard") && strLevel.equals("0")){

                            // Backyard level 0 fills the first column from qb1 to qb21.
                            tvQa1.setText(documentSnapshot.getString("qb1"));
                            tvQa2.setText(documentSnapshot.getString("qb2"));
                            tvQa3.setText(documentSnapshot.getString("qb3"));
                            tvQa4.setText(documentSnapshot.getString("qb4"));
                            tvQa5.setText(documentSnapshot.getString("qb5"));
                            tvQa6.setText(documentSnapshot.getString("qb6"));
                            tvQa7.setText(documentSnapshot.getString("qb7"));
                            tvQa8.setText(documentSnapshot.getString("qb8"));
                            tvQa9.setText(documentSnapshot.getString("qb9"));
                            tvQa10.setText(documentSnapshot.getString("qb10"));
                            tvQa11.setText(documentSnapshot.getString("qb11"));
                            tvQa12.setText(documentSnapshot.getString("qb12"));
                            tvQa13.setText(documentSnapshot.getString("qb13"));
                            tvQa14.setText(documentSnapshot.getString("qb14"));
                            tvQa15.setText(documentSnapshot.getString("qb15"));
                            tvQa16.setText(documentSnapshot.getString("qb16"));
                            tvQa17.setText(documentSnapshot.getString("qb17"));
                            tvQa18.setText(documentSnapshot.getString("qb18"));
                            tvQa19.setText(documentSnapshot.getString("qb19"));
                            tvQa20.setText(documentSnapshot.getString("qb20"));
                            tvQa21.setText(documentSnapshot.getString("qb21"));

                        }

                    }

                    else {

                        // Only logs; the views keep whatever text they had, either the layout
                        // defaults or values from an earlier snapshot.
                        Log.d("tag", "onEvent: Document do not exists");

                    }

                } catch (NullPointerException e) {
                    // Catching here keeps the callback from ending with an exception; any views
                    // set before the throw keep their new text.
                    System.out.println("Mali: NullpointerException  sa Main Activity " + e);
                }

                // Runs after every snapshot, whatever happened in the try. Each of the 21 checks
                // asks whether answer n reads exactly "0" in any of the three columns. If so, it
                // colours all three answer views and the four views of row letter n red. For
                // example, tvQab1 showing 0 reddens tvQa1, tvQab1, tvQac1 and tvRowa1 to tvRowa4.
                // The match is on exact text, so " 0" or "0.0" do not count.
                if (tvQa1.getText().toString().equals("0") || tvQab1.getText().toString().equals("0") || tvQac1.getText().toString().equals("0")){

                    // Color.parseColor accepts the name red and returns opaque red. No branch here
                    // sets any other colour, so a row that turns red keeps that colour for the
                    // rest of this activity, even if a later snapshot changes its answer.
                    tvQa1.setTextColor(Color.parseColor("red"));
                    tvQab1.setTextColor(Color.parseColor("red"));
                    tvQac1.setTextColor(Color.parseColor("red"));
                    tvRowa1.setTextColor(Color.parseColor("red"));
                    tvRowa2.setTextColor(Color.parseColor("red"));
                    tvRowa3.setTextColor(Color.parseColor("red"));
                    tvRowa4.setTextColor(Color.parseColor("red"));
                }

                // Answer 2 pairs with row b; each later block moves the answer number and the row
                // letter forward by one together.
                if (tvQa2.getText().toString().equals("0") || tvQab2.getText().toString().equals("0") || tvQac2.getText().toString().equals("0")){

                    tvQa2.setTextColor(Color.parseColor("red"));
                    tvQab2.setTextColor(Color.parseColor("red"));
                    tvQac2.setTextColor(Color.parseColor("red"));
                    tvRowb1.setTextColor(Color.parseColor("red"));
                    tvRowb2.setTextColor(Color.parseColor("red"));
                    tvRowb3.setTextColor(Color.parseColor("red"));
                    tvRowb4.setTextColor(Color.parseColor("red"));
                }

                if (tvQa3.getText().toString().equals("0") || tvQab3.getText().toString().equals("0") || tvQac3.getText().toString().equals("0")){

                    tvQa3.setTextColor(Color.parseColor("red"));
                    tvQab3.setTextColor(Color.parseColor("red"));
                    tvQac3.setTextColor(Color.parseColor("red"));
                    tvRowc1.setTextColor(Color.parseColor("red"));
                    tvRowc2.setTextColor(Color.parseColor("red"));
                    tvRowc3.setTextColor(Color.parseColor("red"));
                    tvRowc4.setTextColor(Color.parseColor("red"));
                }

                if (tvQa4.getText().toString().equals("0") || tvQab4.getText().toString().equals("0") || tvQac4.getText().toString().equals("0")){

                    tvQa4.setTextColor(Color.parseColor("red"));
                    tvQab4.setTextColor(Color.parseColor("red"));
                    tvQac4.setTextColor(Color.parseColor("red"));
                    tvRowd1.setTextColor(Color.parseColor("red"));
                    tvRowd2.setTextColor(Color.parseColor("red"));
                    tvRowd3.setTextColor(Color.parseColor("red"));
                    tvRowd4.setTextColor(Color.parseColor("red"));
                }

                // Answer 5 pairs with row e.
                if (tvQa5.getText().toString().equals("0") || tvQab5.getText().toString().equals("0") || tvQac5.getText().toString().equals("0")){

                    tvQa5.setTextColor(Color.parseColor("red"));
                    tvQab5.setTextColor(Color.parseColor("red"));
                    tvQac5.setTextColor(Color.parseColor("red"));
                    tvRowe1.setTextColor(Color.parseColor("red"));
                    tvRowe2.setTextColor(Color.parseColor("red"));
                    tvRowe3.setTextColor(Color.parseColor("red"));
                    tvRowe4.setTextColor(Color.parseColor("red"));
                }

                if (tvQa6.getText().toString().equals("0") || tvQab6.getText().toString().equals("0") || tvQac6.getText().toString().equals("0")){

                    tvQa6.setTextColor(Color.parseColor("red"));
                    tvQab6.setTextColor(Color.parseColor("red"));
                    tvQac6.setTextColor(Color.parseColor("red"));
                    tvRowf1.setTextColor(Color.parseColor("red"));
                    tvRowf2.setTextColor(Color.parseColor("red"));
                    tvRowf3.setTextColor(Color.parseColor("red"));
                    tvRowf4.setTextColor(Color.parseColor("red"));
                }

                if (tvQa7.getText().toString().equals("0") || tvQab7.getText().toString().equals("0") || tvQac7.getText().toString().equals("0")){

                    tvQa7.setTextColor(Color.parseColor("red"));
                    tvQab7.setTextColor(Color.parseColor("red"));
                    tvQac7.setTextColor(Color.parseColor("red"));
                    tvRowg1.setTextColor(Color.parseColor("red"));
                    tvRowg2.setTextColor(Color.parseColor("red"));
                    tvRowg3.setTextColor(Color.parseColor("red"));
                    tvRowg4.setTextColor(Color.parseColor("red"));
                }

                // Answer 8 pairs with row h.
                if (tvQa8.getText().toString().equals("0") || tvQab8.getText().toString().equals("0") || tvQac8.getText().toString().equals("0")){

                    tvQa8.setTextColor(Color.parseColor("red"));
                    tvQab8.setTextColor(Color.parseColor("red"));
                    tvQac8.setTextColor(Color.parseColor("red"));
                    tvRowh1.setTextColor(Color.parseColor("red"));
                    tvRowh2.setTextColor(Color.parseColor("red"));
                    tvRowh3.setTextColor(Color.parseColor("red"));
                    tvRowh4.setTextColor(Color.parseColor("red"));
                }

                if (tvQa9.getText().toString().equals("0") || tvQab9.getText().toString().equals("0") || tvQac9.getText().toString().equals("0")){

                    tvQa9.setTextColor(Color.parseColor("red"));
                    tvQab9.setTextColor(Color.parseColor("red"));
                    tvQac9.setTextColor(Color.parseColor("red"));
                    tvRowi1.setTextColor(Color.parseColor("red"));
                    tvRowi2.setTextColor(Color.parseColor("red"));
                    tvRowi3.setTextColor(Color.parseColor("red"));
                    tvRowi4.setTextColor(Color.parseColor("red"));
                }

                // Answer 10 pairs with row j.
                if (tvQa10.getText().toString().equals("0") || tvQab10.getText().toString().equals("0") || tvQac10.getText().toString().equals("0")){

                    tvQa10.setTextColor(Color.parseColor("red"));
                    tvQab10.setTextColor(Color.parseColor("red"));
                    tvQac10.setTextColor(Color.parseColor("red"));
                    tvRowj1.setTextColor(Color.parseColor("red"));
                    tvRowj2.setTextColor(Color.parseColor("red"));
                    tvRowj3.setTextColor(Color.parseColor("red"));
                    tvRowj4.setTextColor(Color.parseColor("red"));
                }

                if (tvQa11.getText().toString().equals("0") || tvQab11.getText().toString().equals("0") || tvQac11.getText().toString().equals("0")){

                    tvQa11.setTextColor(Color.parseColor("red"));
                    tvQab11.setTextColor(Color.parseColor("red"));
                    tvQac11.setTextColor(Color.parseColor("red"));
                    tvRowk1.setTextColor(Color.parseColor("red"));
                    tvRowk2.setTextColor(Color.parseColor("red"));
                    tvRowk3.setTextColor(Color.parseColor("red"));
                    tvRowk4.setTextColor(Color.parseColor("red"));
                }

                if (tvQa12.getText().toString().equals("0") || tvQab12.getText().toString().equals("0") || tvQac12.getText().toString().equals("0")){

                    tvQa12.setTextColor(Color.parseColor("red"));
                    tvQab12.setTextColor(Color.parseColor("red"));
                    tvQac12.setTextColor(Color.parseColor("red"));
                    tvRowl1.setTextColor(Color.parseColor("red"));
                    tvRowl2.setTextColor(Color.parseColor("red"));
                    tvRowl3.setTextColor(Color.parseColor("red"));
                    tvRowl4.setTextColor(Color.parseColor("red"));
                }

                // Answer 13 pairs with row m.
                if (tvQa13.getText().toString().equals("0") || tvQab13.getText().toString().equals("0") || tvQac13.getText().toString().equals("0")){

                    tvQa13.setTextColor(Color.parseColor("red"));
                    tvQab13.setTextColor(Color.parseColor("red"));
                    tvQac13.setTextColor(Color.parseColor("red"));
                    tvRowm1.setTextColor(Color.parseColor("red"));
                    tvRowm2.setTextColor(Color.parseColor("red"));
                    tvRowm3.setTextColor(Color.parseColor("red"));
                    tvRowm4.setTextColor(Color.parseColor("red"));
                }

                if (tvQa14.getText().toString().equals("0") || tvQab14.getText().toString().equals("0") || tvQac14.getText().toString().equals("0")){

                    tvQa14.setTextColor(Color.parseColor("red"));
                    tvQab14.setTextColor(Color.parseColor("red"));
                    tvQac14.setTextColor(Color.parseColor("red"));
                    tvRown1.setTextColor(Color.parseColor("red"));
                    tvRown2.setTextColor(Color.parseColor("red"));
                    tvRown3.setTextColor(Color.parseColor("red"));
                    tvRown4.setTextColor(Color.parseColor("red"));
                }

                // Answer 15 pairs with row o.
                if (tvQa15.getText().toString().equals("0") || tvQab15.getText().toString().equals("0") || tvQac15.getText().toString().equals("0")){

                    tvQa15.setTextColor(Color.parseColor("red"));
                    tvQab15.setTextColor(Color.parseColor("red"));
                    tvQac15.setTextColor(Color.parseColor("red"));
                    tvRowo1.setTextColor(Color.parseColor("red"));
                    tvRowo2.setTextColor(Color.parseColor("red"));
                    tvRowo3.setTextColor(Color.parseColor("red"));
                    tvRowo4.setTextColor(Color.parseColor("red"));
                }

                if (tvQa16.getText().toString().equals("0") || tvQab16.getText().toString().equals("0") || tvQac16.getText().toString().equals("0")){

                    tvQa16.setTextColor(Color.parseColor("red"));
                    tvQab16.setTextColor(Color.parseColor("red"));
                    tvQac16.setTextColor(Color.parseColor("red"));
                    tvRowp1.setTextColor(Color.parseColor("red"));
                    tvRowp2.setTextColor(Color.parseColor("red"));
                    tvRowp3.setTextColor(Color.parseColor("red"));
                    tvRowp4.setTextColor(Color.parseColor("red"));
                }

                if (tvQa17.getText().toString().equals("0") || tvQab17.getText().toString().equals("0") || tvQac17.getText().toString().equals("0")){

                    tvQa17.setTextColor(Color.parseColor("red"));
                    tvQab17.setTextColor(Color.parseColor("red"));
                    tvQac17.setTextColor(Color.parseColor("red"));
                    tvRowq1.setTextColor(Color.parseColor("red"));
                    tvRowq2.setTextColor(Color.parseColor("red"));
                    tvRowq3.setTextColor(Color.parseColor("red"));
                    tvRowq4.setTextColor(Color.parseColor("red"));
                }

                // Answer 18 pairs with row r.
                if (tvQa18.getText().toString().equals("0") || tvQab18.getText().toString().equals("0") || tvQac18.getText().toString().equals("0")){

                    tvQa18.setTextColor(Color.parseColor("red"));
                    tvQab18.setTextColor(Color.parseColor("red"));
                    tvQac18.setTextColor(Color.parseColor("red"));
                    tvRowr1.setTextColor(Color.parseColor("red"));
                    tvRowr2.setTextColor(Color.parseColor("red"));
                    tvRowr3.setTextColor(Color.parseColor("red"));
                    tvRowr4.setTextColor(Color.parseColor("red"));
                }

                if (tvQa19.getText().toString().equals("0") || tvQab19.getText().toString().equals("0") || tvQac19.getText().toString().equals("0")){

                    tvQa19.setTextColor(Color.parseColor("red"));
                    tvQab19.setTextColor(Color.parseColor("red"));
                    tvQac19.setTextColor(Color.parseColor("red"));
                    tvRows1.setTextColor(Color.parseColor("red"));
                    tvRows2.setTextColor(Color.parseColor("red"));
                    tvRows3.setTextColor(Color.parseColor("red"));
                    tvRows4.setTextColor(Color.parseColor("red"));
                }

                // Answer 20 pairs with row t.
                if (tvQa20.getText().toString().equals("0") || tvQab20.getText().toString().equals("0") || tvQac20.getText().toString().equals("0")){

                    tvQa20.setTextColor(Color.parseColor("red"));
                    tvQab20.setTextColor(Color.parseColor("red"));
                    tvQac20.setTextColor(Color.parseColor("red"));
                    tvRowt1.setTextColor(Color.parseColor("red"));
                    tvRowt2.setTextColor(Color.parseColor("red"));
                    tvRowt3.setTextColor(Color.parseColor("red"));
                    tvRowt4.setTextColor(Color.parseColor("red"));
                }

                // The last block pairs answer 21 with row u. Adding a question needs a new field
                // in each prefix, a new view in all three columns, a new row group of four and a
                // matching block here.
                if (tvQa21.getText().toString().equals("0") || tvQab21.getText().toString().equals("0") || tvQac21.getText().toString().equals("0")){

                    tvQa21.setTextColor(Color.parseColor("red"));
                    tvQab21.setTextColor(Color.parseColor("red"));
                    tvQac21.setTextColor(Color.parseColor("red"));
                    tvRowu1.setTextColor(Color.parseColor("red"));
                    tvRowu2.setTextColor(Color.parseColor("red"));
                    tvRowu3.setTextColor(Color.parseColor("red"));
                    tvRowu4.setTextColor(Color.parseColor("red"));
                }
            }
        });

        //check internet connection (Snackbar)
        if (!isInternetConnected(getApplicationContext())) {
            // The check runs once, after the listener is registered, and only shows a message; the
            // Firestore listener and the photo download go ahead regardless. It relies on
            // parent_view having been assigned above.
            snackBarIconError("Please check your internet connection");
        }
    }

    //back button function
    @Override
    public void onBackPressed() {
        // The default back handling finishes this activity. The dashboard is then started as a new
        // activity, and finish() is called again so this screen is not left on the back stack.
        super.onBackPressed();
        // A new DashboardHgdga is started each time Back is pressed on this screen.
        Intent i = new Intent(getApplicationContext(), DashboardHgdga.class);
        startActivity(i);
        finish();
    }

    //Snackbar Method
    private void snackBarIconError(String message) {
        // The Snackbar is given empty text because its built-in text view is left blank; the
        // message is shown by the custom layout added below. LENGTH_SHORT keeps it on screen only
        // briefly.
        Snackbar snackbar = Snackbar.make(parent_view, "", Snackbar.LENGTH_SHORT);

        //inflate view
        View snackbarLayoutError = getLayoutInflater().inflate(R.layout.snackbar_icon_text, null);

        // A transparent background and zero padding on the Snackbar's own view let the inflated
        // layout's red background fill the whole bar.
        snackbar.getView().setBackgroundColor(Color.TRANSPARENT);
        // The cast gives a container view that the custom layout can be added into.
        Snackbar.SnackbarLayout sbView = (Snackbar.SnackbarLayout) snackbar.getView();
        sbView.setPadding(0, 0, 0, 0);

        // The inflated layout must contain views with ids message, icon and parent_view. These
        // lookups run on that layout, not on the activity, so its parent_view id is separate from
        // the activity field of the same name.
        TextView tv = snackbarLayoutError.findViewById(R.id.message);
        tv.setText(message);

        // The close icon marks this Snackbar as an error notice.
        ImageView img = snackbarLayoutError.findViewById(R.id.icon);
        img.setImageResource(R.drawable.ic_close);

        // Colours the inflated layout's own area rather than the Snackbar, which was made
        // transparent above.
        snackbarLayoutError.findViewById(R.id.parent_view).setBackgroundColor(getResources().getColor(R.color.red_600));
        // Index 0 inserts the custom layout before the Snackbar's existing children, ahead of its
        // empty built-in content.
        sbView.addView(snackbarLayoutError, 0);
        // Showing is asynchronous; the Snackbar manager queues it and dismisses it after the short
        // duration.
        snackbar.show();
    }

    //CHECK IF THERE IS AN INTERNET CONNECTION
    public static boolean isInternetConnected(Context ctx) {
        // Static, so it needs only a Context; if the manager comes back null, the check falls
        // through to false.
        ConnectivityManager connectivityMgr = (ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, for example in airplane mode, getActiveNetwork() is null and the
        // method returns false.
        if (connectivityMgr != null && connectivityMgr.getActiveNetwork() != null) {
            // getActiveNetwork() is called a second time here; the result only decides whether a
            // capabilities object exists.
            NetworkCapabilities nc = connectivityMgr.getNetworkCapabilities(connectivityMgr.getActiveNetwork());
            if (nc != null) {
                // Any non-null capabilities object counts as connected; which capabilities it
                // lists is not examined.
                return true;
            }
        }
        // Reached when there is no manager, no active network or no capabilities object.
        return false;
    }
}
