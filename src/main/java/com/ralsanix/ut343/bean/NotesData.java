package com.ralsanix.ut343.bean;

/**
 * The notes of one project: free text and the path of one photo. Stored by NotesDataDao in table
 * NOTES_DATA; the project links to it by notesId.
 */
public class NotesData {

    private Long notesId;
    private String notesText;
    private String picPath;

    public NotesData(Long notesId, String notesText, String picPath) {
        this.notesId = notesId;
        this.notesText = notesText;
        this.picPath = picPath;
    }

    public Long getNotesId() {
        return this.notesId;
    }

    public void setNotesId(Long notesId) {
        this.notesId = notesId;
    }

    public String getNotesText() {
        return this.notesText;
    }

    public void setNotesText(String notesText) {
        this.notesText = notesText;
    }

    public String getPicPath() {
        return this.picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }
}
