/*
 * Maps one category row through ORMLite and forms a tree. A category points to its parent through
 * the category field, stored in the parent_id column, and exposes its children and topics as
 * foreign collections. GoogleSpreadsheetLoader fills it from a sheet. The loader uses the
 * unpersisted parent_id int only to find each child's parent in memory, then calls setCategory to
 * link them.
 */
package com.torlavel.fc.v2.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;
import com.torlavel.fc.v2.db.dao.CategoryDAO;

import java.util.Collection;

/**
 * Category entity, topic must be related to a category but a category can maintain N topics
 */
@DatabaseTable(daoClass = CategoryDAO.class)
public class Category {

    /**
     * The id is not generated, so it must come from the caller; the loader takes it from the
     * sheet's id cell.
     */
    @DatabaseField(id = true)
    private int category_id;
    @DatabaseField
    private String category_name, category_key, category_image;

    /**
     * Column name of the parent foreign key. It is separate from the parent_id int field below,
     * which has no column of its own.
     */
    private static final String PARENT_ID_FIELD_NAME = "parent_id";

    /**
     * Not annotated, so it is not saved and reads back as 0 after a query; the stored parent comes
     * from getCategory.
     */
    private int parent_id;

    /**
     * header and order both come from integer sheet cells, so a non-numeric cell makes
     * Integer.valueOf throw during loading.
     */
    @DatabaseField
    private int header;
    @DatabaseField
    private int order;
    @DatabaseField
    private int category_status;
    @DatabaseField
    private int category_favorite;

    @DatabaseField(defaultValue = "")
    private String category_created_time;

    @DatabaseField(defaultValue = "")
    private String category_last_modifed;
    /**
     * Null for a top-level category. Without foreignAutoRefresh, a parent read from the database
     * carries only its id until it is refreshed.
     */
    @DatabaseField(canBeNull = true ,foreign = true, columnName = PARENT_ID_FIELD_NAME)
    private Category category;

    /**
     * ORMLite fills this from rows whose parent_id column points at this category. It stays null
     * on objects built by the loader.
     */
    @ForeignCollectionField
    private Collection<Category> childs;

    @ForeignCollectionField
    private Collection<Topic> topics;


    public int getId() {
        return category_id;
    }

    public void setId(int id) {
        this.category_id = id;
    }

    public String getName() {
        return category_name;
    }

    public void setName(String name) {
        this.category_name = name;
    }

    public String getImage() {
        return category_image;
    }

    public void setImage(String image) {
        this.category_image = image;
    }

    public String getCategory_last_modifed() {
        return category_last_modifed;
    }

    public void setCategory_last_modifed(String category_last_modifed) {
        this.category_last_modifed = category_last_modifed;
    }

    public String getCategory_key() {
        return category_key;
    }

    public void setCategory_key(String category_key) {
        this.category_key = category_key;
    }

    public Collection<Category> getChilds() {
        return childs;
    }

    public void setChilds(Collection<Category> childs) {
        this.childs = childs;
    }

    public Category getCategory() {
        return category;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public Collection<Topic> getTopics() {
        return topics;
    }

    public void setTopics(Collection<Topic> topics) {
        this.topics = topics;
    }

    public int getParent_id() {
        return parent_id;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }

    public String getCategory_created_time() {
        return category_created_time;
    }

    public void setCategory_created_time(String category_created_time) {
        this.category_created_time = category_created_time;
    }

    public int getHeader() {
        return header;
    }

    public void setHeader(int header) {
        this.header = header;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getCategory_status() {
        return category_status;
    }

    public void setCategory_status(int category_status) {
        this.category_status = category_status;
    }

    public int getCategory_favorite() {
        return category_favorite;
    }

    public void setCategory_favorite(int category_favorite) {
        this.category_favorite = category_favorite;
    }
}
