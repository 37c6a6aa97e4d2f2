/*
 * Maps one author row through ORMLite, with AuthorDAO as its DAO. Each persisted field has a plain
 * getter and setter pair. The caller supplies the primary key because the database does not
 * generate it.
 */
package com.torlavel.fc.v2.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.torlavel.fc.v2.db.dao.AuthorDAO;

/**
 * The daoClass lets ORMLite create an AuthorDAO for this table. No table name is given, so ORMLite
 * derives it from the class name.
 */
@DatabaseTable(daoClass = AuthorDAO.class)
public class Author {
  /**
   * With id = true the caller must set a distinct author_id before the row is created, because
   * ORMLite does not assign it.
   */
  @DatabaseField(id = true)
  private int author_id;
  @DatabaseField
  private String author_name;
  /**
   * The birth date is kept as three separate integers rather than a date value, so year, month and
   * day are set and read one by one.
   */
  @DatabaseField
  private int author_birth_year;
  @DatabaseField
  private int author_birth_month;
  @DatabaseField
  private int author_birth_day;
  /**
   * This field and the is_locked, is_deleted and dirty fields are stored as ints rather than
   * booleans, and nothing here fixes which values they may hold.
   */
  @DatabaseField
  private int author_isconfirmed;
  @DatabaseField
  private int author_is_locked;
  @DatabaseField
  private int author_type;
  @DatabaseField
  private int author_local_generated_id;
  /**
   * Held as an int, unlike the String timestamps used by Card.
   */
  @DatabaseField
  private int author_last_modified;
  @DatabaseField
  private int author_is_deleted;
  @DatabaseField
  private int author_dirty;


  public int getAuthor_id() {
    return author_id;
  }

  public void setAuthor_id(int author_id) {
    this.author_id = author_id;
  }

  public String getAuthor_name() {
    return author_name;
  }

  public void setAuthor_name(String author_name) {
    this.author_name = author_name;
  }

  public int getAuthor_birth_year() {
    return author_birth_year;
  }

  public void setAuthor_birth_year(int author_birth_year) {
    this.author_birth_year = author_birth_year;
  }

  public int getAuthor_birth_month() {
    return author_birth_month;
  }

  public void setAuthor_birth_month(int author_birth_month) {
    this.author_birth_month = author_birth_month;
  }

  public int getAuthor_birth_day() {
    return author_birth_day;
  }

  public void setAuthor_birth_day(int author_birth_day) {
    this.author_birth_day = author_birth_day;
  }

  public int getAuthor_isconfirmed() {
    return author_isconfirmed;
  }

  public void setAuthor_isconfirmed(int author_isconfirmed) {
    this.author_isconfirmed = author_isconfirmed;
  }

  public int getAuthor_is_locked() {
    return author_is_locked;
  }

  public void setAuthor_is_locked(int author_is_locked) {
    this.author_is_locked = author_is_locked;
  }

  public int getAuthor_type() {
    return author_type;
  }

  public void setAuthor_type(int author_type) {
    this.author_type = author_type;
  }

  public int getAuthor_local_generated_id() {
    return author_local_generated_id;
  }

  public void setAuthor_local_generated_id(int author_local_generated_id) {
    this.author_local_generated_id = author_local_generated_id;
  }

  public int getAuthor_last_modified() {
    return author_last_modified;
  }

  public void setAuthor_last_modified(int author_last_modified) {
    this.author_last_modified = author_last_modified;
  }

  public int getAuthor_is_deleted() {
    return author_is_deleted;
  }

  public void setAuthor_is_deleted(int author_is_deleted) {
    this.author_is_deleted = author_is_deleted;
  }

  public int getAuthor_dirty() {
    return author_dirty;
  }

  public void setAuthor_dirty(int author_dirty) {
    this.author_dirty = author_dirty;
  }
}
