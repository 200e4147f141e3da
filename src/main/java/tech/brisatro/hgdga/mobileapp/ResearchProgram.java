/*
 * Maps a Firestore document with programTitle, agency, budget and interpretation keys onto a plain
 * object. Each field, getter and setter carries @PropertyName, which ties the Java title property
 * to the programTitle key; the other three names already match their keys.
 */
package tech.brisatro.hgdga.mobileapp;

import com.google.firebase.firestore.PropertyName;

/**
 * No constructor is declared, so Firestore creates instances through the implicit no-argument one.
 */
public class ResearchProgram {
    @PropertyName("programTitle")
    private String title;
    @PropertyName("agency")
    private String agency;

    @PropertyName("budget")
    private String budget;

    @PropertyName("interpretation")
    private String interpretation;

    @PropertyName("programTitle")
    public String getTitle() {
        return title;
    }

    @PropertyName("agency")
    public String getAgency() {
        return agency;
    }

    @PropertyName("budget")
    public String getBudget() {
        return budget;
    }

    @PropertyName("interpretation")
    public String getInterpretation() {
        return interpretation;
    }

    @PropertyName("programTitle")
    public void setTitle(String title) {
        this.title = title;
    }

    @PropertyName("agency")
    public void setAgency(String agency) {
        this.agency = agency;
    }

    @PropertyName("budget")
    public void setBudget(String budget) {
        this.budget = budget;
    }

    @PropertyName("interpretation")
    public void setInterpretation(String interpretation) {
        this.interpretation = interpretation;
    }
}
