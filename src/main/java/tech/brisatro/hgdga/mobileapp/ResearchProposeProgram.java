/*
 * Maps a Firestore proposal document's programTitle, pleader, plocation and gadscore keys onto a
 * plain object. Each field and accessor carries @PropertyName, so title maps to programTitle and
 * the getGadScore and setGadScore pair maps to gadscore despite the different capitals.
 */
package tech.brisatro.hgdga.mobileapp;

import com.google.firebase.firestore.PropertyName;

/**
 * No constructor is declared, so Firestore builds instances through the implicit no-argument one.
 */
public class ResearchProposeProgram {
    @PropertyName("programTitle")
    private String title;
    @PropertyName("pleader")
    private String pleader;

    @PropertyName("plocation")
    private String plocation;

    @PropertyName("gadscore")
    private String gadscore;

    @PropertyName("programTitle")
    public String getTitle() {
        return title;
    }

    @PropertyName("pleader")
    public String getPleader() {
        return pleader;
    }

    @PropertyName("plocation")
    public String getPlocation() {
        return plocation;
    }

    @PropertyName("gadscore")
    public String getGadScore() {
        return gadscore;
    }

    @PropertyName("programTitle")
    public void setTitle(String title) {
        this.title = title;
    }

    @PropertyName("pleader")
    public void setPleader(String pleader) {
        this.pleader = pleader;
    }

    @PropertyName("plocation")
    public void setPlocation(String plocation) {
        this.plocation = plocation;
    }

    @PropertyName("gadscore")
    public void setGadScore(String gadscore) {
        this.gadscore = gadscore;
    }
}
