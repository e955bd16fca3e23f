/*
 * Room database that exposes one DAO for auth state.
 */
package com.jalvovel.zenvovia.repository.roomdb;

import androidx.room.RoomDatabase;

import com.jalvovel.zenvovia.repository.auth.IAuthStateDao;

public abstract class AuthDB extends RoomDatabase {

    public abstract IAuthStateDao authStateDao();
}
