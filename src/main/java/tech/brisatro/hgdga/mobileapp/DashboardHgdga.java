/*
 * Dashboard that maps each of seven buttons to the screen it opens, wiring them in one loop over
 * two parallel arrays. Other screens come back here by starting this activity.
 */
package tech.brisatro.hgdga.mobileapp;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The screen every other screen returns to, with one button per screen that nothing else starts.
 */
public class DashboardHgdga extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        // buttons[i] opens screens[i], so both arrays must keep the same order and length; an
        // extra button would index past the end of screens.
        int[] buttons = {R.id.btnFarmProfile, R.id.btnQuickAssessment, R.id.btnDetailedAssessment, R.id.btnNewResearch,
                R.id.btnResearchList, R.id.btnNewProposal, R.id.btnProposalList};
        Class<?>[] screens = {UpdateUserFarmActivity.class, QuickAssessmentActivity.class, DetailedAssessmentActivity.class,
                InsertNewResearchActivity.class, ResearchListActivity.class, InsertNewProposeResearchActivity.class,
                ResearchProposalListActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            Class<?> screen = screens[i];
            findViewById(buttons[i]).setOnClickListener(view -> startActivity(new Intent(DashboardHgdga.this, screen)));
        }
    }
}
