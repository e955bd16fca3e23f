package com.jalvovel.zenvovia.repository.log;

import androidx.room.j_2;

import com.jalvovel.zenvovia.repository.log.textlog.ITextLogDao;

/**
 * Its only declared member is the DAO for text log entries.
 */
public abstract class  LogDB extends j_2 {
    abstract  public ITextLogDao textLogDao();
}
