package com.ralsanix.ut343.bean;

import java.io.Serializable;

/**
 * Settings of one project: the gauge's unit, probe and limits, the sound and vibration switches,
 * and what the PDF report shows. Stored by ProjectSetDao in table PROJECT_SET. It travels between
 * screens in Bundles, so it is Serializable.
 */
public class ProjectSet implements Serializable {

    private Long projectSetId;
    /** "um" or "mil"; "" for a unit code the app does not know. */
    private String unit;
    /** "Auto", "Fe", "NFe", or "" for an unknown code. */
    private String probe;
    private boolean voice;
    private boolean shock;
    /** The limits are held in the current unit. */
    private double hiLimit;
    private double loLimit;
    private String userName;
    private String companyName;
    /** Path of the logo image for the PDF report, or null. */
    private String logo;
    private boolean chartShow;
    private boolean readingsShow;
    private boolean notesImgShow;
    private boolean gpsShow;

    public ProjectSet(Long projectSetId, String unit, String probe, boolean voice, boolean shock,
            double hiLimit, double loLimit, String userName, String companyName, String logo,
            boolean chartShow, boolean readingsShow, boolean notesImgShow, boolean gpsShow) {
        this.projectSetId = projectSetId;
        this.unit = unit;
        this.probe = probe;
        this.voice = voice;
        this.shock = shock;
        this.hiLimit = hiLimit;
        this.loLimit = loLimit;
        this.userName = userName;
        this.companyName = companyName;
        this.logo = logo;
        this.chartShow = chartShow;
        this.readingsShow = readingsShow;
        this.notesImgShow = notesImgShow;
        this.gpsShow = gpsShow;
    }

    /**
     * The settings a new project starts from until the gauge reports its own. The unit must not
     * be null (MainActivity compares it at once), and the names are "" so the settings screen
     * shows them empty. Sound, vibration, GPS and every report section start switched on.
     */
    public ProjectSet() {
        this(null, "um", "Auto", true, true, 0.0, 0.0, "", "", null, true, true, true, true);
    }

    public Long getProjectSetId() {
        return this.projectSetId;
    }

    public void setProjectSetId(Long projectSetId) {
        this.projectSetId = projectSetId;
    }

    public String getUnit() {
        return this.unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getProbe() {
        return this.probe;
    }

    public void setProbe(String probe) {
        this.probe = probe;
    }

    public boolean getVoice() {
        return this.voice;
    }

    public void setVoice(boolean voice) {
        this.voice = voice;
    }

    public boolean getShock() {
        return this.shock;
    }

    public void setShock(boolean shock) {
        this.shock = shock;
    }

    public double getHiLimit() {
        return this.hiLimit;
    }

    public void setHiLimit(double hiLimit) {
        this.hiLimit = hiLimit;
    }

    public double getLoLimit() {
        return this.loLimit;
    }

    public void setLoLimit(double loLimit) {
        this.loLimit = loLimit;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCompanyName() {
        return this.companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getLogo() {
        return this.logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public boolean getChartShow() {
        return this.chartShow;
    }

    public void setChartShow(boolean chartShow) {
        this.chartShow = chartShow;
    }

    public boolean getReadingsShow() {
        return this.readingsShow;
    }

    public void setReadingsShow(boolean readingsShow) {
        this.readingsShow = readingsShow;
    }

    public boolean getNotesImgShow() {
        return this.notesImgShow;
    }

    public void setNotesImgShow(boolean notesImgShow) {
        this.notesImgShow = notesImgShow;
    }

    public boolean getGpsShow() {
        return this.gpsShow;
    }

    public void setGpsShow(boolean gpsShow) {
        this.gpsShow = gpsShow;
    }
}
