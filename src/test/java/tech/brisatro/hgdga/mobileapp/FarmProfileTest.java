/*
 * Tests that the farm profile form writes a new users document with zeroed counters, fills itself
 * from a stored one, merges into an existing one without touching its other keys, and refuses to
 * save with an empty field.
 */
package tech.brisatro.hgdga.mobileapp;

import com.google.firebase.firestore.DocumentSnapshot;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The farm profile. */
public class FarmProfileTest extends AppTest {

    /**
     * Fills every field and checks Commercial but does not press save, so each test decides when,
     * or whether, to save.
     */
    private UpdateUserFarmActivity fill(String farmName) {
        UpdateUserFarmActivity profile = start(UpdateUserFarmActivity.class);
        type(profile, R.id.farmName, farmName);
        type(profile, R.id.farmOwner, "Ana Cruz");
        click(profile, R.id.commercial);
        type(profile, R.id.barangay, "San Isidro");
        type(profile, R.id.municipality, "Lipa");
        type(profile, R.id.province, "Batangas");
        return profile;
    }

    @Test
    public void savesANewProfileWithItsCountsAndShowsItAgain() {
        UpdateUserFarmActivity profile = fill("Green Acres");
        click(profile, R.id.btnSave);

        DocumentSnapshot farm = read(userDoc());
        assertEquals("Green Acres", farm.getString("farmName"));
        assertEquals("Ana Cruz", farm.getString("farmOwner"));
        assertEquals("Commercial", farm.getString("typeOperation"));
        assertEquals("San Isidro, Lipa, Batangas", farm.getString("barangay") + ", " + farm.getString("municipality") + ", " + farm.getString("province"));
        assertEquals(email, farm.getString("email"));
        assertEquals("0", farm.getString("countLogsQuick"));
        assertEquals("0", farm.getString("countLogsDetailed"));
        assertEquals(DashboardHgdga.class.getName(), started(profile));

        // A second start reads the saved document again, showing its values and checking the
        // Commercial radio button.
        UpdateUserFarmActivity reopened = start(UpdateUserFarmActivity.class);
        assertEquals("Green Acres", text(reopened, R.id.farmName));
        assertEquals("Batangas", text(reopened, R.id.province));
        assertTrue(((android.widget.RadioButton) reopened.findViewById(R.id.commercial)).isChecked());
    }

    @Test
    public void anExistingProfileKeepsItsResultsAndCounts() {
        // A partial document with no countLogsDetailed shows that the save updates rather than
        // replaces: the old count and score survive.
        Map<String, Object> stored = new HashMap<>();
        stored.put("farmName", "Old Farm");
        stored.put("countLogsQuick", "3");
        stored.put("qscore", "30");
        userDoc().set(stored);

        click(fill("New Farm"), R.id.btnSave);

        DocumentSnapshot farm = read(userDoc());
        assertEquals("New Farm", farm.getString("farmName"));
        assertEquals("3", farm.getString("countLogsQuick"));
        assertEquals("30", farm.getString("qscore"));
    }

    @Test
    public void anEmptyFieldShowsItsErrorAndSavesNothing() {
        UpdateUserFarmActivity profile = fill("Green Acres");
        // Municipality is the fourth field checked and the three before it are filled, so its
        // error is the one shown.
        type(profile, R.id.municipality, "");
        click(profile, R.id.btnSave);

        assertEquals("Municipality is Required.", view(profile.getWindow().getDecorView(), R.id.municipality).getError().toString());
        // The save stops before any write, so the user's document is never created.
        assertFalse(read(userDoc()).exists());
    }
}
