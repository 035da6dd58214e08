/*
 * Gives the app one shared Room database, built on the first call to getInstance and reused after
 * that. Each abstract getter hands out one of seven DAOs, and the companion implementation class
 * supplies their bodies.
 */
package com.dravator.basic.dao.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.dao.AttentionDao;
import app.dao.CommonServiceDao;
import app.dao.LivePwdDao;
import app.dao.PraiseDao;
import app.dao.MediaFollowDao;
import app.dao.RecentlyUsedDao;
import app.dao.XaRecentlyUsedDao;

public abstract class AppDataBase extends RoomDatabase {

    public static AppDataBase instance;

    public abstract AttentionDao getAttentionDao();

    public abstract CommonServiceDao getCommonServiceDao();

    public abstract LivePwdDao getLivePwdDao();

    public abstract MediaFollowDao getMediaFollowDao();

    public abstract PraiseDao getPraiseDao();

    public abstract RecentlyUsedDao getRecentlyUsedDao();

    public abstract XaRecentlyUsedDao getXaRecentlyUsedDao();

    public static AppDataBase getInstance(Context context) {
        if (null == instance) {
            synchronized (AppDataBase.class) {
                if (null == instance) {
                    // The application context keeps the singleton from holding on to the caller's
                    // context. The file is named after the package, so "com.example.app" gives
                    // "com.example.app_database". With no migrations supplied, a changed schema
                    // version drops and recreates the tables.
                    instance = Room.databaseBuilder(context.getApplicationContext(), AppDataBase.class, String.format("%s_database", context.getPackageName()))
                            .allowMainThreadQueries()
                            .fallbackToDestructiveMigration()
                            .build();
                }
            }
        }
        return instance;
    }
}
