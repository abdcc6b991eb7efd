/*
 * Maps rows of the note table through ORMLite, storing a generated id and the note text, and
 * Lombok generates equals, hashCode and toString from both fields.
 */
package com.garlenex.core.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import lombok.EqualsAndHashCode;
import lombok.ToString;

@DatabaseTable(tableName = "note")
@EqualsAndHashCode
@ToString
public class Note {

    @DatabaseField(columnName = "_id", generatedId = true)
    private long _id;

    @DatabaseField(columnName = "note_txt")
    private String noteTxt;

    /**
     * ORMLite needs this no-argument constructor to build instances when it reads rows.
     */
    public Note() {
    }

    public Note(String noteTxt) {
        this.noteTxt = noteTxt;
    }

    public String getNoteTxt() {
        return noteTxt;
    }

    public long get_id() {
        return _id;
    }

    public void setNoteTxt(String noteTxt) {
        this.noteTxt = noteTxt;
    }

    public void set_id(long _id) {
        this._id = _id;
    }
}
