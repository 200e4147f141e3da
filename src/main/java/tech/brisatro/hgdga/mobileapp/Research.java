/*
 * Plain data holder that Firestore fills and reads through its public accessors. Every property is
 * a String, so budgets and the year are kept as text rather than numbers.
 */
package tech.brisatro.hgdga.mobileapp;

import com.google.firebase.firestore.PropertyName;

/**
 * Firestore model for research documents. Reading it needs the public no-argument constructor
 * below. The year is stored under the key "CY".
 */
public class Research {

    public String getResearchId() {
        return researchId;
    }

    public void setResearchId(String researchId) {
        this.researchId = researchId;
    }

    public String getProgramTitle() {
        return programTitle;
    }

    public void setProgramTitle(String programTitle) {
        this.programTitle = programTitle;
    }

    public String getAgency() {
        return agency;
    }

    public void setAgency(String agency) {
        this.agency = agency;
    }

    public String getProjectDuration() {
        return projectDuration;
    }

    public void setProjectDuration(String projectDuration) {
        this.projectDuration = projectDuration;
    }

    public String getBudget() {
        return budget;
    }

    public void setBudget(String budget) {
        this.budget = budget;
    }

    public String getYearOneBudget() {
        return yearOneBudget;
    }

    public void setYearOneBudget(String yearOneBudget) {
        this.yearOneBudget = yearOneBudget;
    }

    public String getProjImp() {
        return projImp;
    }

    public void setProjImp(String projImp) {
        this.projImp = projImp;
    }

    public String getGadBudget() {
        return gadBudget;
    }

    public void setGadBudget(String gadBudget) {
        this.gadBudget = gadBudget;
    }

    /**
     * The annotation sits on both the getter and the setter, so reading and writing agree on the
     * key; with it on only one side, that side would use the name cy taken from the accessor.
     */
    @PropertyName("CY")
    public String getCy() {
        return cy;
    }

    @PropertyName("CY")
    public void setCy(String cy) {
        this.cy = cy;
    }

    public String getDatetimecreated() {
        return datetimecreated;
    }

    public void setDatetimecreated(String datetimecreated) {
        this.datetimecreated = datetimecreated;
    }

    public String getInterpretation() {
        return interpretation;
    }

    public void setInterpretation(String interpretation) {
        this.interpretation = interpretation;
    }

    /**
     * researchId has public accessors like the others, so it is a mapped property and writing a
     * Research object stores it as a field of the document.
     */
    private String researchId;
    private String programTitle;
    private String agency;
    private String projectDuration;
    private String budget;
    private String yearOneBudget;
    private String projImp;
    private String gadBudget;
    private String cy;
    private String datetimecreated;
    private String interpretation;

    // Empty constructor for Firestore
    public Research() {
    }
}
