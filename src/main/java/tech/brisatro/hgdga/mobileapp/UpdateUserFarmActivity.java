/*
 * Edit form for the signed-in user's farm profile, kept in one Firestore document keyed by the
 * user's uid. onCreate loads the document once to fill the form. The save button validates every
 * field, then reads the document again to choose between updating it and creating it. A successful
 * save returns to the dashboard and closes this screen, while a failure only shows a toast.
 */
package tech.brisatro.hgdga.mobileapp;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;
import java.util.Map;

/**
 * The farm profile in users/{uid}, which the assessments and their result screens read. A new
 * document also gets the two log counters, kept as strings, at "0".
 */
public class UpdateUserFarmActivity extends AppCompatActivity {

    private EditText mFarmName, mFarmOwner, mBarangay, mMunicipality, mProvince;
    private RadioGroup rgTypeOperation;
    private DocumentReference documentReference;
    private FirebaseUser user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_user_farm);

        mFarmName = findViewById(R.id.farmName);
        mFarmOwner = findViewById(R.id.farmOwner);
        rgTypeOperation = findViewById(R.id.typeOperation);
        mBarangay = findViewById(R.id.barangay);
        mMunicipality = findViewById(R.id.municipality);
        mProvince = findViewById(R.id.province);

        user = FirebaseAuth.getInstance().getCurrentUser();
        // The document id is the uid, so each account has one profile document.
        documentReference = FirebaseFirestore.getInstance().collection("users").document(user.getUid());

        // Shows the stored profile, if there is one.
        documentReference.get().addOnSuccessListener(document -> {
            if (document.exists()) {
                mFarmName.setText(document.getString("farmName"));
                mFarmOwner.setText(document.getString("farmOwner"));
                // Any stored value other than exactly "Commercial", including a missing field,
                // selects Backyard.
                rgTypeOperation.check("Commercial".equals(document.getString("typeOperation")) ? R.id.commercial : R.id.backyard);
                mBarangay.setText(document.getString("barangay"));
                mMunicipality.setText(document.getString("municipality"));
                mProvince.setText(document.getString("province"));
            }
        });

        findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveFarmProfile();
            }
        });
    }

    private void saveFarmProfile() {
        EditText[] fields = {mFarmName, mFarmOwner, mBarangay, mMunicipality, mProvince};
        // Fields are checked in form order and the method returns at the first empty one, so only
        // one error shows per tap; the message is built from the field's hint, e.g. a hint of
        // "Municipality" gives "Municipality is Required."
        for (EditText field : fields) {
            if (TextUtils.isEmpty(field.getText().toString().trim())) {
                field.setError(field.getHint() + " is Required.");
                return;
            }
        }
        // -1 is what RadioGroup returns when no button is checked.
        if (rgTypeOperation.getCheckedRadioButtonId() == -1) {
            Toast.makeText(this, "Type of Operation is Required.", Toast.LENGTH_SHORT).show();
            return;
        }

        Map<String, Object> farm = new HashMap<>();
        farm.put("farmName", mFarmName.getText().toString().trim());
        farm.put("farmOwner", mFarmOwner.getText().toString().trim());
        // The checked button's label is stored, and the load in onCreate compares against the same
        // label text, so changing the label changes what is stored and what is read back.
        farm.put("typeOperation", ((RadioButton) findViewById(rgTypeOperation.getCheckedRadioButtonId())).getText().toString());
        farm.put("barangay", mBarangay.getText().toString().trim());
        farm.put("municipality", mMunicipality.getText().toString().trim());
        farm.put("province", mProvince.getText().toString().trim());
        farm.put("email", user.getEmail());

        // update keeps the assessment results stored beside the profile; a new document is
        // created with set, together with the log counters that the assessments increment.
        documentReference.get().addOnSuccessListener(document -> {
            // Counters are added only for a new document, so an existing profile's counts, e.g.
            // "3", are never reset to "0".
            if (!document.exists()) {
                farm.put("countLogsQuick", "0");
                farm.put("countLogsDetailed", "0");
            }
            (document.exists() ? documentReference.update(farm) : documentReference.set(farm)).addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    Toast.makeText(UpdateUserFarmActivity.this, "Farm Profile Saved", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(getApplicationContext(), DashboardHgdga.class));
                    finish();
                } else {
                    Toast.makeText(UpdateUserFarmActivity.this, "Failed to save farm profile", Toast.LENGTH_SHORT).show();
                }
            });
        });
    }
}
