/*
 * Room database base type whose one abstract method hands out the text log DAO.
 */
package com.jalvovel.zenvovia.repository.log;

import androidx.room.RoomDatabase;

import com.jalvovel.zenvovia.repository.log.textlog.ITextLogDao;

public abstract class  LogDB extends RoomDatabase {
    abstract  public ITextLogDao textLogDao();
}
