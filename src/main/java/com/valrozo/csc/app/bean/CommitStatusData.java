/*
 * Mutable holder for a state string, a store name and two step counters, read and written only
 * through plain getters and setters.
 */
package com.valrozo.csc.app.bean;

public class CommitStatusData {

    private String certificationState;
    private String storeName;
    /**
     * No rule ties currentStep to totalStep; both start at 0, and a pair such as 3 of 2 is stored
     * as given.
     */
    private int currentStep;
    private int totalStep;

    public String getCertificationState() {
        return certificationState;
    }

    public void setCertificationState(String certificationState) {
        this.certificationState = certificationState;
    }

    public int getCurrentStep() {
        return currentStep;
    }

    public void setCurrentStep(int currentStep) {
        this.currentStep = currentStep;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public int getTotalStep() {
        return totalStep;
    }

    public void setTotalStep(int totalStep) {
        this.totalStep = totalStep;
    }
}
