/*
 * Holds one research proposal as Firestore stores it: the document ID plus program title, project
 * leader, location, cost, description, duration, creation time and GAD score, all as Strings.
 * ResearchProposalListActivity creates it with toObject and then sets researchId from the document
 * ID. ResearchProposalAdapter reads it through the getters to fill cards and edit extras.
 */
package tech.brisatro.hgdga.mobileapp;

public class ResearchProposal {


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

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getProjectDuration() {
        return projectDuration;
    }

    public void setProjectDuration(String projectDuration) {
        this.projectDuration = projectDuration;
    }

    public String getPleader() {
        return pleader;
    }

    public void setPleader(String pleader) {
        this.pleader = pleader;
    }

    /**
     * ResearchProposalAdapter reads the location through this getPLocation spelling, both for the
     * card and for the plocation extra.
     */
    public String getPLocation() {
        return plocation;
    }

    public void setPlocation(String plocation) {
        this.plocation = plocation;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getGadscore() {
        return gadscore;
    }

    public void setGadscore(String gadscore) {
        this.gadscore = gadscore;
    }
    public String getDatetimecreated() {
        return datetimecreated;
    }

    public void setDatetimecreated(String datetimecreated) {
        this.datetimecreated= datetimecreated;
    }
    /**
     * researchId is filled in from the Firestore document ID by ResearchProposalListActivity after
     * mapping, and the adapter's delete and edit use it.
     */
    private String researchId;
    private String programTitle;
    private String pleader;
    private String plocation;
    private String cost;
    private String description;
    private String projectDuration;
    private String datetimecreated;


    /**
     * Kept as text because ResearchProposalAdapter shows it and passes it on as a String extra.
     */
    private String gadscore;



    // Empty constructor for Firestore
    public ResearchProposal() {
    }

    // Constructor for easier object creation
    public ResearchProposal(String researchId, String programTitle, String projectDuration, String cost, String pleader, String plocation, String description, String datetimecreated, String gadscore) {
        // The parameter order is not the field order, since duration comes before cost here, so
        // callers must follow this signature.
        this.researchId = researchId;
        this.programTitle = programTitle;
        this.projectDuration = projectDuration;
        this.cost = cost;
        this.pleader = pleader;
        this.plocation = plocation;
        this.description = description;
        this.datetimecreated = datetimecreated;
        this.gadscore = gadscore;
    }

}
