/*
 * Lists the signed-in user's research records from Firestore in a RecyclerView, or shows an
 * empty-state message when there are none. onCreate builds the list, passes it to ResearchAdapter,
 * and then calls loadResearchData. That method clears the list, reads users/{uid}/research once,
 * fills the same list, and updates the adapter and which view is visible. Back navigation always
 * opens DashboardHgdga and finishes this screen.
 */
package tech.brisatro.hgdga.mobileapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;

import java.util.ArrayList;
import java.util.List;

public class ResearchListActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private ResearchAdapter adapter;
    /**
     * Shared by reference with the adapter; loadResearchData fills it and the adapter's delete
     * removes from it.
     */
    private List<Research> researchList;
    private FirebaseFirestore db;
    private FirebaseAuth fAuth;

    private TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_research_list);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        researchList = new ArrayList<>();
        // The adapter must get this same list instance before the load starts, since
        // loadResearchData only adds to the list and then notifies the adapter.
        adapter = new ResearchAdapter(this, researchList);
        recyclerView.setAdapter(adapter);

        emptyView = findViewById(R.id.empty_view);

        db = FirebaseFirestore.getInstance();
        fAuth = FirebaseAuth.getInstance();
        loadResearchData();
    }

    private void loadResearchData() {
        // Clearing first stops a repeat load from duplicating entries; with no signed-in user the
        // list stays empty and neither view's visibility is changed.
        researchList.clear();

        FirebaseUser fUser = fAuth.getCurrentUser();
        if (fUser != null) {
            String userId = fUser.getUid();

            // Fetch data from the 'research' subcollection of the user's document
            db.collection("users")
                    .document(userId)
                    .collection("research")
                    .get()
                    .addOnCompleteListener(task -> {
                        if (task.isSuccessful()) {
                            for (QueryDocumentSnapshot document : task.getResult()) {
                                // toObject maps the document's fields onto Research by name; the
                                // document ID is not one of those fields, so the next step copies
                                // it in for delete and edit to use.
                                Research research = document.toObject(Research.class);

                                // Manually set the document ID as the researchId
                                research.setResearchId(document.getId());

                                researchList.add(research);
                            }
                            // A full refresh, run once after the loop, because the whole list may
                            // have been rebuilt.
                            adapter.notifyDataSetChanged();
                            // Check if the list is empty and update visibility
                            if (researchList.isEmpty()) {
                                emptyView.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            } else {
                                emptyView.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            task.getException();
                        }
                    });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling, then finish closes this screen, so back from here
        // always lands on the dashboard.
        startActivity(new Intent(getApplicationContext(), DashboardHgdga.class));
        finish();
    }
}
