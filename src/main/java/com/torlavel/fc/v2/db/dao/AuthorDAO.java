/*
 * ORMLite data access object for Author rows keyed by Integer ids. It adds no queries of its own,
 * so every read and write comes from BaseDaoImpl.
 */
package com.torlavel.fc.v2.db.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.torlavel.fc.v2.db.bean.Author;
import com.torlavel.fc.v2.db.controller.FCDatabaseOpenHelper;

import java.sql.SQLException;

public class AuthorDAO extends BaseDaoImpl<Author, Integer> {


    /**
     * Binds to the app-wide connection source from FCDatabaseOpenHelper, so that helper must be
     * able to supply one before this DAO is built.
     */
    public AuthorDAO() throws SQLException {
        super(FCDatabaseOpenHelper.getConnectionSrc(), Author.class);
    }

    public AuthorDAO(Class<Author> dataClass) throws SQLException {
        super(dataClass);
    }

    public AuthorDAO(ConnectionSource connectionSource, Class<Author> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public AuthorDAO(ConnectionSource connectionSource, DatabaseTableConfig<Author> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);
    }
}
