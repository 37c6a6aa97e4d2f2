/*
 * ORMLite data access object for Topic rows keyed by String ids. CardDAO stores a Topic on each
 * card it creates, and topic rows are read and written here through BaseDaoImpl alone.
 */
package com.torlavel.fc.v2.db.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.torlavel.fc.v2.db.bean.Topic;
import com.torlavel.fc.v2.db.controller.FCDatabaseOpenHelper;

import java.sql.SQLException;

public class TopicDAO extends BaseDaoImpl<Topic, String> {

    /**
     * Uses the shared connection source from FCDatabaseOpenHelper.
     */
    public TopicDAO() throws SQLException {
        super(FCDatabaseOpenHelper.getConnectionSrc(), Topic.class);
    }

    public TopicDAO(Class<Topic> dataClass) throws SQLException {
        super(dataClass);
    }

    public TopicDAO(ConnectionSource connectionSource, Class<Topic> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public TopicDAO(ConnectionSource connectionSource, DatabaseTableConfig<Topic> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);
    }
}
