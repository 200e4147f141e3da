/*
 * Shows each of the signed-in user's research records as a card in a RecyclerView, and lets each
 * card delete or edit its record. onBindViewHolder fills the card's text views from the record's
 * getters and wires three buttons. Back goes to the host Activity, delete asks for confirmation
 * and then calls deleteResearch, and edit calls editResearchDetails. The adapter shares its list
 * with the object that built it, so a successful Firestore delete removes the entry from that same
 * list before telling the RecyclerView. Only the two-argument constructor sets the Context that
 * the toasts and the edit Intent use.
 */
package tech.brisatro.hgdga.mobileapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.List;

public class ResearchAdapter extends RecyclerView.Adapter<ResearchAdapter.ResearchViewHolder> {
    /**
     * Set only by the two-argument constructor; the toasts in deleteResearch and the Intent and
     * startActivity call in editResearchDetails all use it.
     */
    private Context context;
    /**
     * Kept by reference, not copied, so rows that the owner or deleteResearch adds or removes are
     * exactly what getItemCount and onBindViewHolder see.
     */
    private List<Research> researchList;

    public ResearchAdapter(List<Research> researchList) {
        this.researchList = researchList;
    }

    public ResearchAdapter(Context context, List<Research> researchList) {
        this.researchList = researchList;
        this.context = context;
    }

    @NonNull
    @Override
    public ResearchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the row's layout params come from it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_research, parent, false);
        return new ResearchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ResearchViewHolder holder, int position) {
        // The item is captured here and reused later by the delete and edit click handlers. Delete
        // takes the card's position when confirmed, as earlier deletes shift it.
        Research research = researchList.get(position);
        holder.tvProgramTitle.setText(research.getProgramTitle());
        holder.tvAgency.setText(research.getAgency());
        holder.tvProjectDuration.setText(research.getProjectDuration());
        holder.tvBudget.setText(research.getBudget());
        holder.tvYearOneBudget.setText(research.getYearOneBudget());
        // The GAD score view shows getProjImp, the same value that editResearchDetails sends under
        // the projImp key.
        holder.tvGadScore.setText(research.getProjImp());
        holder.tvGadBudget.setText(research.getGadBudget());
        holder.tvCy.setText(research.getCy());
        holder.tvDatetimeCreated.setText(research.getDatetimecreated());
        holder.tvScoreInterpretation.setText(research.getInterpretation());

        // Every card has its own back button, and a click calls the host Activity's onBackPressed,
        // which in ResearchListActivity also opens DashboardHgdga.
        holder.btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Context context = view.getContext();
                // Only an Activity context can handle back; with any other context the click does
                // nothing.
                if (context instanceof Activity) {
                    ((Activity) context).onBackPressed();
                }
            }
        });

        holder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                builder.setTitle("Delete Confirmation");
                builder.setMessage("Are you sure you want to delete this research?");

                // Nothing is removed until the user presses Yes; the document ID comes from the
                // record captured when the card was bound.
                builder.setPositiveButton("Yes", (dialog, which) -> {
                    // Delete the item
                    deleteResearch(research.getResearchId(), holder.getAdapterPosition());
                });

                builder.setNegativeButton("No", null);  // If "No" is selected, just dismiss the dialog

                AlertDialog alert = builder.create();
                alert.show();
            }
        });

        holder.btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pass the research details to the EditResearchActivity
                editResearchDetails(research);
            }
        });

    }

    /**
     * Deletes users/{uid}/research/{researchId} in Firestore, and only after that succeeds removes
     * the row at position from the shared list and animates the removal. With no signed-in user it
     * does nothing at all; if the delete fails the list stays as it was and a toast reports the
     * failure. The path is the one ResearchListActivity reads, so the IDs it sets on each record
     * match these documents.
     */
    private void deleteResearch(String researchId, int position) {
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        FirebaseUser fUser = mAuth.getCurrentUser();

        if (fUser != null) {
            String userId = fUser.getUid(); // Get the current user's ID

            db.collection("users")
                    .document(userId)
                    .collection("research")
                    .document(researchId)
                    .delete() // Delete the document with the given ID
                    .addOnSuccessListener(aVoid -> {
                        // Remove item from the list and notify the adapter

                        researchList.remove(position);
                        // notifyItemRemoved lets RecyclerView animate only this row and move the
                        // later ones up; for example, removing position 2 of 5 makes the old
                        // positions 3 and 4 into 2 and 3.
                        notifyItemRemoved(position);
                        Toast.makeText(context, "Research deleted successfully", Toast.LENGTH_SHORT).show();
                    })
                    .addOnFailureListener(e -> {
                        Toast.makeText(context, "Failed to delete research", Toast.LENGTH_SHORT).show();
                    });
        }
    }

    @Override
    public int getItemCount() {
        // Reads the shared list's live size, so the count changes as soon as a load or a delete
        // changes the list.
        return researchList.size();
    }

    /**
     * Looks up every view of a card once, when the card is created, so binding only sets text and
     * listeners; each ID must exist in item_research for binding to work.
     */
    public static class ResearchViewHolder extends RecyclerView.ViewHolder {
        TextView tvProgramTitle, tvAgency, tvProjectDuration, tvBudget, tvYearOneBudget, tvGadScore, tvGadBudget, tvCy, tvDatetimeCreated, tvScoreInterpretation;
        Button btnDelete, btnEdit;
        ImageButton btnBack;

        public ResearchViewHolder(View itemView) {

            super(itemView);
            btnEdit = itemView.findViewById(R.id.btnEdit);
            btnDelete = itemView.findViewById(R.id.btnDelete);
            btnBack = itemView.findViewById(R.id.btnBack);
            tvProgramTitle = itemView.findViewById(R.id.tvProgramTitle);
            tvAgency = itemView.findViewById(R.id.tvAgency);
            tvProjectDuration = itemView.findViewById(R.id.tvProjectDuration);
            tvBudget = itemView.findViewById(R.id.tvBudget);
            tvYearOneBudget = itemView.findViewById(R.id.tvYearOneBudget);
            tvGadScore = itemView.findViewById(R.id.tvGadScore);
            tvGadBudget = itemView.findViewById(R.id.tvGadBudget);
            tvCy = itemView.findViewById(R.id.tvCy);
            tvDatetimeCreated = itemView.findViewById(R.id.tvDatetimeCreated);
            tvScoreInterpretation = itemView.findViewById(R.id.tvScoreInterpretation);
        }

    }

    /**
     * Sends the record's fields to EditResearchActivity as String extras. The keys are lower camel
     * case except CY, and the creation time is not sent. No result is awaited, so this call does
     * not reload the list here.
     */
    private void editResearchDetails(Research research) {
        Intent intent = new Intent(context, EditResearchActivity.class);
        intent.putExtra("researchId", research.getResearchId());
        intent.putExtra("programTitle", research.getProgramTitle());
        intent.putExtra("agency", research.getAgency());
        intent.putExtra("projectDuration", research.getProjectDuration());
        intent.putExtra("budget", research.getBudget());
        intent.putExtra("yearOneBudget", research.getYearOneBudget());
        intent.putExtra("projImp", research.getProjImp());
        intent.putExtra("gadBudget", research.getGadBudget());
        intent.putExtra("CY", research.getCy());
        intent.putExtra("interpretation", research.getInterpretation());


        context.startActivity(intent);
    }

}
