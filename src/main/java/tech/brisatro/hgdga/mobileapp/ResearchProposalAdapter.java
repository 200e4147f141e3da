/*
 * Shows each of the signed-in user's research proposals as a card, with back, delete and edit
 * buttons. onBindViewHolder sets the eight text views from the proposal's getters and attaches the
 * click handlers. Delete opens a confirmation dialog and then removes
 * users/{uid}/researchproposal/{id} through deleteResearch. Edit passes the fields to
 * EditResearchProposalActivity. The list is shared with ResearchProposalListActivity, so changes
 * here show up in that screen's data.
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

public class ResearchProposalAdapter extends RecyclerView.Adapter<ResearchProposalAdapter.ResearchViewHolder> {
    /**
     * Only the two-argument constructor sets this; the toasts and the edit Intent both depend on
     * it.
     */
    private Context context;
    /**
     * The same list object that ResearchProposalListActivity fills; removals here change that
     * activity's data as well.
     */
    private List<ResearchProposal> researchList;

    public ResearchProposalAdapter(List<ResearchProposal> researchList) {
        this.researchList = researchList;
    }

    public ResearchProposalAdapter(Context context, List<ResearchProposal> researchList) {
        this.researchList = researchList;
        this.context = context;
    }

    @NonNull
    @Override
    public ResearchProposalAdapter.ResearchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses item_research_proposal, whose view IDs must match the ones looked up in
        // ResearchViewHolder.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_research_proposal, parent, false);
        return new ResearchProposalAdapter.ResearchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ResearchProposalAdapter.ResearchViewHolder holder, int position) {
        // The item is captured here and reused later by the delete and edit click handlers. Delete
        // takes the card's position when confirmed, as earlier deletes shift it.
        ResearchProposal research = researchList.get(position);
        holder.tvProgramTitle.setText(research.getProgramTitle());
        holder.tvProjectDuration.setText(research.getProjectDuration());
        holder.tvCost.setText(research.getCost());
        holder.tvPleader.setText(research.getPleader());
        // Reads location through getPLocation, the getter that ResearchProposal exposes.
        holder.tvPlocation.setText(research.getPLocation());
        holder.tvDescription.setText(research.getDescription());
        holder.tvDatetimeCreated.setText(research.getDatetimecreated());
        holder.tvGadScore.setText(research.getGadscore());

        // Passes the back press to the host Activity, where ResearchProposalListActivity sends the
        // user to DashboardHgdga.
        holder.btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Context context = view.getContext();
                // With a context that is not an Activity, the button does nothing.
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

                // The record's document ID is fixed at bind time, while the row to remove is
                // looked up only when Yes is pressed.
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
                // Pass the proposal details to the EditResearchProposalActivity
                editResearchDetails(research);
            }
        });

    }

    /**
     * Removes the document from the researchproposal subcollection, the one
     * ResearchProposalListActivity reads. The local list and the RecyclerView change only in the
     * success callback, so a failed delete leaves the row in place and only shows a toast. With no
     * signed-in user nothing is sent.
     */
    private void deleteResearch(String researchId, int position) {
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        FirebaseUser fUser = mAuth.getCurrentUser();

        if (fUser != null) {
            String userId = fUser.getUid(); // Get the current user's ID

            db.collection("users")
                    .document(userId)
                    .collection("researchproposal")
                    .document(researchId)
                    .delete() // Delete the document with the given ID
                    .addOnSuccessListener(aVoid -> {
                        // Remove item from the list and notify the adapter

                        researchList.remove(position);
                        // Animates only this row's removal; rows after it move up one place, so
                        // 0..3 becomes 0..2 when position 1 goes.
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
        // Tracks the shared list directly, so loads and deletes change the count without any extra
        // state.
        return researchList.size();
    }

    /**
     * Looks up each card's views once, when the card is created, so binding only sets text and
     * listeners.
     */
    public static class ResearchViewHolder extends RecyclerView.ViewHolder {
        TextView tvProgramTitle, tvProjectDuration, tvCost, tvPleader, tvPlocation, tvDescription, tvDatetimeCreated, tvGadScore;
        Button btnDelete, btnEdit;
        ImageButton btnBack;

        public ResearchViewHolder(View itemView) {

            super(itemView);
            btnEdit = itemView.findViewById(R.id.btnEdit);
            btnDelete = itemView.findViewById(R.id.btnDelete);
            btnBack = itemView.findViewById(R.id.btnBack);
            tvProgramTitle = itemView.findViewById(R.id.tvProgramTitle);
            tvProjectDuration = itemView.findViewById(R.id.tvProjectDuration);
            tvCost = itemView.findViewById(R.id.tvCost);
            tvPleader = itemView.findViewById(R.id.tvPleader);
            tvPlocation = itemView.findViewById(R.id.tvPlocation);
            tvDescription = itemView.findViewById(R.id.tvDescription);
            tvDatetimeCreated = itemView.findViewById(R.id.tvDatetimeCreated);
            tvGadScore = itemView.findViewById(R.id.tvGadScore);

        }

    }

    /**
     * Sends every stored field, including the creation time, as a String extra under keys that
     * match the Firestore field names; the activity is only started, with no result awaited.
     */
    private void editResearchDetails(ResearchProposal research) {
        Intent intent = new Intent(context, EditResearchProposalActivity.class);
        intent.putExtra("researchId", research.getResearchId());
        intent.putExtra("programTitle", research.getProgramTitle());
        intent.putExtra("projectDuration", research.getProjectDuration());
        intent.putExtra("cost", research.getCost());
        intent.putExtra("pleader", research.getPleader());
        intent.putExtra("plocation", research.getPLocation());
        intent.putExtra("description", research.getDescription());
        intent.putExtra("datetimecreated", research.getDatetimecreated());
        intent.putExtra("gadscore", research.getGadscore());

        context.startActivity(intent);
    }

}
