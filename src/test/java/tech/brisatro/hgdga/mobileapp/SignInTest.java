/*
 * Drives the login and dashboard activities through AppTest's helpers. These helpers type into
 * views, click them and return the name of the activity a screen started, or null if it started
 * none. A successful sign-in must set the Firebase current user, open the dashboard and finish the
 * login screen. A missing field must show its error text and start nothing. The dashboard test
 * pairs each button with the screen it must open, then checks that back on the research list leads
 * to the dashboard.
 */
package tech.brisatro.hgdga.mobileapp;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Sign-in and the dashboard. */
public class SignInTest extends AppTest {

    @Test
    public void signsInAndOpensTheDashboard() {
        LoginSimpleLight login = start(LoginSimpleLight.class);
        type(login, R.id.email, "grower@farm.test");
        type(login, R.id.password, "secret");
        click(login, R.id.btn_login);

        // The test reads the user that the click's sign-in stored, so a click that never reaches
        // the sign-in call fails on this line.
        assertEquals("grower@farm.test", FirebaseAuth.getInstance().getCurrentUser().getEmail());
        assertEquals(DashboardHgdga.class.getName(), started(login));
        // Finishing keeps the login screen off the back stack once the dashboard is open.
        assertTrue(login.isFinishing());
    }

    @Test
    public void anEmptyFieldShowsItsErrorAndDoesNotSignIn() {
        LoginSimpleLight login = start(LoginSimpleLight.class);
        type(login, R.id.password, "secret");
        click(login, R.id.btn_login);
        assertEquals("Email is Required.", view(login.getWindow().getDecorView(), R.id.email).getError().toString());

        type(login, R.id.email, "other@farm.test");
        // A single space must count as a missing password, because the Firebase stub would sign in
        // with any non-empty password. Blank input therefore has to be rejected by the login
        // screen itself, before it calls sign-in.
        type(login, R.id.password, " ");
        click(login, R.id.btn_login);
        assertEquals("Password is Required.", view(login.getWindow().getDecorView(), R.id.password).getError().toString());
        assertNull(started(login));
        assertEquals(email, FirebaseAuth.getInstance().getCurrentUser().getEmail());
    }

    @Test
    public void theDashboardOpensEachScreenAndTheyComeBackToIt() {
        DashboardHgdga dashboard = start(DashboardHgdga.class);
        // Buttons and screens are matched by index, so a new button needs its screen at the same
        // position and both arrays must keep the same length.
        int[] buttons = {R.id.btnFarmProfile, R.id.btnQuickAssessment, R.id.btnDetailedAssessment, R.id.btnNewResearch,
                R.id.btnResearchList, R.id.btnNewProposal, R.id.btnProposalList};
        Class<?>[] screens = {UpdateUserFarmActivity.class, QuickAssessmentActivity.class, DetailedAssessmentActivity.class,
                InsertNewResearchActivity.class, ResearchListActivity.class, InsertNewProposeResearchActivity.class,
                ResearchProposalListActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            click(dashboard, buttons[i]);
            assertEquals(screens[i].getName(), started(dashboard));
        }

        ResearchListActivity list = start(ResearchListActivity.class);
        // Back on the research list must start the dashboard, not merely finish the list.
        list.onBackPressed();
        assertEquals(DashboardHgdga.class.getName(), started(list));
    }
}
