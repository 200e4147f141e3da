/*
 * Lets a signed-in user edit one research proposal stored in Firestore at
 * users/{uid}/researchproposal/{researchId}. onCreate binds eight text inputs, prefills them from
 * string extras on the launching Intent, and then requests the stored document, whose values
 * replace the prefilled text when the read succeeds. The Save button calls
 * saveUpdatedResearchDetails, which sends the inputs as a partial update to that document and
 * closes the screen once the write succeeds. The researchId extra and the current FirebaseAuth
 * user select the document for both the read and the write.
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

public class EditResearchProposalActivity extends AppCompatActivity {

    /**
     * Inputs for the proposal's fields. Each Firestore key is the lower-case form used in the
     * Intent extras, for example pleader and plocation.
     */
    private EditText etProgramTitle, etProjectDuration, etCost, etPleader, etPlocation, etDescription, etDatetimecreated, etGadscore;
    private Button btnSave;
    /**
     * Root content view, needed by the Snackbar shown after a successful save.
     */
    private View parent_view;
    /**
     * Id of the proposal document, taken from the researchId extra. loadResearchDetails reads this
     * field, while the save method reads the extra directly.
     */
    String researchId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_research_proposal);

        // Initialize views
        etProgramTitle = findViewById(R.id.etProgramTitle);
        etProjectDuration = findViewById(R.id.etProjectDuration);
        etCost = findViewById(R.id.etCost);
        etPleader = findViewById(R.id.etPleader);
        etPlocation = findViewById(R.id.etPlocation);
        etDescription = findViewById(R.id.etDescription);
        etDatetimecreated = findViewById(R.id.etDatetimecreated);
        etGadscore = findViewById(R.id.etGadscore);
        btnSave = findViewById(R.id.btnSave);

        // Retrieve data from intent and populate views
        Intent intent = getIntent();
        // Immediate fill from the extras. A missing extra is null, and a later successful
        // Firestore read overwrites all eight inputs.
        etProgramTitle.setText(intent.getStringExtra("programTitle"));
        etProjectDuration.setText(intent.getStringExtra("projectDuration"));
        etCost.setText(intent.getStringExtra("cost"));
        etPleader.setText(intent.getStringExtra("pleader"));
        etPlocation.setText(intent.getStringExtra("plocation"));
        etDescription.setText(intent.getStringExtra("description"));
        etDatetimecreated.setText(intent.getStringExtra("datetimecreated"));
        etGadscore.setText(intent.getStringExtra("gadscore"));

        researchId = getIntent().getStringExtra("researchId");

        if (researchId != null) {
            loadResearchDetails();
        }


        // Assigned before any save callback can run, because that callback hands it to
        // Snackbar.make.
        parent_view = findViewById(android.R.id.content);
        loadResearchDetails();


        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveUpdatedResearchDetails();
            }
        });
    }

    /**
     * Saves the edited proposal to users/{uid}/researchproposal/{researchId}. Without a signed-in
     * user or a non-empty researchId extra, it shows a toast and sends no write.
     */
    private void saveUpdatedResearchDetails() {
        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        if (currentUser != null) {
            String uid = currentUser.getUid();
            String researchId = getIntent().getStringExtra("researchId");

            if (researchId != null && !researchId.isEmpty()) {
                // Retrieve the updated values from the EditText fields
                String programTitle = etProgramTitle.getText().toString();
                String projectDuration = etProjectDuration.getText().toString();
                String cost = etCost.getText().toString();
                String pleader = etPleader.getText().toString();
                String plocation = etPlocation.getText().toString();
                String description = etDescription.getText().toString();
                String datetimecreated = etDatetimecreated.getText().toString();
                String gadscore = etGadscore.getText().toString();

                // Create a map to store the updated data
                DocumentReference researchRef = FirebaseFirestore.getInstance().collection("users").document(uid).collection("researchproposal").document(researchId);
                // The map has seven keys. The creation date shown in etDatetimecreated is not
                // included, so saving leaves the stored value unchanged. update() also fails when
                // the document is missing.
                Map<String, Object> updates = new HashMap<>();
                updates.put("programTitle", programTitle);
                updates.put("projectDuration", projectDuration);
                updates.put("cost", cost);
                updates.put("pleader", pleader);
                updates.put("plocation", plocation);
                updates.put("description", description);
                updates.put("gadscore", gadscore);

                // Update the document in Firestore
                researchRef.update(updates).addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        Toast.makeText(EditResearchProposalActivity.this, "Research updated successfully", Toast.LENGTH_SHORT).show();
                        Snackbar.make(parent_view, "Research Proposal Recorded", Snackbar.LENGTH_LONG).show();
                        finish(); // Close the activity
                    } else {
                        // Update failed
                        Toast.makeText(EditResearchProposalActivity.this, "Failed to update research", Toast.LENGTH_SHORT).show();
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
     * Fetches the proposal document once and fills the inputs from it. A missing user or empty
     * researchId ends in a toast with no request. Because the callback is asynchronous, anything
     * typed before it arrives can be overwritten.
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
                    .collection("researchproposal").document(researchId)
                    .get()
                    .addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                        @Override
                        public void onComplete(Task<DocumentSnapshot> task) {
                            if (task.isSuccessful()) {
                                DocumentSnapshot document = task.getResult();
                                // task success only means the read completed. exists() tells
                                // whether a proposal with this id is actually stored.
                                if (document.exists()) {
                                    // Populate EditText fields with data from Firestore document
                                    etProgramTitle.setText(document.getString("programTitle"));
                                    etProjectDuration.setText(document.getString("projectDuration"));
                                    etCost.setText(document.getString("cost"));
                                    etPleader.setText(document.getString("pleader"));
                                    etPlocation.setText(document.getString("plocation"));
                                    etDescription.setText(document.getString("description"));
                                    etDatetimecreated.setText(document.getString("datetimecreated"));
                                    etGadscore.setText(document.getString("gadscore"));
                                } else {
                                    Toast.makeText(EditResearchProposalActivity.this, "No such research found", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(EditResearchProposalActivity.this, "Failed to load research details", Toast.LENGTH_SHORT).show();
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
