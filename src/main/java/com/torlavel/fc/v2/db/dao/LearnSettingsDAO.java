/*
 * ORMLite data access object for LearnSettings rows keyed by Integer ids. It adds no behaviour
 * beyond BaseDaoImpl and only offers ways to build the DAO.
 */
package com.torlavel.fc.v2.db.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.torlavel.fc.v2.db.bean.LearnSettings;
import com.torlavel.fc.v2.db.controller.FCDatabaseOpenHelper;

import java.sql.SQLException;

public class LearnSettingsDAO extends BaseDaoImpl<LearnSettings, Integer> {

    /**
     * The no-argument form uses the shared connection source from FCDatabaseOpenHelper, so it
     * works only once that helper can supply one.
     */
    public LearnSettingsDAO() throws SQLException {
        super(FCDatabaseOpenHelper.getConnectionSrc(), LearnSettings.class);
    }

    public LearnSettingsDAO(Class<LearnSettings> dataClass) throws SQLException {
        super(dataClass);
    }

    public LearnSettingsDAO(ConnectionSource connectionSource, Class<LearnSettings> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public LearnSettingsDAO(ConnectionSource connectionSource, DatabaseTableConfig<LearnSettings> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);
    }
}
