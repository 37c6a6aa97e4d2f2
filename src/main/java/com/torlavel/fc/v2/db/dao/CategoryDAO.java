/*
 * ORMLite data access object for Category rows keyed by Integer ids. It declares only
 * constructors, so queries and writes come entirely from BaseDaoImpl.
 */
package com.torlavel.fc.v2.db.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.torlavel.fc.v2.db.bean.Category;
import com.torlavel.fc.v2.db.controller.FCDatabaseOpenHelper;

import java.sql.SQLException;

public class CategoryDAO extends BaseDaoImpl<Category, Integer> {

    public CategoryDAO() throws SQLException {
        super(FCDatabaseOpenHelper.getConnectionSrc(), Category.class);
    }

    /**
     * Passes no connection source, so one has to be set on the DAO before it can run queries.
     */
    public CategoryDAO(Class<Category> dataClass) throws SQLException {
        super(dataClass);
    }

    public CategoryDAO(ConnectionSource connectionSource, Class<Category> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public CategoryDAO(ConnectionSource connectionSource, DatabaseTableConfig<Category> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);
    }
}
