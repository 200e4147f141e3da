/*
 * Lets a signed-in user edit one research record stored in Firestore at
 * users/{uid}/research/{researchId}. onCreate binds nine text inputs and prefills them from string
 * extras on the launching Intent. It then requests the stored document, and when that read
 * succeeds its values overwrite the prefilled text. The Save button calls
 * saveUpdatedResearchDetails, which reads the inputs back, sends them as a partial update to the
 * same document and closes the screen on success. The Intent's researchId extra and the current
 * FirebaseAuth user together pick the document for both the read and the write.
 */
package tech.brisatro.hgdga.mobileapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;
import java.util.Map;

public class EditResearchActivity extends AppCompatActivity {

    /**
     * Inputs for the record's fields. etGadScore is stored under the key projImp and etCy under
     * CY, so view names and Firestore keys do not match one to one.
     */
    private EditText etProgramTitle, etAgency, etProjectDuration, etBudget, etYearOneBudget, etGadScore, etGadBudget, etCy, etInterpretation;
    private Button btnSave;
    /**
     * Root content view, kept so the success Snackbar in saveUpdatedResearchDetails has a view to
     * attach to.
     */
    private View parent_view;
    /**
     * Document id of the record being edited, from the Intent's researchId extra.
     * loadResearchDetails reads this field, while saveUpdatedResearchDetails reads the extra again
     * on its own.
     */
    String researchId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_research);

        // Initialize views
        etProgramTitle = findViewById(R.id.etProgramTitle);
        etAgency = findViewById(R.id.etAgency);
        etProjectDuration = findViewById(R.id.etProjectDuration);
        etBudget = findViewById(R.id.etBudget);
        etYearOneBudget = findViewById(R.id.etYearOneBudget);
        etGadScore = findViewById(R.id.etGadScore);
        etGadBudget = findViewById(R.id.etGadBudget);
        etCy = findViewById(R.id.etCy);
        etInterpretation = findViewById(R.id.etInterpretation);
        btnSave = findViewById(R.id.btnSave);

        // Retrieve data from intent and populate views
        Intent intent = getIntent();
        // Extras give an immediate first fill, and any missing extra comes back null. The
        // Firestore read finishes later, so a successful load replaces these values with the
        // stored ones.
        etProgramTitle.setText(intent.getStringExtra("programTitle"));
        etAgency.setText(intent.getStringExtra("agency"));
        etProjectDuration.setText(intent.getStringExtra("projectDuration"));
        etBudget.setText(intent.getStringExtra("budget"));
        etYearOneBudget.setText(intent.getStringExtra("yearOneBudget"));
        etGadScore.setText(intent.getStringExtra("projImp"));
        etGadBudget.setText(intent.getStringExtra("gadBudget"));
        etCy.setText(intent.getStringExtra("CY"));
        etInterpretation.setText(intent.getStringExtra("interpretation"));

        researchId = getIntent().getStringExtra("researchId");

        if (researchId != null) {
            loadResearchDetails();
        }



        // Must be set before any save can finish, since the success path passes it to
        // Snackbar.make.
        parent_view = findViewById(android.R.id.content);
        loadResearchDetails();

        // This button is the only thing that starts a write. Loading the screen or pressing back
        // never changes the stored document.
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveUpdatedResearchDetails();
            }
        });
    }

    /**
     * Writes the nine edited values back to the user's research document. It checks sign-in first
     * and then the researchId extra. If either is missing or empty, it shows a toast and writes
     * nothing.
     */
    private void saveUpdatedResearchDetails() {
        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        if (currentUser != null) {
            String uid = currentUser.getUid();
            String researchId = getIntent().getStringExtra("researchId");

            if (researchId != null && !researchId.isEmpty()) {
                // Retrieve the updated values from the EditText fields
                String programTitle = etProgramTitle.getText().toString();
                String agency = etAgency.getText().toString();
                String projectDuration = etProjectDuration.getText().toString();
                String budget = etBudget.getText().toString();
                String yearOneBudget = etYearOneBudget.getText().toString();
                String gadScore = etGadScore.getText().toString();
                String gadBudget = etGadBudget.getText().toString();
                String cy = etCy.getText().toString();
                String interpretation = etInterpretation.getText().toString();

                // Create a map to store the updated data
                DocumentReference researchRef = FirebaseFirestore.getInstance().collection("users").document(uid).collection("research").document(researchId);
                // update() changes only the keys in this map and leaves the document's other
                // fields as they are. It fails if the document does not exist, which lands in the
                // failure toast below.
                Map<String, Object> updates = new HashMap<>();
                updates.put("programTitle", programTitle);
                updates.put("agency", agency);
                updates.put("projectDuration", projectDuration);
                updates.put("budget", budget);
                updates.put("yearOneBudget", yearOneBudget);
                // The GAD score goes under projImp and the year under CY, the same keys used for
                // the Intent extras and in loadResearchDetails.
                updates.put("projImp", gadScore);
                updates.put("gadBudget", gadBudget);
                updates.put("CY", cy);
                updates.put("interpretation", interpretation);

                // Update the document in Firestore
                researchRef.update(updates).addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        Toast.makeText(EditResearchActivity.this, "Research updated successfully", Toast.LENGTH_SHORT).show();
                        Snackbar.make(parent_view, "Detailed Assessment Recorded", Snackbar.LENGTH_LONG).show();
                        finish(); // Close the activity
                    } else {
                        // Update failed
                        Toast.makeText(EditResearchActivity.this, "Failed to update research", Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                // Invalid research ID
                Toast.makeText(this, "Invalid research ID", Toast.LENGTH_SHORT).show();
            }
        } else {
            // User is not authenticated
            Toast.makeText(this, "User not authenticated", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads the user's research document once and copies its fields into the inputs. It needs a
     * signed-in user and a non-empty researchId, and otherwise only shows a toast. The result
     * arrives asynchronously, so text typed before the read completes can be replaced.
     */
    private void loadResearchDetails() {
        // Get the current user
        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        if (currentUser != null && researchId != null && !researchId.isEmpty()) {
            String uid = currentUser.getUid();

            // Access the Firestore instance
            FirebaseFirestore db = FirebaseFirestore.getInstance();

            // Reference to the specific research document
            db.collection("users").document(uid)
                    .collection("research").document(researchId)
                    .get()
                    .addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                        @Override
                        public void onComplete(Task<DocumentSnapshot> task) {
                            if (task.isSuccessful()) {
                                DocumentSnapshot document = task.getResult();
                                // A successful read can still return a snapshot of a document that
                                // does not exist, so existence is checked separately from task
                                // success.
                                if (document.exists()) {
                                    // Populate EditText fields with data from Firestore document
                                    etProgramTitle.setText(document.getString("programTitle"));
                                    etAgency.setText(document.getString("agency"));
                                    etProjectDuration.setText(document.getString("projectDuration"));
                                    etBudget.setText(document.getString("budget"));
                                    etYearOneBudget.setText(document.getString("yearOneBudget"));
                                    etGadScore.setText(document.getString("projImp"));
                                    etGadBudget.setText(document.getString("gadBudget"));
                                    etCy.setText(document.getString("CY"));
                                    etInterpretation.setText(document.getString("interpretation"));
                                } else {
                                    Toast.makeText(EditResearchActivity.this, "No such research found", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(EditResearchActivity.this, "Failed to load research details", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        } else {
            Toast.makeText(this, "Invalid research ID or user not authenticated", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
